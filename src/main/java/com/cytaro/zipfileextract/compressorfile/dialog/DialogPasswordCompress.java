/*
 * Fills in BaseDialog's hooks: getLayoutResId names the layout, initDialog wires the views, and
 * onExtraSetup is left empty. The entered password goes to an OnPasswordListener. DialogExstract
 * uses the same interface, so a change to it affects both dialogs.
 */
package com.cytaro.zipfileextract.compressorfile.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.Toast;

import com.cytaro.zipfileextract.compressorfile.R;

import lib.zip.app.core.dialog.BaseDialog;

/**
 * Dialog that asks for the password of a new archive and hands it to the listener.
 */
public class DialogPasswordCompress extends BaseDialog {

    /**
     * This must be set through setListener before a button is tapped, because both click handlers
     * call it directly.
     */
    public OnPasswordListener listener;
    public EditText editText_password;

    public DialogPasswordCompress(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setListener(OnPasswordListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_password_compress;
    }

    @Override
    public void initDialog() {
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        editText_password = findViewById(R.id.edit_password);
        findViewById(R.id.btn_ok_password).setOnClickListener(view -> {
            String password = editText_password.getText().toString();
            // Only the exact empty string is refused; a password of spaces is accepted as typed,
            // and the dialog stays open after a refusal.
            if (password.equals("")) {
                Toast.makeText(getContext(), "Password can’t be empty!", Toast.LENGTH_SHORT).show();
                return;
            }
            // The dialog closes before the listener runs, so the listener works with the dialog
            // already gone.
            dismiss();
            listener.onPassword(password);
        });
        findViewById(R.id.btn_canel_password).setOnClickListener(view -> {
            dismiss();
            listener.onCancel();
        });
    }

    @Override
    public void onExtraSetup() {
    }

    /**
     * onPassword always receives a non-empty string. onCancel comes only from the cancel button,
     * since setCancelable(false) blocks the back key and outside touches.
     */
    public interface OnPasswordListener {
        void onPassword(String password);

        void onCancel();
    }
}
