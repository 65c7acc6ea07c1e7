/*
 * Builds a new Dialog on every showDialog call and reports the outcome through
 * DialogPasswordCompress.OnPasswordListener, the same callback type the compress-password dialog
 * uses. setListener has to be called before either button is tapped, because both click handlers
 * call the listener directly. Back presses and outside touches do not close the dialog, so OK or
 * cancel is the only way out.
 */
package com.cytaro.zipfileextract.compressorfile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cytaro.zipfileextract.compressorfile.R;
import com.cytaro.zipfileextract.compressorfile.base.BaseActivity;

/**
 * Dialog that asks for an archive's password after an extraction failed, in place of the loading
 * indicator, and hands it to the listener.
 */
public class DialogExstract {

    public Dialog dialog;
    public Activity activity;
    /**
     * This must be set through setListener before showDialog; both buttons call it with no null
     * check.
     */
    public DialogPasswordCompress.OnPasswordListener listener;
    public RelativeLayout relativeLayout_cancel;
    public RelativeLayout relativeLayout_ok;
    public EditText editText_password;

    public void setListener(DialogPasswordCompress.OnPasswordListener listener) {
        this.listener = listener;
    }

    public void showDialog(final Activity activity) {
        this.activity = activity;
        // The loading indicator is hidden first so it does not cover the password prompt while the
        // dialog waits for input.
        if (activity instanceof BaseActivity) ((BaseActivity) activity).hideLoading();
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_extract_password);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        relativeLayout_ok = dialog.findViewById(R.id.btn_ok_extract);
        relativeLayout_cancel = dialog.findViewById(R.id.btn_canel_extract);
        editText_password = dialog.findViewById(R.id.edit_password_extract);
        relativeLayout_ok.setOnClickListener(view -> {
            String password = editText_password.getText().toString();
            // Only the exact empty string is refused, and the dialog stays open with a toast. A
            // password of spaces only is passed on as typed.
            if (password.equals("")) {
                Toast.makeText(activity, "Password can’t be empty!", Toast.LENGTH_SHORT).show();
                return;
            }
            // The dialog is dismissed before onPassword runs, so a retry that opens a new password
            // dialog does not stack on top of this one.
            dialog.dismiss();
            listener.onPassword(password);
        });
        relativeLayout_cancel.setOnClickListener(view -> {
            dialog.dismiss();
            listener.onCancel();
        });
        dialog.show();
    }
}
