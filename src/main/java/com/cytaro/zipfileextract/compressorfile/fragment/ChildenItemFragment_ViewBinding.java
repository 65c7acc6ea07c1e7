/*
 * Connects the child-item fragment to its inflated layout. The constructor searches source for
 * each id and stores the result in the matching public field of target. For the buttons and action
 * rows, it also attaches a listener that calls the fragment's handler method. All of this happens
 * once, in order, inside the constructor, so it must run after the layout exists and before the
 * fragment reads these fields. A lookup throws as soon as an id is absent or a view has the wrong
 * type; fields assigned before that point stay set and the rest stay null.
 */
package com.cytaro.zipfileextract.compressorfile.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytaro.zipfileextract.compressorfile.R;

/**
 * Binds the fragment's view fields and click handlers in one pass in the constructor. The quoted
 * descriptions repeat the field and method names, so keep them matching when renaming.
 */
public class ChildenItemFragment_ViewBinding implements Unbinder {

    /**
     * source is the root the ids are searched under. target receives both the view references and
     * the click callbacks, so the two objects share state only through target's public fields.
     */
    public ChildenItemFragment_ViewBinding(final ChildenItemFragment target, View source) {
        // For each clickable view, the View returned here is the one stored in the field and the
        // one given the listener, so the field and the click target are always the same object.
        View view = Utils.findRequiredView(source, R.id.btn_back_children, "field 'imageView_back_children' and method 'setClickBack'");
        // castView only casts the view already found. If btn_back_children is not an ImageView, it
        // throws IllegalStateException quoting the field description; the id is passed again only
        // for that message.
        target.imageView_back_children = Utils.castView(view, R.id.btn_back_children, "field 'imageView_back_children'", ImageView.class);
        // target is final so the anonymous listeners can capture it. Each listener ignores its
        // View argument and calls the fragment method named in the description.
        view.setOnClickListener(new DebouncingOnClickListener() {
            // DebouncingOnClickListener drops a click that arrives before the re-enable it posts
            // to the main thread has run. That guard is shared by every such listener, so a tap on
            // back followed at once by a tap on add file runs only setClickBack.
            @Override
            public void doClick(View view) {
                target.setClickBack();
            }
        });
        // Views bound through findRequiredViewAsType get no listener in this class; those fields only hold a
        // reference.
        target.imageView_extract = Utils.findRequiredViewAsType(source, R.id.btn_extract_ch, "field 'imageView_extract'", ImageView.class);
        // findRequiredViewAsType does the lookup and the cast in one call. It fails the same way
        // as the pair above when txt_extract_ch is missing or is not a TextView.
        target.textView_extract = Utils.findRequiredViewAsType(source, R.id.txt_extract_ch, "field 'textView_extract'", TextView.class);
        // The same local view is reused for every clickable id, so each setOnClickListener must
        // stay directly after its own lookup. Moving a lookup between them would attach the
        // listener to the wrong view.
        view = Utils.findRequiredView(source, R.id.btn_add_file, "field 'imageView_add_children' and method 'setClickAddFile'");
        target.imageView_add_children = Utils.castView(view, R.id.btn_add_file, "field 'imageView_add_children'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setClickAddFile();
            }
        });
        target.textView_name_children = Utils.findRequiredViewAsType(source, R.id.txt_name_file, "field 'textView_name_children'", TextView.class);
        target.recyclerView_children = Utils.findRequiredViewAsType(source, R.id.recycler_children, "field 'recyclerView_children'", RecyclerView.class);
        // The swipe-refresh container is bound like any other view and gets no refresh listener
        // here, so any refresh behaviour comes from the fragment.
        target.swipeRefreshLayout_fragment = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_data_fragment, "field 'swipeRefreshLayout_fragment'", SwipeRefreshLayout.class);
        target.relativeLayout_empty = Utils.findRequiredViewAsType(source, R.id.rela_empty_select, "field 'relativeLayout_empty'", RelativeLayout.class);
        // mPathListView and recyclerView_children are both RecyclerViews on separate ids,
        // fragment_storage_path and recycler_children. Swapping the two ids would not fail here,
        // because both casts succeed.
        target.mPathListView = Utils.findRequiredViewAsType(source, R.id.fragment_storage_path, "field 'mPathListView'", RecyclerView.class);
        target.constraintLayout_search = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'constraintLayout_search'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_seach_file, "field 'imageView_search' and method 'setEventSearch'");
        target.imageView_search = Utils.castView(view, R.id.btn_seach_file, "field 'imageView_search'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setEventSearch();
            }
        });
        // The lookup relies on the generic id relativeLayout2 being unique within source, since
        // the search returns the first matching view it meets.
        target.relativeLayout_childrent = Utils.findRequiredViewAsType(source, R.id.relativeLayout2, "field 'relativeLayout_childrent'", RelativeLayout.class);
        target.editText_search = Utils.findRequiredViewAsType(source, R.id.edt_search_childrent, "field 'editText_search'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_sort_select, "field 'imageView_sort' and method 'setEventSort'");
        target.imageView_sort = Utils.castView(view, R.id.btn_sort_select, "field 'imageView_sort'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setEventSort();
            }
        });
        target.relativeLayout_choise = Utils.findRequiredViewAsType(source, R.id.rela_choise_ch, "field 'relativeLayout_choise'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_choise_all_ch, "field 'imageView_choise_all' and method 'setEventChoiseAll'");
        target.imageView_choise_all = Utils.castView(view, R.id.btn_choise_all_ch, "field 'imageView_choise_all'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setEventChoiseAll();
            }
        });
        // The description string only feeds error messages. The call below is what actually has to
        // name a fragment method, setEvenClose.
        view = Utils.findRequiredView(source, R.id.btn_close_ch, "field 'imageView_close' and method 'setEvenClose'");
        target.imageView_close = Utils.castView(view, R.id.btn_close_ch, "field 'imageView_close'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setEvenClose();
            }
        });
        target.textView_amount = Utils.findRequiredViewAsType(source, R.id.txt_amount_ch, "field 'textView_amount'", TextView.class);
        // Although the id starts with rela_, the cast is to ConstraintLayout, so the layout must
        // declare a ConstraintLayout there or binding throws.
        target.constraintLayout_bottom = Utils.findRequiredViewAsType(source, R.id.rela_bottom_ch, "field 'constraintLayout_bottom'", ConstraintLayout.class);
        // Whole rows take the click for extract, compress, move and delete, so a tap anywhere in
        // rela_extract_ch runs extract(). imageView_extract and textView_extract, bound above,
        // have no listener of their own.
        view = Utils.findRequiredView(source, R.id.rela_extract_ch, "field 'relativeLayout_extract' and method 'extract'");
        target.relativeLayout_extract = Utils.castView(view, R.id.rela_extract_ch, "field 'relativeLayout_extract'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.extract();
            }
        });
        view = Utils.findRequiredView(source, R.id.rela_compress_ch, "field 'relativeLayout_compress' and method 'compress'");
        target.relativeLayout_compress = Utils.castView(view, R.id.rela_compress_ch, "field 'relativeLayout_compress'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.compress();
            }
        });
        // Layout id rela_movie_ch backs the field relativeLayout_move and the setEventMoveItem
        // handler.
        view = Utils.findRequiredView(source, R.id.rela_movie_ch, "field 'relativeLayout_move' and method 'setEventMoveItem'");
        target.relativeLayout_move = Utils.castView(view, R.id.rela_movie_ch, "field 'relativeLayout_move'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setEventMoveItem();
            }
        });
        view = Utils.findRequiredView(source, R.id.rela_delete_ch, "field 'relativeLayout_delete' and method 'setEventDelete'");
        target.relativeLayout_delete = Utils.castView(view, R.id.rela_delete_ch, "field 'relativeLayout_delete'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setEventDelete();
            }
        });
        // Unlike extract, compress, move and delete, the share row is bound without a click
        // handler here.
        target.relativeLayout_share = Utils.findRequiredViewAsType(source, R.id.rela_share_ch, "field 'relativeLayout_share'", RelativeLayout.class);
        // The generic layout id imageView is the close-search button; renaming that id in the
        // layout has to be mirrored here.
        view = Utils.findRequiredView(source, R.id.imageView, "field 'imageView_close_search' and method 'setEventCloseSearch'");
        // This is the last binding, so if any lookup above throws, the close-search listener is
        // never attached.
        target.imageView_close_search = Utils.castView(view, R.id.imageView, "field 'imageView_close_search'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setEventCloseSearch();
            }
        });
    }

    /**
     * Empty body: fields and listeners set in the constructor stay in place after unbind, so the
     * fragment keeps its view references.
     */
    public void unbind() {
    }
}
