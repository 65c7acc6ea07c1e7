/*
 * Fills the seven view fields of SelectFragmentAdapter.ViewHolder from an inflated row by id:
 * icon, name, size, time, selection toggle, disable overlay and play indicator. Every lookup is
 * required and type-checked, so a layout lacking any of these ids fails at holder creation rather
 * than at bind. unbind clears nothing, leaving the holder's references in place.
 */
package com.cytaro.zipfileextract.compressorfile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.cytaro.zipfileextract.compressorfile.R;

public class SelectFragmentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Invoked through ButterKnife.bind in the holder's constructor, so it runs once per created row
   * view, not on each bind.
   */
  public SelectFragmentAdapter$ViewHolder_ViewBinding(SelectFragmentAdapter.ViewHolder holder,
      View source) {
    holder.icon = Utils.findRequiredViewAsType(source, R.id.img_item, "field 'icon'", ImageView.class);
    holder.fileName = Utils.findRequiredViewAsType(source, R.id.txt_name_forder, "field 'fileName'", TextView.class);
    holder.subCount = Utils.findRequiredViewAsType(source, R.id.txt_size_folder, "field 'subCount'", TextView.class);
    holder.time = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'time'", TextView.class);
    holder.imageView_choise_item = Utils.findRequiredViewAsType(source, R.id.btn_choise_item, "field 'imageView_choise_item'", ImageView.class);
    holder.imageView_disable = Utils.findRequiredViewAsType(source, R.id.bg_disable, "field 'imageView_disable'", ImageView.class);
    holder.imageView_video = Utils.findRequiredViewAsType(source, R.id.img_videos, "field 'imageView_video'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
