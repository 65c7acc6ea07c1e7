/*
 * Binds the folder dialog's cancel and OK buttons and name field by id, each required lookup
 * failing with its field name when the view is missing or has another type; unbind releases
 * nothing.
 */
package com.cytaro.zipfileextract.compressorfile.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.cytaro.zipfileextract.compressorfile.R;

public class DialogCreateFolder_ViewBinding implements Unbinder {
    public DialogCreateFolder_ViewBinding(DialogCreateFolder target, View root) {
        target.relativeLayout_cancel = Utils.findRequiredViewAsType(root, R.id.btn_canel_newfolder, "field 'relativeLayout_cancel'", RelativeLayout.class);
        target.relativeLayout_ok = Utils.findRequiredViewAsType(root, R.id.btn_ok_newfolder, "field 'relativeLayout_ok'", RelativeLayout.class);
        target.editText_newNamefolder = Utils.findRequiredViewAsType(root, R.id.edit_newfolder, "field 'editText_newNamefolder'", EditText.class);
    }

    @Override
    public void unbind() {
    }
}
