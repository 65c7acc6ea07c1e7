/*
 * Attaches each view in a main-list row to the matching field of a ListMainAdapter.ViewHolder.
 * Each view is looked up by id in the row and cast to ImageView or TextView.
 */
package com.cytaro.zipfileextract.compressorfile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.cytaro.zipfileextract.compressorfile.R;

public class ListMainAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Every lookup is required: a missing id or a view of the wrong type fails with the quoted field
   * name in the message, so the row layout and the holder fields must stay in step.
   */
  public ListMainAdapter$ViewHolder_ViewBinding(ListMainAdapter.ViewHolder target, View source) {
    target.icon = Utils.findRequiredViewAsType(source, R.id.img_item, "field 'icon'", ImageView.class);
    target.fileName = Utils.findRequiredViewAsType(source, R.id.txt_name_forder, "field 'fileName'", TextView.class);
    target.subCount = Utils.findRequiredViewAsType(source, R.id.txt_size_folder, "field 'subCount'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'time'", TextView.class);
    target.imageView_choise_item = Utils.findRequiredViewAsType(source, R.id.btn_choise_item, "field 'imageView_choise_item'", ImageView.class);
    target.imageView_disable = Utils.findRequiredViewAsType(source, R.id.bg_disable, "field 'imageView_disable'", ImageView.class);
    target.imageView_videos = Utils.findRequiredViewAsType(source, R.id.img_videos, "field 'imageView_videos'", ImageView.class);
  }

  /**
   * Clears nothing, so the holder fields keep their views after unbind.
   */
  @Override
  public void unbind() {
  }
}
