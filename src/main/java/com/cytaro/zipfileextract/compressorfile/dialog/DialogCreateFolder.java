/*
 * Shows a plain Dialog for naming a new folder inside MainActivity.currentPath. When shown it
 * snapshots that folder's entries; OK swaps a clashing name for a unique one, rejects an empty
 * name, creates the folder, and announces the name by local broadcast, choosing the broadcast by
 * MainActivity.folderLevel.
 */
package com.cytaro.zipfileextract.compressorfile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;

import com.cytaro.zipfileextract.compressorfile.R;
import com.cytaro.zipfileextract.compressorfile.view.activity.MainActivity;

import app.file.FileInfo;
import app.file.FilePathUtil;

import java.io.File;
import java.util.ArrayList;

public class DialogCreateFolder {

    public Dialog dialog;
    public String newFolderName;
    public Activity activity;
    public ArrayList<FileInfo> fileItems = new ArrayList<>();
    public RelativeLayout relativeLayout_cancel;

    public RelativeLayout relativeLayout_ok;

    public EditText editText_newNamefolder;

    public void showDialog(final Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so only the two buttons close the dialog.
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.dialog_create_folder);
        // This binds the activity, not this object; the three view fields are set by the
        // findViewById calls below.
        ButterKnife.bind(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        relativeLayout_ok = dialog.findViewById(R.id.btn_ok_newfolder);
        relativeLayout_cancel = dialog.findViewById(R.id.btn_canel_newfolder);
        editText_newNamefolder = dialog.findViewById(R.id.edit_newfolder);
        fileItems = new ArrayList<>();
        // Entries are read once here, so a file created while the dialog is open is not seen by
        // the clash check.
        fileItems = (ArrayList<FileInfo>) FilePathUtil.getFiles(MainActivity.currentPath);
        relativeLayout_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newFolderName = editText_newNamefolder.getText().toString();
                // a name already in use is replaced by a free one
                for (int i = 0; i < fileItems.size(); i++) {
                    String name = fileItems.get(i).getName();
                    String path = fileItems.get(i).getPath();
                    if (newFolderName.equals(name)) {
                        String s = FilePathUtil.getUniquePath(path);
                        newFolderName = s.substring(s.lastIndexOf("/") + 1);
                    }
                }
                // Checked after renaming; a name of only spaces passes because the text is not
                // trimmed.
                if (newFolderName.equals("")) {
                    Toast.makeText(activity, "New name can’t be empty!", Toast.LENGTH_SHORT).show();
                } else {
                    String mParentPath = MainActivity.currentPath;
                    File file = new File(mParentPath, newFolderName);
                    // mkdirs also creates any missing parent folders.
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // At level 1 the create-folder action carries the name; at any other level the
                    // restart action is sent with it instead.
                    if (MainActivity.folderLevel == 1) {
                        sendCreateFolderBroadcast(newFolderName);
                    } else {
                        sendRestartBroadcast(newFolderName);
                    }
                    dialog.dismiss();

                }
            }
        });
        relativeLayout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    public final void sendRestartBroadcast(String newFolderName) {
        // The action and the extra key are both reStartApp; a receiver must use the same strings.
        Intent mLoc = new Intent("reStartApp");
        mLoc.putExtra("reStartApp", newFolderName);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(mLoc);
    }

    public final void sendCreateFolderBroadcast(String newFolderName) {
        Intent mLoc = new Intent("mMessageReceiverCreateFolder");
        mLoc.putExtra("messageCreate", newFolderName);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(mLoc);
    }
}
