package com.cytaro.zipfileextract.compressorfile.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.cytaro.zipfileextract.compressorfile.R;

/**
 * Wires each view id in activity_select to its SelectActivity field. For clickable ids, it also
 * adds a listener that forwards to the matching setEvent method. The string beside each id names
 * the field and method bound to it.
 */
public class SelectActivity_ViewBinding implements Unbinder {
    public SelectActivity_ViewBinding(final SelectActivity target, View view) {
        // The listeners capture the activity as target, so the activity stays reachable as long as
        // these views hold their listeners.
        View view2 = Utils.findRequiredView(view, R.id.btn_image_select, "field 'imageView_image' and method 'setEventImage'");
        target.imageView_image = Utils.castView(view2, R.id.btn_image_select, "field 'imageView_image'", ImageView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.setEventImage();
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.btn_audio_select, "field 'imageView_audio' and method 'setEventAudio'");
        target.imageView_audio = Utils.castView(view3, R.id.btn_audio_select, "field 'imageView_audio'", ImageView.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.setEventAudio();
            }
        });
        View view4 = Utils.findRequiredView(view, R.id.btn_video_select, "field 'imageView_video' and method 'setEventVideos'");
        target.imageView_video = Utils.castView(view4, R.id.btn_video_select, "field 'imageView_video'", ImageView.class);
        view4.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.setEventVideos();
            }
        });
        View view5 = Utils.findRequiredView(view, R.id.btn_apk_select, "field 'imageView_apk' and method 'setEventApk'");
        target.imageView_apk = Utils.castView(view5, R.id.btn_apk_select, "field 'imageView_apk'", ImageView.class);
        view5.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.setEventApk();
            }
        });
        View view6 = Utils.findRequiredView(view, R.id.btn_download_select, "field 'imageView_downlaod' and method 'setEventDownload'");
        target.imageView_downlaod = Utils.castView(view6, R.id.btn_download_select, "field 'imageView_downlaod'", ImageView.class);
        view6.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.setEventDownload();
            }
        });
        View view7 = Utils.findRequiredView(view, R.id.btn_doc_select, "field 'imageView_doc' and method 'setEventDoc'");
        target.imageView_doc = Utils.castView(view7, R.id.btn_doc_select, "field 'imageView_doc'", ImageView.class);
        view7.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.setEventDoc();
            }
        });
        View view8 = Utils.findRequiredView(view, R.id.btn_back_select, "field 'imageView_back' and method 'setEventBack'");
        target.imageView_back = Utils.castView(view8, R.id.btn_back_select, "field 'imageView_back'", ImageView.class);
        view8.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.setEventBack();
            }
        });
        // The SD card row forwards to setEventSd, which has an empty body, so clicking it has no
        // effect.
        View view9 = Utils.findRequiredView(view, R.id.rela_sdcard, "field 'relativeLayout_sdcard' and method 'setEventSd'");
        target.relativeLayout_sdcard = Utils.castView(view9, R.id.rela_sdcard, "field 'relativeLayout_sdcard'", RelativeLayout.class);
        view9.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.setEventSd();
            }
        });
        View view10 = Utils.findRequiredView(view, R.id.rela_storage, "field 'relativeLayout_storage' and method 'setEventStorage'");
        target.relativeLayout_storage = Utils.castView(view10, R.id.rela_storage, "field 'relativeLayout_storage'", RelativeLayout.class);
        view10.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.setEventStorage();
            }
        });
        // The Dropbox label starts the token check or key hand-off, and the Drive label starts
        // Google sign-in.
        View view11 = Utils.findRequiredView(view, R.id.txt_dropbox, "field 'textView_dropbox' and method 'setEventSdDropbox'");
        target.textView_dropbox = Utils.castView(view11, R.id.txt_dropbox, "field 'textView_dropbox'", TextView.class);
        view11.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.setEventSdDropbox();
            }
        });
        View view12 = Utils.findRequiredView(view, R.id.txt_driver, "field 'textView_driver' and method 'setEventSdDriver'");
        target.textView_driver = Utils.castView(view12, R.id.txt_driver, "field 'textView_driver'", TextView.class);
        view12.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.setEventSdDriver();
            }
        });
        // These three views are only displayed, so they get no click listener. foundView and
        // onCreate use them, so they must be bound before those run.
        target.textView_internal = Utils.findRequiredViewAsType(view, R.id.txt_internal, "field 'textView_internal'", TextView.class);
        target.textView_sdcard = Utils.findRequiredViewAsType(view, R.id.txt_sdcard, "field 'textView_sdcard'", TextView.class);
        target.mAdView = Utils.findRequiredViewAsType(view, R.id.adView, "field 'mAdView'", AdView.class);
    }

    @Override
    public void unbind() {
    }
}
