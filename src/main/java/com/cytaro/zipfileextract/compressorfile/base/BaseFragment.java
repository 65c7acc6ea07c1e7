/*
 * Gives the app's fragments one fixed setup order: onCreateView inflates and binds the views, then
 * onViewCreated calls onViewReady and then initListeners, so subclasses can use the bound views in
 * both hooks. Loading requests are passed on to the hosting activity.
 */
package com.cytaro.zipfileextract.compressorfile.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Base of the fragments: inflates the layout that getLayoutId names, binds its views with
 * ButterKnife, then calls onViewReady and initListeners. Loading shows through the screen.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewReady runs before initListeners, so listeners may rely on state that onViewReady
        // has set up.
        onViewReady();
        initListeners();
    }

    public abstract int getLayoutId();

    public abstract void onViewReady();

    public void initListeners() {
    }

    public void showLoading() {
        // instanceof is false for null, so the call does nothing when the host is not a
        // BaseActivity or the fragment is detached.
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) ((BaseActivity) activity).showLoading();
    }

    public void hideLoading() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) ((BaseActivity) activity).hideLoading();
    }
}
