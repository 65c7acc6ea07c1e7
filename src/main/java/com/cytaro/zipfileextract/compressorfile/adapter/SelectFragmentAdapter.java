/*
 * Lists the files of one category in a RecyclerView, where each row shows an icon, name, size or
 * child count, modification time and a selection toggle. updateItems swaps in the item list and
 * category name, and populate picks how to draw each row by matching that category against fixed
 * strings such as "Images", "Audios" and "Storage". Tapping a row's selection icon calls the
 * ItemChoiseListener, flips the item's selected flag and sends a local "setItemChoise" broadcast,
 * so setChoiseListener must be called before rows can be tapped. Audio playback goes through one
 * adapter-wide MediaPlayer, and the static selectedPosition marks the playing row across rebinds.
 */
package com.cytaro.zipfileextract.compressorfile.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.cytaro.zipfileextract.compressorfile.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import app.file.DocumentExtensions;
import app.model.FileInfo;
import app.model.SelectableItem;
import app.util.AppLogger;
import app.util.MediaTypeChecker;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SelectFragmentAdapter extends RecyclerView.Adapter<SelectFragmentAdapter.ViewHolder> {

    public Activity context;
    /**
     * Single player shared by all holders; togglePlayback replaces it when another row is chosen,
     * and releaseMediaPlayer or a completion listener sets it back to null.
     */
    public MediaPlayer mediaPlayer;
    public View.OnClickListener clickListener;
    public View.OnLongClickListener longClickListener;
    public ArrayList<SelectableItem> fileItems;
    public String category;
    /**
     * Overwritten by populate on every bind with the lowercased extension of the row being bound,
     * so it reflects only the most recent bind.
     */
    public String extension;
    /**
     * Static, so it is shared by every instance of this adapter and outlives any one of them; -1
     * means no row is playing. togglePlayback sets and clears it, and populate reads it to choose
     * the play indicator.
     */
    public static int selectedPosition = -1;
    public ItemChoiseListener choiseListener;

    public SelectFragmentAdapter(Activity context,
                                 View.OnClickListener clickListener,
                                 View.OnLongClickListener longClickListener) {
        this.context = context;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        fileItems = new ArrayList<>();
    }

    /**
     * Acts only while playback is running; a paused player is left as it is.
     */
    public void releaseMediaPlayer() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later changes by the caller
     * show here after the next notify. The category string decides the branch populate takes for
     * every row.
     */
    public void updateItems(ArrayList<SelectableItem> fileItems, String category) {
        this.fileItems = fileItems;
        this.category = category;
        AppLogger.error("dataList", "dataList"+this.fileItems.size());
        for (int i =0; i < this.fileItems.size(); i++){
            AppLogger.error("dataList11", "dataList"+this.fileItems.get(i).getName());

        }
        notifyDataSetChanged();
    }

    @Override
    public SelectFragmentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_row_main, parent, false);
        view.setOnClickListener(clickListener);
        view.setOnLongClickListener(longClickListener);
        return new SelectFragmentAdapter.ViewHolder(view);
    }

    /**
     * Appends one SelectableItem per FileInfo, built from the file's path, so item names are
     * paths. It does not notify the adapter; the caller must do that for the new rows to appear.
     */
    public void addListItems(List<FileInfo> listDocumentInfo) {
        for (int i =0; i < listDocumentInfo.size(); i++){
            fileItems.add(new SelectableItem( listDocumentInfo.get(i).getFile().getPath()));
            AppLogger.error("listDocumentInfo", "listDocumentInfo = "+ listDocumentInfo.get(i).getFile().getPath());
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.populate(fileItems.get(position), position, category);
        // This empty listener replaces the clickListener attached in onCreateViewHolder, so a tap
        // on the row body does nothing; the long-click listener and the selection icon's own
        // listener stay in effect.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    public int getItemCount() {
        return fileItems.size();
    }

    /**
     * Holds one row's views, bound through the generated ButterKnife class. As an inner class it
     * reaches adapter state directly: fileItems, mediaPlayer, selectedPosition and context.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView fileName;
        public TextView subCount;
        public TextView time;
        public ImageView imageView_choise_item;
        public ImageView imageView_disable;
        public ImageView imageView_video;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        /**
         * Folders get one of two folder icons depending on File.list(). Images and videos load a
         * thumbnail of the file itself. Audio and other files use a drawable whose name is the
         * extension.
         */
        public final void setIconForPath(String path) {
            File file = new File(path);
            String fileName = file.getName();
            if (file.isDirectory()) {
                // File.list() returns null for a directory that cannot be read, which is treated
                // like an empty one, so such a folder gets the empty-folder icon.
                if (file.list() == null || file.list().length == 0) {
                    icon.setImageResource(R.drawable.i7aabc0beb8049d9bbd05299a3bcb7a4);
                    return;
                } else {
                    icon.setImageResource(R.drawable.r98a40693dfc4507bac4ac2ff734f43c);
                    return;
                }
            } else if (MediaTypeChecker.isImage(path)) {
                // Glide decodes the file into an 80 by 80 thumbnail and shows the fallback
                // drawable while loading and on failure; the video branch below makes the same
                // request.
                RequestBuilder<Drawable> requestBuilder =
                        Glide.with(context)
                                .load(Uri.fromFile(file));
                RequestOptions requestOptions = new RequestOptions()
                        .override(80, 80)
                        .placeholder(R.drawable.qf45cd51dd3d4c03bfff9bb8f5b89b0e)
                        .error(R.drawable.qf45cd51dd3d4c03bfff9bb8f5b89b0e);
                requestBuilder.apply(requestOptions);
                requestBuilder.into(icon);
                icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (MediaTypeChecker.isVideo(path)) {
                RequestBuilder<Drawable> requestBuilder =
                        Glide.with(context)
                                .load(Uri.fromFile(file));
                RequestOptions requestOptions = new RequestOptions()
                        .override(80, 80)
                        .placeholder(R.drawable.qf45cd51dd3d4c03bfff9bb8f5b89b0e)
                        .error(R.drawable.qf45cd51dd3d4c03bfff9bb8f5b89b0e);
                requestBuilder.apply(requestOptions);
                requestBuilder.into(icon);
                icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (MediaTypeChecker.isAudio(path)) {
                // The lowercased text after the last dot names a drawable, so "Track.MP3" gives
                // "mp3". getIdentifier returns 0 when the package has no drawable of that name.
                final String extention = fileName
                        .substring(fileName.lastIndexOf(".") + 1)
                        .toLowerCase();
                int resource = context
                        .getResources()
                        .getIdentifier(extention, "drawable", context.getPackageName());
                icon.setImageResource(resource);

            } else {
                // Taken from the full path rather than the name. With no dot, lastIndexOf gives
                // -1, so the whole path is used lowercased: "/sdcard/README" yields
                // "/sdcard/readme".
                final String extention = path
                        .substring(path.lastIndexOf(".") + 1)
                        .toLowerCase();
                if (extention.equalsIgnoreCase("apk")) {
                    icon.setImageResource(R.drawable.p2ab5975053f4193877171e267ed2b48);
                } else {
                    int resource = context
                            .getResources()
                            .getIdentifier(extention, "drawable", context.getPackageName());
                    // The extension drawable is loaded through Glide as a resource id and
                    // center-cropped. Of the two error calls, the later one is the one applied.
                    RequestBuilder<Drawable> requestBuilder =
                            Glide.with(context)
                                    .load(Integer.valueOf(resource));
                    RequestOptions requestOptions1 = new RequestOptions()
                            .error(R.drawable.qf45cd51dd3d4c03bfff9bb8f5b89b0e)
                            .placeholder(R.drawable.p2ab5975053f4193877171e267ed2b48)
                            .error(R.drawable.p2ab5975053f4193877171e267ed2b48)
                            .centerCrop();

                    requestBuilder.apply(requestOptions1);
                    requestBuilder.into(icon);
                }
            }
        }

        /**
         * Starts, switches or stops audio for the row at position. The item's name serves both as
         * a file path for the size check and, through Uri.parse, as the source for
         * MediaPlayer.create.
         */
        public void togglePlayback(final int position) {
            final String path = fileItems.get(position).getName();
            // File.length() is 0 both for an empty file and for a missing one, so both are
            // reported before any player is created.
            if (new File(path).length() == 0){
                Toast.makeText(context, "Error play media, the file is corrupted!",Toast.LENGTH_SHORT).show();
                return;
            }
            // A different row was tapped: mark it, rebind all rows so only this one shows the
            // playing indicator, then stop and release any running player before creating the new
            // one.
            if (selectedPosition != position) {
                selectedPosition = position;
                notifyDataSetChanged();
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {

                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    imageView_video.setVisibility(View.GONE);
                }
                mediaPlayer = MediaPlayer.create(context, Uri.parse(fileItems.get(position).getName()));
                // MediaPlayer.create returns null when the file cannot be played
                if (mediaPlayer == null) {
                    selectedPosition = -1;
                    Toast.makeText(context, "Error play media, the file is corrupted!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // When playback ends, the player releases itself and clears both mediaPlayer and
                // selectedPosition. The next tap on any row, this one included, then takes the
                // new-row branch.
                mediaPlayer.setOnCompletionListener(mp -> {
                    imageView_video.setVisibility(View.VISIBLE);
                    imageView_video.setImageResource(R.drawable.a182701fa8ab44d5a0e206e8d584348e);
                    mp.stop();
                    mp.release();
                    mediaPlayer = null;
                    selectedPosition = -1;
                });
                mediaPlayer.start();
                imageView_video.setVisibility(View.VISIBLE);
                imageView_video.setImageResource(R.drawable.wf3d9a204d4c4dab80a317566d3088a9);
            } else {
                selectedPosition = -1;
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        mediaPlayer.release();
                        mediaPlayer = null;
                        imageView_video.setImageResource(R.drawable.a182701fa8ab44d5a0e206e8d584348e);
                    } else {
                        mediaPlayer = MediaPlayer.create(context, Uri.parse(fileItems.get(position).getName()));
                        if (mediaPlayer == null) {
                            Toast.makeText(context, "Error play media, the file is corrupted!", Toast.LENGTH_SHORT).show();
                            imageView_video.setImageResource(R.drawable.a182701fa8ab44d5a0e206e8d584348e);
                            return;
                        }
                        // Unlike the listener above, this one leaves selectedPosition alone; it is
                        // already -1 from the start of this branch.
                        mediaPlayer.setOnCompletionListener(mp -> {
                            imageView_video.setVisibility(View.VISIBLE);
                            imageView_video.setImageResource(R.drawable.a182701fa8ab44d5a0e206e8d584348e);
                            mp.stop();
                            mp.release();
                            mediaPlayer = null;
                        });
                        mediaPlayer.start();
                        imageView_video.setVisibility(View.VISIBLE);
                        imageView_video.setImageResource(R.drawable.wf3d9a204d4c4dab80a317566d3088a9);
                    }
                }
            }
        }

        /**
         * Resets the icon to the generic drawable first, so a recycled view never keeps an earlier
         * row's image. It then applies the category's icon and size text, and fills the name,
         * time, size and selection toggle shared by all categories.
         */
        public final void populate(SelectableItem item, int position, String category) {
            File file = new File(item.getName());
            String fileName = file.getName();
            extension = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
            // Looked up from the extension, so "clip.mp4" gives "mp4", and the result is 0 when no
            // drawable has that name. It serves as the Glide error image and as the audio icon.
            int resourceID = context.getResources().getIdentifier(extension, "drawable", context.getPackageName());
            icon.setImageResource(R.drawable.p2ab5975053f4193877171e267ed2b48);

            // equals is called on category, so it must be non-null: updateItems must run before
            // any row is bound.
            if (category.equals("Images")) {
                RequestBuilder<Drawable> requestBuilder =
                        Glide.with(context)
                                .load(Uri.fromFile(file));
                RequestOptions requestOptions = new RequestOptions()
                        .override(100, 100)
                        .placeholder(R.drawable.qf45cd51dd3d4c03bfff9bb8f5b89b0e)
                        .error(resourceID);
                requestBuilder.apply(requestOptions);
                requestBuilder.into(icon);
                icon.setScaleType(ImageView.ScaleType.CENTER_CROP);

                subCount.setText(Formatter.formatFileSize(context, file.length()));
            } else if (category.equals("Audios")) {
                // The playing row keeps its icon and shows the playing drawable; every other row
                // shows the idle drawable and the extension icon.
                if (position == selectedPosition) {
                    imageView_video.setImageResource(R.drawable.wf3d9a204d4c4dab80a317566d3088a9);
                } else {
                    imageView_video.setImageResource(R.drawable.a182701fa8ab44d5a0e206e8d584348e);
                    imageView_video.setVisibility(View.VISIBLE);

                    icon.setImageResource(resourceID);
                }
                subCount.setText(Formatter.formatFileSize(context, file.length()));
            } else if (category.equals("Videos")) {

                RequestBuilder<Drawable> requestBuilder =
                        Glide.with(context)
                                .load(Uri.fromFile(file));
                // The video thumbnail is 50 by 50, smaller than the 100 by 100 used for images,
                // and falls back to the extension drawable on failure.
                RequestOptions requestOptions = new RequestOptions()
                        .override(50, 50)
                        .placeholder(R.drawable.qf45cd51dd3d4c03bfff9bb8f5b89b0e)
                        .error(resourceID);
                requestBuilder.apply(requestOptions);
                requestBuilder.into(icon);
                icon.setScaleType(ImageView.ScaleType.CENTER_CROP);

                imageView_video.setImageResource(R.drawable.a182701fa8ab44d5a0e206e8d584348e);
                imageView_video.setVisibility(View.VISIBLE);
                subCount.setText(Formatter.formatFileSize(context, file.length()));
            } else if (category.equals("Apk")) {

                icon.setImageResource(R.drawable.p2ab5975053f4193877171e267ed2b48);
                subCount.setText(Formatter.formatFileSize(context, file.length()));

            } else if (category.equals("Download")) {

                // Download rows draw their icon through setIconForPath, which handles folders,
                // media thumbnails and extension drawables alike.
                setIconForPath(item.getName());
                subCount.setText(Formatter.formatFileSize(context, file.length()));

            } else if (category.equals("Document")) {

                String name = file.getName();
                final String extention = name
                        .substring(name.lastIndexOf(".") + 1)
                        .toLowerCase();
                // Only extensions that DocumentExtensions accepts are looked up as drawables;
                // anything else keeps the generic icon.
                if (DocumentExtensions.isDocument(extention)) {
                    int resource = context
                            .getResources()
                            .getIdentifier(extention, "drawable", context.getPackageName());
                    icon.setImageResource(resource);

                } else {
                    icon.setImageResource(R.drawable.p2ab5975053f4193877171e267ed2b48);
                }

            } else if (category.equals("Storage") || category.equals("Download")) {


                String name = file.getName();
                final String extention = name
                        .substring(name.lastIndexOf(".") + 1)
                        .toLowerCase();
                // Folders show their child count. listFiles() is null for an unreadable folder,
                // which then counts as 0; a folder with 3 children shows "3 item" and the
                // non-empty folder icon.
                if (file.isDirectory()) {
                    int total = 0;
                    if (file.listFiles() != null) {
                        total = file.listFiles().length;
                    }
                    if (total == 0) {
                        subCount.setText(total + " item");
                        icon.setImageResource(R.drawable.i7aabc0beb8049d9bbd05299a3bcb7a4);

                    } else {
                        subCount.setText(total + " item");
                        icon.setImageResource(R.drawable.r98a40693dfc4507bac4ac2ff734f43c);
                    }
                } else {
                    setIconForPath(item.getName());
                    subCount.setText(Formatter.formatFileSize(context, file.length()));
                }

            }

            this.fileName.setText(fileName);
            // lastModified() is 0 for a missing file, which formats as the epoch in the device's
            // time zone.
            Date date = new Date(file.lastModified());
            // kk is the 1-24 hour, so a file saved at 00:30 shows 24:30, and the month name
            // follows the default locale.
            SimpleDateFormat sdf = new SimpleDateFormat("MMM  dd, yyyy kk:mm");
            String timeString = sdf.format(date);
            time.setText(timeString);

            // Runs after every category branch, so any file row ends up showing its formatted
            // size; only folders keep the "N item" text set above.
            if (!file.isDirectory()) subCount.setText(Formatter.formatFileSize(context, file.length()));

            // The selection icon mirrors the item's flag at bind time.
            if (!item.isSelected()){
                imageView_choise_item.setImageResource(R.drawable.w1152e2af3454a2ca5cef29e1da66434);
            } else {
                imageView_choise_item.setImageResource(R.drawable.v22c64a7d95443cc843427fc9b2724a0);
            }

            imageView_choise_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                // Called before the flag flips, with the position captured at bind time; if
                // choiseListener was never set, this throws a NullPointerException.
                choiseListener.onItemSelected(position);

                    // Flips the item's flag and icon together, then broadcasts an empty value, so
                    // any local receiver for "setItemChoise" learns that a selection changed.
                    if (!item.isSelected()){
                        imageView_choise_item.setImageResource(R.drawable.v22c64a7d95443cc843427fc9b2724a0);
                        item.setSelected(true);
                        broadcastItemChoise("");
                    } else {
                        item.setSelected(false);
                        imageView_choise_item.setImageResource(R.drawable.w1152e2af3454a2ca5cef29e1da66434);
                            broadcastItemChoise("");
                    }
                }
            });

        }
    }


    /**
     * Sent through LocalBroadcastManager, so only receivers registered with it in this process for
     * the "setItemChoise" action get it. The same string is also the extra's key.
     */
    public final void broadcastItemChoise(String itemChoise) {
        Intent intent = new Intent("setItemChoise");
        intent.putExtra("setItemChoise", itemChoise);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Must be called before any selection icon is tapped, because populate's click handler calls
     * the listener unconditionally.
     */
    public void setChoiseListener(ItemChoiseListener choiseListener) {
        this.choiseListener = choiseListener;
    }

    /**
     * Receives the adapter position of a row whose selection icon was tapped, before that item's
     * selected flag changes.
     */
    public interface ItemChoiseListener {
        void onItemSelected(int itemPosition);
    }

}
