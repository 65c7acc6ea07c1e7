/*
 * Turns a file path into a list of rows, one per path segment. setPath splits the path on the
 * separator, keeps only the segments from the first one equal to AppConstants.folderName onward,
 * and refreshes the list. Each bound row shows one segment and tags its view with the visible
 * segments joined up to and including it. All row views share the single click listener passed to
 * the constructor, and that listener receives the tagged view.
 */
package com.cytaro.zipfileextract.compressorfile.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.cytaro.zipfileextract.compressorfile.R;

import app.util.AppConstants;
import app.util.AppLogger;

import java.io.File;

public class PathItemAdapter extends RecyclerView.Adapter<PathItemAdapter.ViewHolder> {

    public Activity context;
    public View.OnClickListener clickListener;
    public String path;
    public String[] pathSegments;
    public String[] visiblePathSegments;


    public PathItemAdapter(Activity context, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    public void setPath(String path) {
        this.path = path;
        String path_name = path;
        pathSegments = path_name.split(File.separator);
        AppLogger.error("sizestring", "sizestring = " + pathSegments.length);

        //get list folder name in path.
        int start = 10000;
        // start holds the index of the first segment equal to AppConstants.folderName; if none
        // matches it stays 10000, the check below fails, and visiblePathSegments keeps whatever an
        // earlier call left. Example: "/storage/F/a" splits into ["", "storage", "F", "a"], since
        // the leading separator yields an empty first segment, and with F as the folder name start
        // is 2.
        for (int indexList = 0; indexList < pathSegments.length; indexList++) {
            if (pathSegments[indexList].equals(AppConstants.folderName)) {
            start = indexList;
            break;
            }
        }

        // Copies the tail from start onward; with start 2 above, visiblePathSegments becomes ["F",
        // "a"] and the list has two rows.
        if (start < pathSegments.length) {
            visiblePathSegments = new String[pathSegments.length - start];
            for (int indexList = start; indexList < pathSegments.length; indexList++) {
                visiblePathSegments[indexList - start] = pathSegments[indexList];
            }
        }
        AppLogger.error("mNewPathStringList", "mNewPathStringList = "+visiblePathSegments.length);
        notifyDataSetChanged();
    }

    @Override
    public PathItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.path_list_item, parent, false);
        view.setOnClickListener(clickListener);
        return new PathItemAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PathItemAdapter.ViewHolder holder, int position) {
        String strText = visiblePathSegments[position];
        String strText2 ="";
        // Joins visible segments 0 through position, each followed by a separator: for ["F", "a"]
        // at position 1 the tag is "F/a/". The tag begins at the folder segment, not at the root
        // of the path given to setPath.
        for (int i = 0; i < (position + 1); i++) {
            strText2 += visiblePathSegments[i] + File.separator;
        }
        holder.itemView.setTag(strText2);
        holder.pathText.setText(strText);

    }

    @Override
    public int getItemCount() {
        return visiblePathSegments.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView pathText;
        public TextView textView;
        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind finds the generated binding for this holder, which assigns pathText
            // and textView from the row view.
            ButterKnife.bind(this, itemView);
        }

    }
}
