/*
 * Asks for confirmation before extracting the archive at path, and names only its file in the
 * question: "/s/Download/a.zip" reads "Extract a.zip?". Yes posts the full path with both the
 * action and the extra key set to "onSuccessExtracrt", the exact spelling ChildenItemFragment's
 * extractSuccessReceiver listens for. No only dismisses, and because setCancelable is not called,
 * back or an outside tap also closes the dialog.
 */
package com.cytaro.zipfileextract.compressorfile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cytaro.zipfileextract.compressorfile.R;

import java.io.File;

/**
 * Dialog that offers to extract the open archive; yes sends its path on the "onSuccessExtracrt"
 * broadcast, which the folder screen acts on.
 */
public class DialogMessageExtract {

    public Dialog dialog;
    public Activity activity;

    public void show(final Activity activity, final String path) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message_extract);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) dialog.findViewById(R.id.txt_message_extract)).setText("Extract " + new File(path).getName() + "?");
        dialog.findViewById(R.id.btn_ok_message).setOnClickListener(view -> {
            Intent intent = new Intent("onSuccessExtracrt");
            intent.putExtra("onSuccessExtracrt", path);
            // LocalBroadcastManager.sendBroadcast only queues the intent, so the receiver runs
            // later on the main thread, after this handler has dismissed the dialog.
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            dialog.dismiss();
        });
        dialog.findViewById(R.id.btn_canel_message).setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }
}
