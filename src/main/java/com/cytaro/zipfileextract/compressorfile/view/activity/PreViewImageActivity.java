/*
 * Reads the path list, the optional selection list and the kind from the launching intent, then
 * gives the ViewPager an adapter that builds one video or image page per path. showPage fills the
 * top bar for the start page and again on every page change. A local broadcast on
 * "MssSetDisableLayout" toggles the bar. The receiver is registered at the end of foundView and
 * unregistered in onDestroy, so those two calls must stay paired.
 */
package com.cytaro.zipfileextract.compressorfile.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.cytaro.zipfileextract.compressorfile.R;
import com.cytaro.zipfileextract.compressorfile.base.BaseActivity;

import viewer.ImageFragment;
import viewer.VideoFragment;

import java.io.File;
import java.util.ArrayList;

/**
 * Pages through the images or videos ("KeyEvent") of "listpath", starting at "pos". The top bar
 * names the file on view and, when "listchoise" came along, shows whether it is selected; a tap
 * on the media shows or hides the bar.
 */
public class PreViewImageActivity extends BaseActivity {
    public ArrayList<String> paths;
    public ArrayList<String> selectedPaths;
    public String event;
    public ViewPager viewPager;
    public View topBar;
    public TextView textView_name;
    public ImageView imageView_choise;

    /**
     * Each broadcast flips the bar between VISIBLE and GONE, so the only state is the view's own
     * visibility, and two broadcasts restore it.
     */
    public BroadcastReceiver disableLayoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            topBar.setVisibility(topBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview;
    }

    @Override
    public void foundView(View view) {
        paths = getIntent().getStringArrayListExtra("listpath");
        selectedPaths = getIntent().getStringArrayListExtra("listchoise");
        event = getIntent().getStringExtra("KeyEvent");
        topBar = findViewById(R.id.rela_preview_top);
        textView_name = findViewById(R.id.txt_name_preview);
        imageView_choise = findViewById(R.id.img_choise_preview);
        findViewById(R.id.btn_back_preview).setOnClickListener(v -> onBackPressed());
        viewPager = findViewById(R.id.pager_preview);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed. A state
        // pager adapter saves each page's fragment state, so after a rotation the pages come back
        // from saved state rather than from getItem.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // The constant comes first, so a missing "KeyEvent" (null) and any value other
                // than "Videos", such as "Images", build an ImageFragment.
                return "Videos".equals(event) ? VideoFragment.newInstance(paths.get(position)) : ImageFragment.newInstance(paths.get(position));
            }

            @Override
            public int getCount() {
                // The intent must carry a non-empty "listpath": a null list throws here, and
                // showPage below reads the start index straight away.
                return paths.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // For "pos" 0 the pager is already on item 0 and reports no page change, so the bar is
        // filled directly after setCurrentItem.
        int position = getIntent().getIntExtra("pos", 0);
        viewPager.setCurrentItem(position);
        showPage(position);
        LocalBroadcastManager.getInstance(this).registerReceiver(disableLayoutReceiver, new IntentFilter("MssSetDisableLayout"));
    }

    public void showPage(int position) {
        textView_name.setText(new File(paths.get(position)).getName());
        // The check icon appears only when a selection list was passed. A page counts as selected
        // when its path string equals an entry of that list.
        imageView_choise.setVisibility(selectedPaths == null ? View.GONE : View.VISIBLE);
        imageView_choise.setImageResource(selectedPaths != null && selectedPaths.contains(paths.get(position))
                ? R.drawable.ic_checked : R.drawable.ic_unchecked);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(disableLayoutReceiver);
    }

    /**
     * All setup happens in foundView, so this hook and initListener stay empty.
     */
    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }
}
