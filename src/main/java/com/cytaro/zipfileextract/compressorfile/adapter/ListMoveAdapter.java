/*
 * Lists a folder's entries as destinations for a move. Folders stay open, while files and any path
 * named in ChildenItemFragment.selectedPaths or MainActivity.selectedPaths are covered by the
 * disable overlay. Rows are filled much like the main list, using MainActivity.currentPath for
 * thumbnails and getPath for the modified time. A tap on a row calls moveListener.onItemMove with
 * its position, and a tap on the overlay shows a toast instead.
 */
package com.cytaro.zipfileextract.compressorfile.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.cytaro.zipfileextract.compressorfile.R;
import com.cytaro.zipfileextract.compressorfile.fragment.ChildenItemFragment;
import com.cytaro.zipfileextract.compressorfile.view.activity.MainActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import app.file.FileInfo;
import app.util.AppLogger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ListMoveAdapter extends RecyclerView.Adapter<ListMoveAdapter.ViewHolder> {
    public List<FileInfo> dataList;
    public View.OnClickListener clickListener;
    public View.OnLongClickListener longClickListener;
    public Activity activity;

    public ListMoveAdapter(Activity activity, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        this.activity = activity;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        dataList = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(ListMoveAdapter.ViewHolder holder, final int position) {

        // Only wires the overlay's toast; the overlay's visibility is set by the type switch and
        // by the path checks below.
        holder.bindDisabledClick(dataList.get(position));
        // Rows here are never selectable, so the checkbox is always hidden.
        holder.imageView_choise_item.setVisibility(View.GONE);
        FileInfo fileInfo = dataList.get(position);
        switch (fileInfo.getType()) {
            case fileVideo:
                String imagePathVideo = MainActivity.currentPath+"/"+fileInfo.getName();
                File filevideo = new File(imagePathVideo);
                RequestBuilder<Drawable> requestVideo = Glide.with(activity).load(Uri.fromFile(filevideo));
                requestVideo.apply(new RequestOptions().override(50, 50).placeholder(R.drawable.mp4));
                requestVideo.into(holder.icon);
                holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The play icon only marks the row as a video; this adapter has no playback.
                holder.imageView_videos.setVisibility(View.VISIBLE);
                holder.imageView_videos.setImageResource(R.drawable.ic_play);
                // Every file type is covered, since only folders can receive moved items.
                holder.imageView_disable.setVisibility(View.VISIBLE);
                break;
            case fileImage:
                holder.imageView_videos.setVisibility(View.GONE);
                String imagePath = MainActivity.currentPath+"/"+fileInfo.getName();
                File file = new File(imagePath);
                if(file.exists()){
                    RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(Uri.fromFile(file));
                    requestBuilder.apply(new RequestOptions().override(100, 100));
                    requestBuilder.into(holder.icon);
                    holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }else{
                    holder.icon.setImageResource(R.drawable.jpg);
                }
                holder.imageView_disable.setVisibility(View.VISIBLE);
                break;
            case folderEmpty:
                holder.icon.setImageResource(R.drawable.ic_folder_empty);
                holder.imageView_videos.setVisibility(View.GONE);
                // Folders clear the overlay so a recycled row that covered a file opens up again;
                // the path checks below can still cover it.
                holder.imageView_disable.setVisibility(View.GONE);
                break;
            case folderFull:
                holder.icon.setImageResource(R.drawable.ic_folder_full);
                holder.imageView_videos.setVisibility(View.GONE);
                holder.imageView_disable.setVisibility(View.GONE);
                break;
            case filedata:
                String fileFileName = fileInfo.getIconName();
                int resIdFileName = activity.getResources().getIdentifier(fileFileName, "drawable", activity.getPackageName());
                holder.icon.setImageResource(resIdFileName);
                holder.imageView_videos.setVisibility(View.GONE);
                holder.imageView_disable.setVisibility(View.VISIBLE);
                break;
            case filearchive:
                String fileArchiveName = fileInfo.getIconName();
                int resIdArchiveName = activity.getResources().getIdentifier(fileArchiveName, "drawable", activity.getPackageName());
                holder.icon.setImageResource(resIdArchiveName);
                holder.imageView_videos.setVisibility(View.GONE);
                holder.imageView_disable.setVisibility(View.VISIBLE);
                break;
            case fileAudio:
                String fileFileNameAudio = fileInfo.getIconName();
                int resIdFileNameAudio = activity.getResources().getIdentifier(fileFileNameAudio, "drawable", activity.getPackageName());
                holder.icon.setImageResource(resIdFileNameAudio);
                // Unlike the main list, audio rows show no play icon.
                holder.imageView_videos.setVisibility(View.GONE);
                holder.imageView_disable.setVisibility(View.VISIBLE);
                break;
            default:
                holder.icon.setImageResource(R.drawable.ic_file_default);
                break;
        }
        if (fileInfo.isDirectory()) {
            holder.subCount.setText(activity.getString(R.string.items, fileInfo.getSubCount()));
        } else {
            holder.subCount.setText(Formatter.formatFileSize(activity,fileInfo.getFileSize()));
        }
        holder.itemView.setTag(fileInfo);
        holder.fileName.setText(fileInfo.getName());
        final File fileTime = new File(dataList.get(position).getPath());

        Date date = new Date(fileTime.lastModified());
        SimpleDateFormat jdf = new SimpleDateFormat("MMM  dd, yyyy kk:mm");
        String java_date = jdf.format(date);
        holder.time.setText(java_date);

        // Paths picked in ChildenItemFragment cannot be a target, so their rows are covered.
        // Matching ignores case against getPath.
        if (ChildenItemFragment.selectedPaths != null) {
            if (ChildenItemFragment.selectedPaths.size() > 0) {
                // The field now refers to the fragment's list itself; the MainActivity check below
                // may repoint it to that list instead.
                selectedPaths = ChildenItemFragment.selectedPaths;
                for (int i=0;i<selectedPaths.size();i++) {
                    // Case is ignored, so e.g. /sdcard/Docs in the list covers a row whose path is
                    // /sdcard/docs.
                    if (selectedPaths.get(i).equalsIgnoreCase(dataList.get(position).getPath())) {
                        holder.imageView_disable.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        if (MainActivity.selectedPaths != null) {
            if (MainActivity.selectedPaths.size() > 0) {
                selectedPaths = MainActivity.selectedPaths;
                for (int i=0;i<selectedPaths.size();i++) {
                    if (selectedPaths.get(i).equalsIgnoreCase(dataList.get(position).getPath())) {
                        holder.imageView_disable.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // This per-bind listener replaces the clickListener set in onCreateViewHolder, so row taps
        // always go to moveListener with the position fixed at bind time. moveListener must be set
        // first, or the tap throws NullPointerException.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveListener.onItemMove(position);
            }
        });
    }

    @Override
    public ListMoveAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_row_main, parent, false);
        // The click listener set here is replaced on every bind; only the long-click listener
        // stays in effect.
        view.setOnClickListener(clickListener);
        view.setOnLongClickListener(longClickListener);
        return new ListMoveAdapter.ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Same split as the main list: selected rows use their own recycled pool, though both
        // types inflate the same layout.
        if (dataList.get(position).isSelected()) {
            return 1;
        }
        return 2;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Keeps the caller's list itself and rebinds every row.
     */
    public void setDataList(List<FileInfo> dataList) {
        this.dataList = dataList;
        AppLogger.error("dataList", "dataList" + this.dataList.size());
        notifyDataSetChanged();

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;

        public TextView fileName;

        public TextView subCount;

        public TextView time;

        public ImageView imageView_choise_item;

        public ImageView imageView_disable;

        public ImageView imageView_videos;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Sets only the overlay's tap handler; when the overlay gets a tap, the toast says the row
         * can't take the move.
         */
        public final void bindDisabledClick(FileInfo fileInfo) {
            final ImageView choiseImage = itemView.findViewById(R.id.btn_choise_item);
            imageView_disable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(activity,"Can't move here!", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Needed before any bound row is tapped, since every row click goes straight to this listener.
     */
    public void setMoveListener(ListMoveAdapter.OnMoveItemListener moveListener) {
        this.moveListener = moveListener;
    }

    public ListMoveAdapter.OnMoveItemListener moveListener;

    /**
     * Starts empty and is overwritten in onBindViewHolder with a reference to one of the static
     * selection lists.
     */
    public List<String> selectedPaths = new ArrayList<>();

    public interface OnMoveItemListener {
        /**
         * Receives the position captured when the tapped row was bound.
         */
        void onItemMove(int position);
    }
}
