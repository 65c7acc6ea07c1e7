/*
 * Binds a DialogCompress to its layout: the cancel and OK buttons are looked up, stored on the
 * target and given debounced click listeners for clickCancel and clickOK, and the password switch,
 * resize switch, format radio group and name field are stored for clickOK and startCompress to
 * read; unbind releases nothing.
 */
package com.cytaro.zipfileextract.compressorfile.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytaro.zipfileextract.compressorfile.R;

public class DialogCompress_ViewBinding implements Unbinder {
    public DialogCompress_ViewBinding(DialogCompress target, View root) {
        View btn_canel_compress = Utils.findRequiredView(root, R.id.btn_canel_compress, "field 'relativeLayout_cancel' and method 'clickCancel'");
        target.relativeLayout_cancel = Utils.castView(btn_canel_compress, R.id.btn_canel_compress, "field 'relativeLayout_cancel'", RelativeLayout.class);
        // Debouncing drops taps in quick succession, so a quick double tap on OK does not start
        // two compressions.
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
        // Each required lookup fails with the field named in its description if the layout lacks
        // the id or the view has another type.
        target.passwordSwitch = Utils.findRequiredViewAsType(root, R.id.switch_password, "field 'passwordSwitch'", Switch.class);
        target.resizeSwitch = Utils.findRequiredViewAsType(root, R.id.switch_resize, "field 'resizeSwitch'", Switch.class);
        target.radioGroup = Utils.findRequiredViewAsType(root, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        target.edtName = Utils.findRequiredViewAsType(root, R.id.edit_compress, "field 'edtName'", EditText.class);
    }

    @Override
    public void unbind() {
    }
}
