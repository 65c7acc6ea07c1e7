/*
 * Populates MainActivity's view fields from activity_main in a single constructor pass. It routes
 * taps on the toolbar, search, folder, selection-bar and floating buttons to the activity's
 * handler methods. The binding keeps no state of its own: target's public fields hold the views,
 * and the listeners capture target directly. A failed lookup throws at once and leaves later
 * fields null, so the constructor has to run after the content view is set and before any field or
 * handler is used.
 */
package com.cytaro.zipfileextract.compressorfile.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cytaro.zipfileextract.compressorfile.R;

/**
 * Wires each view id in activity_main to its MainActivity field. For clickable ids, it also adds a
 * listener that forwards to the matching method. The string beside each id names the field and
 * method bound to it.
 */
public class MainActivity_ViewBinding implements Unbinder {
    /**
     * target is final so that each anonymous listener can call back into it. source is the root
     * searched by every lookup.
     */
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        // findRequiredView throws IllegalStateException quoting this description if btn_setting is
        // absent. A layout without the id therefore fails at bind time, not on the first click.
        View view = Utils.findRequiredView(source, R.id.btn_setting, "field 'imageView' and method 'setEventSetting'");
        target.imageView = Utils.castView(view, R.id.btn_setting, "field 'imageView'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            // doClick runs only when no other debounced click has fired since the last re-enable
            // posted to the main thread. A tap on one button followed at once by a tap on another
            // runs just the first.
            public void doClick(View view) {
                target.setEventSetting();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_search, "field 'imageView_search' and method 'setEventSearch'");
        target.imageView_search = Utils.castView(view, R.id.btn_search, "field 'imageView_search'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.setEventSearch();
            }
        });
        // Sort is bound to setSortFolder, not to a method named after the field. Renaming the
        // method means changing both the call and its description.
        view = Utils.findRequiredView(source, R.id.btn_sort, "field 'imageView_sort' and method 'setSortFolder'");
        target.imageView_sort = Utils.castView(view, R.id.btn_sort, "field 'imageView_sort'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.setSortFolder();
            }
        });
        // The close button calls setClode. The description only feeds error messages; the call is
        // what must name a real method.
        view = Utils.findRequiredView(source, R.id.btn_close, "field 'imageView_close' and method 'setClode'");
        target.imageView_close = Utils.castView(view, R.id.btn_close, "field 'imageView_close'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.setClode();
            }
        });
        // The id only has to be unique within activity_main, because each lookup searches just
        // this source.
        view = Utils.findRequiredView(source, R.id.btn_choise_all, "field 'imageView_choise_all' and method 'setChoiseAll'");
        target.imageView_choise_all = Utils.castView(view, R.id.btn_choise_all, "field 'imageView_choise_all'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.setChoiseAll();
            }
        });
        // The id btn_back_search is stored in imageView_back, so the field name and the id differ
        // here.
        view = Utils.findRequiredView(source, R.id.btn_back_search, "field 'imageView_back' and method 'setEventBack'");
        target.imageView_back = Utils.castView(view, R.id.btn_back_search, "field 'imageView_back'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.setEventBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_close_search, "field 'imageView_close_search' and method 'setEventCloseSearch'");
        target.imageView_close_search = Utils.castView(view, R.id.btn_close_search, "field 'imageView_close_search'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.setEventCloseSearch();
            }
        });
        // The create-folder row is clickable as a whole. imageView_folder and textView_create,
        // bound further down, get no listener of their own.
        view = Utils.findRequiredView(source, R.id.rela_create_folder, "field 'rlCreateFolder' and method 'createNewFolder'");
        target.rlCreateFolder = Utils.castView(view, R.id.rela_create_folder, "field 'rlCreateFolder'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.createNewFolder();
            }
        });
        // Each selection-bar action takes the tap on its RelativeLayout row. The icon and label
        // views bound at the end, such as img_extract and txt_extract, are held without listeners.
        view = Utils.findRequiredView(source, R.id.rela_extract, "field 'relativeLayout_extract' and method 'setClickExtract'");
        target.relativeLayout_extract = Utils.castView(view, R.id.rela_extract, "field 'relativeLayout_extract'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.setClickExtract();
            }
        });
        view = Utils.findRequiredView(source, R.id.rela_compress, "field 'relativeLayout_compress' and method 'setClickCompress'");
        target.relativeLayout_compress = Utils.castView(view, R.id.rela_compress, "field 'relativeLayout_compress'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.setClickCompress();
            }
        });
        // rela_move is stored in relativeLayout_movvie and calls setClickMovie. The string only
        // mirrors the field and the method used below.
        view = Utils.findRequiredView(source, R.id.rela_move, "field 'relativeLayout_movvie' and method 'setClickMovie'");
        target.relativeLayout_movvie = Utils.castView(view, R.id.rela_move, "field 'relativeLayout_movvie'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.setClickMovie();
            }
        });
        view = Utils.findRequiredView(source, R.id.rela_delete, "field 'relativeLayout_delete' and method 'setClickDelete'");
        target.relativeLayout_delete = Utils.castView(view, R.id.rela_delete, "field 'relativeLayout_delete'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.setClickDelete();
            }
        });
        view = Utils.findRequiredView(source, R.id.rela_share, "field 'relativeLayout_share' and method 'setClickShare'");
        target.relativeLayout_share = Utils.castView(view, R.id.rela_share, "field 'relativeLayout_share'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.setClickShare();
            }
        });
        // The cast is to FloatingActionButton, so the layout must use that Material class at
        // fab_select or castView throws.
        view = Utils.findRequiredView(source, R.id.fab_select, "field 'fal' and method 'setSelectFolder'");
        target.fal = Utils.castView(view, R.id.fab_select, "field 'fal'", FloatingActionButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.setSelectFolder();
            }
        });
        // These views are only displayed or changed, so they get no click listener.
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rela_toolbar, "field 'relativeLayout'", RelativeLayout.class);
        target.rlChoice = Utils.findRequiredViewAsType(source, R.id.rela_choise, "field 'rlChoice'", RelativeLayout.class);
        target.textView_amount = Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'textView_amount'", TextView.class);
        target.constraintLayout_search = Utils.findRequiredViewAsType(source, R.id.layout_search_main, "field 'constraintLayout_search'", ConstraintLayout.class);
        target.editText_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'editText_search'", EditText.class);
        target.imageView_folder = Utils.findRequiredViewAsType(source, R.id.img_folder, "field 'imageView_folder'", ImageView.class);
        target.textView_create = Utils.findRequiredViewAsType(source, R.id.txt_create, "field 'textView_create'", TextView.class);
        // No adapter or layout manager is set on the list here; the activity must set them before
        // it can show items.
        target.recyclerView_listData = Utils.findRequiredViewAsType(source, R.id.recycler_main, "field 'recyclerView_listData'", RecyclerView.class);
        target.relativeLayout_empty = Utils.findRequiredViewAsType(source, R.id.rela_empty, "field 'relativeLayout_empty'", RelativeLayout.class);
        // rela_bottom is cast to ConstraintLayout despite the rela_ prefix, so a RelativeLayout at
        // that id would throw.
        target.constraintLayout_bottom = Utils.findRequiredViewAsType(source, R.id.rela_bottom, "field 'constraintLayout_bottom'", ConstraintLayout.class);
        target.imageView_extract = Utils.findRequiredViewAsType(source, R.id.img_extract, "field 'imageView_extract'", ImageView.class);
        target.textView_exstract = Utils.findRequiredViewAsType(source, R.id.txt_extract, "field 'textView_exstract'", TextView.class);
        target.imageView_compress = Utils.findRequiredViewAsType(source, R.id.img_compress, "field 'imageView_compress'", ImageView.class);
        target.textView_compress = Utils.findRequiredViewAsType(source, R.id.txt_compress, "field 'textView_compress'", TextView.class);
    }

    /**
     * The fields and listeners all stay in place, so the views and the activity keep referencing
     * each other after this call.
     */
    @Override
    public void unbind() {
    }
}
