/*
 * Fills the two TextView fields of PathItemAdapter.ViewHolder from the row view by id. Each lookup
 * is required and type-checked, so a layout missing either id fails when the holder is built.
 * unbind clears nothing.
 */
package com.cytaro.zipfileextract.compressorfile.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.cytaro.zipfileextract.compressorfile.R;

public class PathItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  public PathItemAdapter$ViewHolder_ViewBinding(PathItemAdapter.ViewHolder holder, View source) {
    holder.pathText = Utils.findRequiredViewAsType(source, R.id.path_list_text, "field 'pathText'", TextView.class);
    holder.textView = Utils.findRequiredViewAsType(source, R.id.txt_txt, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
