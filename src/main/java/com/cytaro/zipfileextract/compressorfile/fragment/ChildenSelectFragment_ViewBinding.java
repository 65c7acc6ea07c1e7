/*
 * Binds the select fragment's views to its fields in one constructor pass. The path list, the
 * selection list, the labels and the empty-state panel are only stored. Back, select all and the
 * bottom bar get listeners that call the fragment. Lookups run in order and throw on a missing id
 * or a wrong type, so the fragment can rely on these fields only after the constructor has
 * returned.
 */
package com.cytaro.zipfileextract.compressorfile.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytaro.zipfileextract.compressorfile.R;

/**
 * Binds the fragment's lists, labels and three click handlers: back, select all and compress.
 */
public class ChildenSelectFragment_ViewBinding implements Unbinder {

    public ChildenSelectFragment_ViewBinding(final ChildenSelectFragment target, View source) {
        target.mPathListView = Utils.findRequiredViewAsType(source, R.id.list_path_folder, "field 'mPathListView'", RecyclerView.class);
        target.recyclerView_select = Utils.findRequiredViewAsType(source, R.id.recyclerView_select, "field 'recyclerView_select'", RecyclerView.class);
        target.textView_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'textView_select'", TextView.class);
        // view is reused for the three clickable ids, and each listener is attached before the
        // next lookup overwrites it.
        View view = Utils.findRequiredView(source, R.id.btn_back, "field 'imageView_back' and method 'setEventBack'");
        target.imageView_back = Utils.castView(view, R.id.btn_back, "field 'imageView_back'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setEventBack();
            }
        });
        // btn_choise_all is also bound by MainActivity's binding. Each binding searches only its
        // own source, so the shared id does not clash.
        view = Utils.findRequiredView(source, R.id.btn_choise_all, "field 'imageView_choise_all' and method 'setEventChoiseAll'");
        target.imageView_choise_all = Utils.castView(view, R.id.btn_choise_all, "field 'imageView_choise_all'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setEventChoiseAll();
            }
        });
        // The compress handler is attached to bottom_view, which is stored as
        // relativeLayout_bottom.
        view = Utils.findRequiredView(source, R.id.bottom_view, "field 'relativeLayout_bottom' and method 'compress'");
        target.relativeLayout_bottom = Utils.castView(view, R.id.bottom_view, "field 'relativeLayout_bottom'", RelativeLayout.class);
        // The whole bottom_view area takes the tap. Because the debounce guard is shared, a tap
        // that lands right after a back or select-all click, before the re-enable runs, is
        // dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.compress();
            }
        });
        target.relativeLayout_empty = Utils.findRequiredViewAsType(source, R.id.relativeLayoutEmpty, "field 'relativeLayout_empty'", RelativeLayout.class);
        target.textView_nameSl = Utils.findRequiredViewAsType(source, R.id.tv_nameSl, "field 'textView_nameSl'", TextView.class);
    }

    /**
     * Empty body: bound fields and listeners are left in place.
     */
    public void unbind() {
    }
}
