/*
 * Fragment holding public references to its back and select-all buttons, two lists, bottom bar and
 * two labels, assigned from outside by ChildrenStorageFragment_ViewBinding; it also acts as
 * list-item and click listener.
 */
package com.cytaro.zipfileextract.compressorfile.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytaro.zipfileextract.compressorfile.adapter.ListFragmentAdapter;

import app.core.ui.base.fragment.BaseFragment;

public class ChildrenStorageFragment extends BaseFragment implements ListFragmentAdapter.ListItemListener, View.OnClickListener {

    public ImageView imageView_back;

    public ImageView imageView_choise_all;

    public RecyclerView recyclerView_select;

    public RelativeLayout relativeLayout_bottom;

    /**
     * Bound to id fragment_storage_path, unlike fields whose ids echo their names.
     */
    public RecyclerView mPathListView;

    public TextView textView_nameSl;

    public TextView textView_select;

}
