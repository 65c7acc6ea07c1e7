/*
 * Prefills the field with the item's current name. On OK it builds the target in the same parent
 * folder, so a plain name never moves the item elsewhere. The outcome goes out as the local
 * broadcast "reStartApp", carrying the final name, and ChildenItemFragment answers it by
 * re-reading its folder. The dialog cannot be dismissed by back or an outside touch.
 */
package com.cytaro.zipfileextract.compressorfile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cytaro.zipfileextract.compressorfile.R;

import app.file.FilePathUtil;

import java.io.File;

/**
 * Dialog that renames a file or folder in its folder and tells the screens by local broadcast. As
 * in DialogCreateFolder, a name in use is replaced by a free one and an empty name is refused.
 */
public class DialogRenameFolder {

    public Dialog dialog;
    public Activity activity;
    public RelativeLayout relativeLayout_cancel;
    public RelativeLayout relativeLayout_ok;
    public EditText editText_name;

    public void showDialog(final Activity activity, final String path) {
        this.activity = activity;
        final File file = new File(path);
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_rename_folder);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        relativeLayout_ok = dialog.findViewById(R.id.btn_ok_rename);
        relativeLayout_cancel = dialog.findViewById(R.id.btn_canel_rename);
        editText_name = dialog.findViewById(R.id.edit_rename);
        // The current name is offered as the starting text, so confirming without edits keeps the
        // name.
        editText_name.setText(file.getName());
        relativeLayout_ok.setOnClickListener(view -> {
            String newName = editText_name.getText().toString();
            if (newName.equals("")) {
                Toast.makeText(activity, "New name can’t be empty!", Toast.LENGTH_SHORT).show();
                return;
            }
            // file.getParent() is the folder part of path: "/s/Docs/old.txt" with "new.txt" gives
            // "/s/Docs/new.txt".
            File target = new File(file.getParent(), newName);
            // An unchanged name gives a target equal to file, so getUniquePath and renameTo are
            // both skipped and the broadcast still goes out with the same name.
            if (!target.equals(file)) {
                target = new File(FilePathUtil.getUniquePath(target.getPath()));
                file.renameTo(target);
            }
            Intent intent = new Intent("reStartApp");
            // The extra holds the final name, which may differ from the typed one when
            // getUniquePath picked a free variant.
            intent.putExtra("reStartApp", target.getName());
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            dialog.dismiss();
        });
        // Cancel sends no broadcast, so no screen reloads.
        relativeLayout_cancel.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }
}
