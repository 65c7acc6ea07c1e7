/*
 * Shows a non-cancelable prompt prefilled with the last path segment of sourcePath. OK posts the
 * edited name on the local broadcast "downloadFile", under an extra of the same key. The dialog
 * itself moves no file. Cancel calls FilePathUtil.clearTempFolder before dismissing.
 */
package com.cytaro.zipfileextract.compressorfile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cytaro.zipfileextract.compressorfile.R;

import app.file.FilePathUtil;

import java.io.File;

/**
 * Dialog that imports the file picked on Drive into the app folder under the name it shows; the
 * choice goes out as the "downloadFile" broadcast. An empty name is refused, and a cancel clears
 * the copy waiting in Temp.
 */
public class DialogImportFileDrive {

    public Dialog dialog;
    public Activity activity;
    public EditText editText_name;

    public void show(final Activity activity, final String sourcePath) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_import_drive);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        editText_name = dialog.findViewById(R.id.edit_import_name);
        // File.getName keeps only the last segment, so "/a/b/report.pdf" starts the field as
        // "report.pdf".
        editText_name.setText(new File(sourcePath).getName());
        dialog.findViewById(R.id.btn_ok_import).setOnClickListener(view -> {
            String name = editText_name.getText().toString();
            // Only the empty string is refused; any other name is sent as typed, without trimming.
            if (name.equals("")) {
                Toast.makeText(activity, "New name can’t be empty!", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent("downloadFile");
            intent.putExtra("downloadFile", name);
            // A local broadcast reaches only receivers in this process that are registered for
            // "downloadFile" at that moment; if none is registered, the name is dropped.
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            dialog.dismiss();
        });
        dialog.findViewById(R.id.btn_canel_import).setOnClickListener(view -> {
            // Cancel sends no broadcast, so the only effect beyond closing the dialog is the
            // temp-folder cleanup.
            FilePathUtil.clearTempFolder();
            dialog.dismiss();
        });
        dialog.show();
    }
}
