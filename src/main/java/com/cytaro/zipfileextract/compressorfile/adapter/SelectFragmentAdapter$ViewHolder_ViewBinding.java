package com.cytaro.zipfileextract.compressorfile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.c_2;

import com.cytaro.zipfileextract.compressorfile.R;

public class SelectFragmentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Fills the holder's seven view fields by resource id from the row inflated from item_row_main.
   * ButterKnife.bind in the holder's constructor finds this class by its name.
   */
  public SelectFragmentAdapter$ViewHolder_ViewBinding(SelectFragmentAdapter.ViewHolder holder,
      View source) {
    holder.icon = c_2.b(source, R.id.img_item, "field 'icon'", ImageView.class);
    holder.fileName = c_2.b(source, R.id.txt_name_forder, "field 'fileName'", TextView.class);
    holder.subCount = c_2.b(source, R.id.txt_size_folder, "field 'subCount'", TextView.class);
    holder.time = c_2.b(source, R.id.txt_time, "field 'time'", TextView.class);
    holder.imageView_choise_item = c_2.b(source, R.id.btn_choise_item, "field 'imageView_choise_item'", ImageView.class);
    holder.imageView_disable = c_2.b(source, R.id.bg_disable, "field 'imageView_disable'", ImageView.class);
    holder.imageView_video = c_2.b(source, R.id.img_videos, "field 'imageView_video'", ImageView.class);
  }
}
