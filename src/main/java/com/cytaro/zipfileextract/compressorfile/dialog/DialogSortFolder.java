/*
 * Reads and writes nothing on disk. The radio buttons are preselected from the static
 * DocumentExtensions.sortBy and order, and on OK the checked buttons are turned back into
 * DocumentExtensions constants and posted. The stored sort is left alone here, and the receiver
 * applies it; ChildenItemFragment's sortReceiver does so through DocumentExtensions.applySort.
 * MainActivity.folderLevel decides which receiver is addressed, and the two paths use different
 * action names and different extra keys for the sort field.
 */
package com.cytaro.zipfileextract.compressorfile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cytaro.zipfileextract.compressorfile.R;
import com.cytaro.zipfileextract.compressorfile.view.activity.MainActivity;

import app.file.DocumentExtensions;

/**
 * Dialog that picks the sort order, by name, date or size, ascending or descending, and tells
 * the screen on view by local broadcast: the main screen at the root folder, else the folder
 * screen.
 */
public class DialogSortFolder {

    public Dialog dialog;
    public Activity activity;
    public RadioGroup radioGroup_sort;
    public RadioGroup radioGroup_order;
    public RelativeLayout relativeLayout_cancel;
    public RelativeLayout relativeLayout_ok;

    public void showDialog(final Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_sort_folder);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        radioGroup_sort = dialog.findViewById(R.id.radio_sort_by);
        radioGroup_order = dialog.findViewById(R.id.radio_sort_order);
        relativeLayout_ok = dialog.findViewById(R.id.btn_ok_sort);
        relativeLayout_cancel = dialog.findViewById(R.id.btn_canel_sort);
        // The order in use is checked when the dialog opens.
        radioGroup_sort.check(DocumentExtensions.SORT_DATE.equals(DocumentExtensions.sortBy) ? R.id.radio_date
                : DocumentExtensions.SORT_SIZE.equals(DocumentExtensions.sortBy) ? R.id.radio_size : R.id.radio_name);
        // Any order other than ORDER_DESCENDING, null included, preselects ascending, just as any
        // sortBy other than date or size preselects name on the line above.
        radioGroup_order.check(DocumentExtensions.ORDER_DESCENDING.equals(DocumentExtensions.order)
                ? R.id.radio_descending : R.id.radio_ascending);
        relativeLayout_ok.setOnClickListener(view -> {
            int sortId = radioGroup_sort.getCheckedRadioButtonId();
            // getCheckedRadioButtonId returns -1 when nothing is checked, which falls to SORT_NAME
            // here and to ascending below. OK therefore always posts one valid pair of constants.
            String sortBy = sortId == R.id.radio_date ? DocumentExtensions.SORT_DATE
                    : sortId == R.id.radio_size ? DocumentExtensions.SORT_SIZE : DocumentExtensions.SORT_NAME;
            String order = radioGroup_order.getCheckedRadioButtonId() == R.id.radio_descending
                    ? DocumentExtensions.ORDER_DESCENDING : DocumentExtensions.ORDER_ASCENDING;
            Intent intent;
            // Level 1 posts "mMessageReceiverSort" with the sort field under "sortbytype". Deeper
            // levels post "mMessageReceiverSortChildren" with it under "sortby", the key
            // ChildenItemFragment.sortReceiver reads. Each sender key must match its receiver's.
            if (MainActivity.folderLevel == 1) {
                intent = new Intent("mMessageReceiverSort");
                intent.putExtra("sortbytype", sortBy);
            } else {
                intent = new Intent("mMessageReceiverSortChildren");
                intent.putExtra("sortby", sortBy);
            }
            // "order" is the one key both actions share.
            intent.putExtra("order", order);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            dialog.dismiss();
        });
        // Cancel posts nothing, so the stored sort and the lists stay as they were.
        relativeLayout_cancel.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }
}
