/*
 * Binds SelectActivity's layout views into its public fields and wires clicks to its setEvent
 * methods. The constructor does all the work, one view at a time: find the view by id, cast it to
 * the field type, then attach a DebouncingOnClickListener that forwards to the matching activity
 * method. Butter Knife's required-view lookups fail at bind time if an id is missing from the
 * layout. The last three views are bound without listeners because the activity only writes to
 * them.
 */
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

public class SelectActivity_ViewBinding implements Unbinder {
    /**
     * source is the root view searched for each id; the local view variable is reused for every
     * block, so each listener must be attached before the next lookup.
     */
    public SelectActivity_ViewBinding(final SelectActivity target, View source) {
        View view = Utils.findRequiredView(source, R.id.btn_image_select, "field 'imageView_image' and method 'setEventImage'");
        target.imageView_image = Utils.castView(view, R.id.btn_image_select, "field 'imageView_image'", ImageView.class);
        // Debouncing drops a click that arrives while an earlier one is still pending, so a quick
        // double tap doesn't make showFileList push two list fragments.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.setEventImage();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_audio_select, "field 'imageView_audio' and method 'setEventAudio'");
        target.imageView_audio = Utils.castView(view, R.id.btn_audio_select, "field 'imageView_audio'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.setEventAudio();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_video_select, "field 'imageView_video' and method 'setEventVideos'");
        target.imageView_video = Utils.castView(view, R.id.btn_video_select, "field 'imageView_video'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.setEventVideos();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_apk_select, "field 'imageView_apk' and method 'setEventApk'");
        target.imageView_apk = Utils.castView(view, R.id.btn_apk_select, "field 'imageView_apk'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.setEventApk();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_download_select, "field 'imageView_downlaod' and method 'setEventDownload'");
        target.imageView_downlaod = Utils.castView(view, R.id.btn_download_select, "field 'imageView_downlaod'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.setEventDownload();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_doc_select, "field 'imageView_doc' and method 'setEventDoc'");
        target.imageView_doc = Utils.castView(view, R.id.btn_doc_select, "field 'imageView_doc'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.setEventDoc();
            }
        });
        // The on-screen back button goes through setEventBack to onBackPressed, the same
        // directory-walking path as the system back key.
        view = Utils.findRequiredView(source, R.id.btn_back_select, "field 'imageView_back' and method 'setEventBack'");
        target.imageView_back = Utils.castView(view, R.id.btn_back_select, "field 'imageView_back'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.setEventBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.rela_sdcard, "field 'relativeLayout_sdcard' and method 'setEventSd'");
        target.relativeLayout_sdcard = Utils.castView(view, R.id.rela_sdcard, "field 'relativeLayout_sdcard'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.setEventSd();
            }
        });
        view = Utils.findRequiredView(source, R.id.rela_storage, "field 'relativeLayout_storage' and method 'setEventStorage'");
        target.relativeLayout_storage = Utils.castView(view, R.id.rela_storage, "field 'relativeLayout_storage'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.setEventStorage();
            }
        });
        // Starts the Dropbox flow, either opening FilesActivity at once or starting OAuth and
        // leaving the opening to onResume.
        view = Utils.findRequiredView(source, R.id.txt_dropbox, "field 'textView_dropbox' and method 'setEventSdDropbox'");
        target.textView_dropbox = Utils.castView(view, R.id.txt_dropbox, "field 'textView_dropbox'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.setEventSdDropbox();
            }
        });
        // Starts the Google sign-in chain that ends in the Drive file picker.
        view = Utils.findRequiredView(source, R.id.txt_driver, "field 'textView_driver' and method 'setEventSdDriver'");
        target.textView_driver = Utils.castView(view, R.id.txt_driver, "field 'textView_driver'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.setEventSdDriver();
            }
        });
        // Display-only labels; foundView and updateSdCardLabel set their text.
        target.textView_internal = Utils.findRequiredViewAsType(source, R.id.txt_internal, "field 'textView_internal'", TextView.class);
        target.textView_sdcard = Utils.findRequiredViewAsType(source, R.id.txt_sdcard, "field 'textView_sdcard'", TextView.class);
        // Must be bound before SelectActivity.onCreate loads an ad into it.
        target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    }

    /**
     * Releases nothing: fields and click listeners stay set after unbind.
     */
    @Override
    public void unbind() {
    }
}
