/*
 * Base for every screen: onCreate runs a fixed order of layout, view binding and the subclass
 * hooks, and a shared loading dialog can be shown and hidden.
 */
package com.cytaro.zipfileextract.compressorfile.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base of the screens: sets the layout that getLayoutId names, binds its views with ButterKnife,
 * then hands over to foundView, initData and initListener. A loading dialog shows while work
 * runs.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before ButterKnife.bind, or the fields it binds find no views.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // Subclasses get the content root, after binding, to find further views.
        foundView(findViewById(android.R.id.content));
        initData();
        // Listeners come last, so the data they use is already loaded by initData.
        initListener();
    }

    public abstract int getLayoutId();

    public abstract void foundView(View view);

    public abstract void initData();

    public abstract void initListener();

    public void showLoading() {
        // Built on first use and reused afterwards; it cannot be cancelled, so only hideLoading
        // closes it.
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setMessage("Please wait...");
            loading.setCancelable(false);
        }
        loading.show();
    }

    public void hideLoading() {
        // The null check lets hideLoading run before any showLoading.
        if (loading != null) loading.dismiss();
    }
}
