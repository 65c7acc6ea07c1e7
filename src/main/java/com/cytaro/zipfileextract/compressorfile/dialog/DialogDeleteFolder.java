/*
 * A Fragment that shows a plain Dialog for deleting the paths it is sent. showDialog registers a
 * local receiver that takes the path list from a broadcast, and OK deletes each path recursively,
 * bumps the application's delete count and sends a choice broadcast; onDestroy unregisters the
 * receiver. The list must arrive by broadcast after showDialog, since showDialog starts it empty.
 */
package com.cytaro.zipfileextract.compressorfile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;

import com.cytaro.zipfileextract.compressorfile.AppPromotionApplication;
import com.cytaro.zipfileextract.compressorfile.R;

import app.util.AppLogger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class DialogDeleteFolder extends Fragment {

    public Dialog dialog;
    public Activity activity;
    public ArrayList<String> selectedPaths;

    public RelativeLayout relativeLayout_cancel;

    public RelativeLayout relativeLayout_ok;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void showDialog(final Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.dialog_delete_folder);
        ButterKnife.bind(activity);
        // Paths sent to this action replace selectedPaths; a list sent before this registration is
        // not received.
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, new IntentFilter("mMessageReceiverDeleteFolder"));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Starts empty, so OK deletes nothing until the receiver has delivered a list.
        selectedPaths = new ArrayList<>();
        relativeLayout_ok = dialog.findViewById(R.id.btn_ok_delete);
        relativeLayout_cancel = dialog.findViewById(R.id.btn_canel_delete);

        relativeLayout_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each path, file or folder, is removed in list order; a failure on one does not
                // stop the rest.
                for (int i = 0; i < selectedPaths.size(); i++) {
                    String s = selectedPaths.get(i).toString();
                    AppLogger.error("event1", "event itemChoise data = " + s);
                    deletePath(s);

                }
                // The count rises by one per confirmation, however many paths were deleted.
                AppPromotionApplication.getInstance().setDeleteCount(AppPromotionApplication.getInstance().getDeleteCount() + 1);
                // A fixed marker string is sent under the choice action with extra key
                // messageCreate.
                sendChoiceBroadcast("jordanlee");

                dialog.dismiss();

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
    /**
     * The parameter is only the payload of the extra, whatever it holds.
     */
    public final void sendChoiceBroadcast(String newFolderName) {
        Intent mLoc = new Intent("mMessageReceiverChoiseItem");
        mLoc.putExtra("messageCreate", newFolderName);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(mLoc);
    }
    public final void deletePath(String s) {
        prepareDelete();
        File file = new File(s);
        try {
            deleteRecursively(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Depth first: children go before their folder, since File.delete fails on a folder that still
     * has entries; listFiles gives null when a folder can't be listed, and then only the folder's
     * own delete is tried.
     */
    public final void deleteRecursively(final File f) throws IOException {
        if (f != null) {
            if (f.exists()) {
                if (f.isDirectory()) {
                    File[] children = f.listFiles();
                    if (children != null) {
                        for (File child : children)
                            deleteRecursively(child);
                    }
                }
                f.delete();
            }

        }
    }

    public final void prepareDelete() {

    }
    /**
     * Replaces the list rather than adding to it, so only the latest broadcast counts.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            selectedPaths = intent.getStringArrayListExtra("messageCreate");

        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes the receiver registered in showDialog through the same activity.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);

    }
}
