/*
 * Assigns each public view field of a ChildrenStorageFragment from a view looked up by resource id
 * under a given root, all at construction.
 */
package com.cytaro.zipfileextract.compressorfile.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.c_2;

import com.cytaro.zipfileextract.compressorfile.R;

public class ChildrenStorageFragment_ViewBinding implements Unbinder {
    /**
     * Run only once the fragment's view exists; each call passes the target field's name as text
     * plus the view class expected there.
     */
    public ChildrenStorageFragment_ViewBinding(ChildrenStorageFragment target, View source) {
        // The path list uses id fragment_storage_path, while the select-mode views below use ids
        // ending in _ch or _sl.
        target.mPathListView = c_2.b(source, R.id.fragment_storage_path, "field 'mPathListView'", RecyclerView.class);
        target.recyclerView_select = c_2.b(source, R.id.recyclerView_select, "field 'recyclerView_select'", RecyclerView.class);
        target.textView_select = c_2.b(source, R.id.txt_select_ch, "field 'textView_select'", TextView.class);
        target.imageView_back = c_2.b(source, R.id.btn_back_select_ch, "field 'imageView_back'", ImageView.class);
        target.imageView_choise_all = c_2.b(source, R.id.btn_choise_all_ch, "field 'imageView_choise_all'", ImageView.class);
        target.relativeLayout_bottom = c_2.b(source, R.id.rela_compress_sl, "field 'relativeLayout_bottom'", RelativeLayout.class);
        target.textView_nameSl = c_2.b(source, R.id.txt_name_sl, "field 'textView_nameSl'", TextView.class);
    }

    /**
     * Empty body, so unbinding leaves every assigned field pointing at its view.
     */
    public void unbind() {
    }
}
