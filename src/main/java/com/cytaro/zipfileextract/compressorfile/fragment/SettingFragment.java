/*
 * Shows the settings screen, fills in the app folder path, wires the back and premium buttons, and
 * raises the static isExitAllowed flag for as long as its view exists.
 */
package com.cytaro.zipfileextract.compressorfile.fragment;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.cytaro.zipfileextract.compressorfile.R;
import com.cytaro.zipfileextract.compressorfile.base.BaseFragment;
import com.cytaro.zipfileextract.compressorfile.view.activity.PurchaseFirstActivity;

import app.util.AppConstants;

/**
 * The settings screen over the main screen: where the app keeps its files, and premium. While it
 * shows, back closes it.
 */
public class SettingFragment extends BaseFragment {
    /**
     * It is static and public, so any class can read it without a fragment instance. It is true
     * only between onViewReady and onDestroyView.
     */
    public static boolean isExitAllowed = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void onViewReady() {
        isExitAllowed = true;
        View view = getView();
        ((TextView) view.findViewById(R.id.txt_folder_setting)).setText(Environment.getExternalStorageDirectory() + "/" + AppConstants.folderName);
        // Back goes through the activity's onBackPressed, so whatever the activity does for back
        // applies here too.
        view.findViewById(R.id.btn_back_setting).setOnClickListener(v -> getActivity().onBackPressed());
        view.findViewById(R.id.rela_premium).setOnClickListener(v -> startActivity(new Intent(getActivity(), PurchaseFirstActivity.class)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isExitAllowed = false;
    }
}
