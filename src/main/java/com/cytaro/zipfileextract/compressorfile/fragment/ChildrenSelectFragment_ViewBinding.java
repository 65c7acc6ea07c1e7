package com.cytaro.zipfileextract.compressorfile.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.cytaro.zipfileextract.compressorfile.R;

/**
 * Binds the fragment's lists, labels and three click handlers: back, select all and compress.
 */
public class ChildrenSelectFragment_ViewBinding implements Unbinder {

    public ChildrenSelectFragment_ViewBinding(final ChildrenSelectFragment target, View source) {
        target.mPathListView = c_2.b(source, R.id.fragment_storage_path, "field 'mPathListView'", RecyclerView.class);
        target.recyclerView_select = c_2.b(source, R.id.recyclerView_select, "field 'recyclerView_select'", RecyclerView.class);
        target.textView_select = c_2.b(source, R.id.txt_select_ch, "field 'textView_select'", TextView.class);
        View view = c_2.a(source, R.id.btn_back_select_ch, "field 'imageView_back' and method 'setEventBack'");
        target.imageView_back = c_2.a(view, R.id.btn_back_select_ch, "field 'imageView_back'", ImageView.class);
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                target.setEventBack();
            }
        });
        // btn_choise_all_ch and fragment_storage_path are also bound by ChildrenItemFragment's
        // binding. Each lookup searches only the source view passed to this constructor.
        View view3 = c_2.a(source, R.id.btn_choise_all_ch, "field 'imageView_choise_all' and method 'setEventChoiseAll'");
        target.imageView_choise_all = c_2.a(view3, R.id.btn_choise_all_ch, "field 'imageView_choise_all'", ImageView.class);
        view3.setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                target.setEventChoiseAll();
            }
        });
        // The compress handler is attached to rela_compress_sl, which is stored as
        // relativeLayout_bottom.
        View view4 = c_2.a(source, R.id.rela_compress_sl, "field 'relativeLayout_bottom' and method 'compress'");
        target.relativeLayout_bottom = c_2.a(view4, R.id.rela_compress_sl, "field 'relativeLayout_bottom'", RelativeLayout.class);
        view4.setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                target.compress();
            }
        });
        target.relativeLayout_empty = c_2.b(source, R.id.rela_empty_sl, "field 'relativeLayout_empty'", RelativeLayout.class);
        target.textView_nameSl = c_2.b(source, R.id.txt_name_sl, "field 'textView_nameSl'", TextView.class);
    }

    /**
     * Empty body: bound fields and listeners are left in place.
     */
    public void unbind() {
    }
}
