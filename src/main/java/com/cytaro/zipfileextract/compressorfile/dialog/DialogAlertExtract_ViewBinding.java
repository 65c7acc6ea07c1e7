/*
 * Binds a DialogAlertExtract to its inflated layout: each of the two buttons is looked up by id,
 * cast to RelativeLayout and stored on the target, then given a click listener that calls the
 * matching handler; unbind releases nothing.
 */
package com.cytaro.zipfileextract.compressorfile.dialog;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytaro.zipfileextract.compressorfile.R;

public class DialogAlertExtract_ViewBinding implements Unbinder {
    public DialogAlertExtract_ViewBinding(DialogAlertExtract target, View root) {
        // findRequiredView fails with a message built from this description when the layout lacks
        // the id.
        View btn_canel_compress = Utils.findRequiredView(root, R.id.btn_canel_compress, "field 'relativeLayout_cancel' and method 'clickCancel'");
        target.relativeLayout_cancel = Utils.castView(btn_canel_compress, R.id.btn_canel_compress, "field 'relativeLayout_cancel'", RelativeLayout.class);
        // The debouncing listener drops taps that come in quick succession, so one press calls the
        // handler once.
        btn_canel_compress.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickCancel();
            }
        });
        View btn_ok_compress = Utils.findRequiredView(root, R.id.btn_ok_compress, "field 'relativeLayout_ok' and method 'clickOK'");
        target.relativeLayout_ok = Utils.castView(btn_ok_compress, R.id.btn_ok_compress, "field 'relativeLayout_ok'", RelativeLayout.class);
        btn_ok_compress.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickOK();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
