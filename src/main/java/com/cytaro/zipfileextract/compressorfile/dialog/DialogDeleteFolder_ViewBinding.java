/*
 * Binds the delete dialog's cancel and OK buttons by id as RelativeLayouts, each required lookup
 * failing with its field name when the view is missing; unbind releases nothing.
 */
package com.cytaro.zipfileextract.compressorfile.dialog;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.cytaro.zipfileextract.compressorfile.R;

public class DialogDeleteFolder_ViewBinding implements Unbinder {
    public DialogDeleteFolder_ViewBinding(DialogDeleteFolder target, View root) {
        target.relativeLayout_cancel = Utils.findRequiredViewAsType(root, R.id.btn_canel_delete, "field 'relativeLayout_cancel'", RelativeLayout.class);
        target.relativeLayout_ok = Utils.findRequiredViewAsType(root, R.id.btn_ok_delete, "field 'relativeLayout_ok'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
    }
}
