/*
 * Reads every value once from a File built from path and writes it into four text views; nothing
 * is refreshed while the dialog stays open. The date uses the pattern "MMM  dd, yyyy kk:mm" in the
 * default locale. In that pattern kk counts hours from 1 to 24, so a time just after midnight
 * shows as 24:05. setCancelable is not called, so back or an outside tap closes the dialog as well
 * as OK.
 */
package com.cytaro.zipfileextract.compressorfile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.format.Formatter;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytaro.zipfileextract.compressorfile.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dialog that shows a file's or folder's name, path, size (a folder's item count) and date.
 */
public class DialogInfomationFolder {

    public Dialog dialog;
    public Activity activity;
    public RelativeLayout relativeLayout_ok;

    public void showDialog(final Activity activity, final String path) {
        this.activity = activity;
        File file = new File(path);
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_infomation_folder);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) dialog.findViewById(R.id.txt_info_name)).setText(file.getName());
        ((TextView) dialog.findViewById(R.id.txt_info_path)).setText(file.getPath());
        // list() returns null for a plain file or an unreadable folder, so the item count falls
        // back to 0. A folder with 12 entries, hidden ones included, passes 12 to the
        // R.string.items format. Plain files show their byte length through
        // Formatter.formatFileSize.
        String[] children = file.list();
        ((TextView) dialog.findViewById(R.id.txt_info_size)).setText(file.isDirectory()
                ? activity.getString(R.string.items, children == null ? 0 : children.length)
                : Formatter.formatFileSize(activity, file.length()));
        ((TextView) dialog.findViewById(R.id.txt_info_date)).setText(
                new SimpleDateFormat("MMM  dd, yyyy kk:mm").format(new Date(file.lastModified())));
        relativeLayout_ok = dialog.findViewById(R.id.btn_ok_info);
        // OK only dismisses; the dialog changes nothing on disk.
        relativeLayout_ok.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }
}
