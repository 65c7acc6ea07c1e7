/*
 * Backs the main file list: each FileInfo in dataList becomes one item_row_main row, filled in
 * onBindViewHolder with an icon, a size or item count, and a modified time. Images and videos get
 * Glide thumbnails, and data, archive and audio files get drawables named by getIconName. Binding
 * reads static state from MainActivity (currentPath, isSelectingFolder, is_Look_Selected,
 * folderLevel), so that state must match the shown folder before the list rebinds. Ticking a row's
 * checkbox flips FileInfo.selected and sends a local broadcast. Audio playback runs through
 * ViewHolder.playMedia, which shares one mediaPlayer per adapter and marks the playing row in the
 * static selectedPosition.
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

public class ListMainAdapter extends RecyclerView.Adapter<ListMainAdapter.ViewHolder> {
    /**
     * Rows read this list by position; setDataList swaps in the caller's list itself and rebinds
     * every row.
     */
    public List<FileInfo> dataList;
    /**
     * Both listeners go on every row view when it is created; they find the row's FileInfo through
     * the view tag set in onBindViewHolder.
     */
    public View.OnClickListener clickListener;
    public View.OnLongClickListener longClickListener;
    public Activity activity;
    /**
     * One player for the whole adapter, shared by all holders; it is null when nothing has been
     * started or after a release.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Static, so every ListMainAdapter instance sees the same value; -1 means no audio row is
     * marked, otherwise it is the adapter position that binds with the pause icon.
     */
    public static int selectedPosition = -1;

    public ListMainAdapter(Activity activity, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        this.activity = activity;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        dataList = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(ListMainAdapter.ViewHolder holder, final int position) {
        // Runs before the type switch: it sets the overlay from the selection state, and the
        // isSelectingFolder branches below may then override it.
        holder.bindSelection(dataList.get(position));
        holder.imageView_choise_item.setVisibility(choiceMode ? View.GONE : View.VISIBLE);
        FileInfo fileInfo = dataList.get(position);
        switch (fileInfo.getType()) {
            case fileVideo:
                // Path comes from MainActivity.currentPath plus the name, not from getPath, so
                // it only matches while currentPath is the listed folder; e.g. "/sdcard/Movies"
                // and "a.mp4" give "/sdcard/Movies/a.mp4".
                String videoPath = MainActivity.currentPath + "/" + fileInfo.getName();
                File videoFile = new File(videoPath);
                // The thumbnail is capped at 50 by 50 pixels, and the mp4 drawable shows while
                // Glide loads the frame.
                RequestBuilder<Drawable> requestVideo = Glide.with(activity).load(Uri.fromFile(videoFile));
                requestVideo.apply(new RequestOptions().override(50, 50).placeholder(R.drawable.mp4));
                requestVideo.into(holder.icon);
                holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.imageView_videos.setVisibility(View.VISIBLE);
                // In isSelectingFolder mode files get the overlay, so only folders stay usable.
                if(MainActivity.isSelectingFolder){
                    holder.imageView_disable.setVisibility(View.VISIBLE);
                }
                holder.imageView_videos.setImageResource(R.drawable.ic_play);
                break;
            case fileImage:
                holder.imageView_videos.setVisibility(View.GONE);
                String imagePath = MainActivity.currentPath + "/" + fileInfo.getName();
                AppLogger.debugPorters("Messsage" + imagePath);
                File file = new File(imagePath);
                // A missing image falls back to the generic jpg drawable instead of being handed
                // to Glide.
                if (file.exists()) {
                    RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(Uri.fromFile(file));
                    requestBuilder.apply(new RequestOptions().override(100, 100));
                    requestBuilder.into(holder.icon);
                    holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    holder.icon.setImageResource(R.drawable.jpg);
                }
                if(MainActivity.isSelectingFolder){
                    holder.imageView_disable.setVisibility(View.VISIBLE);
                }
                break;
            case folderEmpty:
                holder.icon.setImageResource(R.drawable.ic_folder_empty);
                holder.imageView_videos.setVisibility(View.GONE);
                // Folders clear the overlay in isSelectingFolder mode; outside it the overlay keeps what
                // bindSelection set.
                if(MainActivity.isSelectingFolder){
                    holder.imageView_disable.setVisibility(View.GONE);
                }
                break;
            case folderFull:
                holder.icon.setImageResource(R.drawable.ic_folder_full);
                holder.imageView_videos.setVisibility(View.GONE);
                if(MainActivity.isSelectingFolder){
                    holder.imageView_disable.setVisibility(View.GONE);
                }
                break;
            case filedata:
                String fileFileName = fileInfo.getIconName();
                // The drawable is looked up by the name from getIconName; getIdentifier gives 0
                // when no drawable has that name.
                int resIdFileName = activity.getResources().getIdentifier(fileFileName, "drawable", activity.getPackageName());
                holder.icon.setImageResource(resIdFileName);
                holder.imageView_videos.setVisibility(View.GONE);
                if(MainActivity.isSelectingFolder){
                    holder.imageView_disable.setVisibility(View.VISIBLE);
                }
                break;
            case filearchive:
                String fileArchiveName = fileInfo.getIconName();
                int resIdArchiveName = activity.getResources().getIdentifier(fileArchiveName, "drawable", activity.getPackageName());
                holder.icon.setImageResource(resIdArchiveName);
                holder.imageView_videos.setVisibility(View.GONE);
                if(MainActivity.isSelectingFolder){
                    holder.imageView_disable.setVisibility(View.VISIBLE);
                }
                break;
            case fileAudio:
                holder.imageView_videos.setVisibility(View.VISIBLE);
                // Only the row whose position equals selectedPosition shows pause; e.g. after
                // playMedia(3) sets selectedPosition to 3 and rebinds, row 3 shows pause and every
                // other audio row shows play.
                if(selectedPosition == position){
                    holder.imageView_videos.setImageResource(R.drawable.ic_pause);
                }else{
                    holder.imageView_videos.setImageResource(R.drawable.ic_play);
                }
                String fileFileNameAudio = fileInfo.getIconName();
                int resIdFileNameAudio = activity.getResources().getIdentifier(fileFileNameAudio, "drawable", activity.getPackageName());
                holder.icon.setImageResource(resIdFileNameAudio);
                if(MainActivity.isSelectingFolder){
                    holder.imageView_disable.setVisibility(View.VISIBLE);
                }
                break;
            default:
                holder.icon.setImageResource(R.drawable.ic_file_default);
                break;
        }
        // Folders show their child count through the items string resource; files show getFileSize
        // in a readable unit from Formatter.formatFileSize.
        if (fileInfo.isDirectory()) {
            holder.subCount.setText(activity.getString(R.string.items, fileInfo.getSubCount()));
        } else {
            holder.subCount.setText(Formatter.formatFileSize(activity,fileInfo.getFileSize()));
        }
        // The tag is how the shared listeners attached in onCreateViewHolder learn which FileInfo
        // was tapped.
        holder.itemView.setTag(fileInfo);
        holder.fileName.setText(fileInfo.getName());

        // The time comes from getPath, not the currentPath-based path used for thumbnails;
        // File.lastModified returns 0 for a missing file, which formats as the epoch start in the
        // local time zone.
        final File fileTime = new File(dataList.get(position).getPath());
        Date date = new Date(fileTime.lastModified());
        // kk is the 1 to 24 hour field, so a time just past midnight shows hour 24; month names
        // follow the default locale, and the pattern puts two spaces after the month.
        SimpleDateFormat jdf = new SimpleDateFormat("MMM  dd, yyyy kk:mm");
        String java_date = jdf.format(date);
        holder.time.setText(java_date);
    }

    @Override
    public ListMainAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_row_main, parent, false);
        // Listeners are set once per created view and stay on it when the view is rebound to other
        // positions.
        view.setOnClickListener(clickListener);
        view.setOnLongClickListener(longClickListener);
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Selected and unselected rows get separate view types, so RecyclerView keeps separate
        // recycled pools for them; onCreateViewHolder ignores the type and inflates the same
        // layout for both.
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
     * Calls with a List-typed argument land here; an ArrayList-typed argument picks the more
     * specific overload further down, which skips the log.
     */
    public void setDataList(List<FileInfo> dataList) {
        this.dataList = dataList;
        AppLogger.error("dataList", "dataList" + this.dataList.size());
        notifyDataSetChanged();

    }

    /**
     * Only a player that is currently playing is stopped and released; a player that exists but is
     * not playing stays in mediaPlayer.
     */
    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    /**
     * Inner class, so holders reach the adapter's dataList, activity and mediaPlayer directly.
     */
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
            // Fills the seven view fields from the row through the matching binding class.
            ButterKnife.bind(this, view);
        }

        /**
         * Toggles audio for the row at position. A tap on an unmarked row stops any playing player
         * and starts this file, and a tap on the row marked in selectedPosition stops it. E.g. a
         * tap on row 2 plays it and sets selectedPosition to 2. A second tap pauses and releases
         * the player and sets -1, and a third tap takes the new-row path again, so playback
         * restarts from the beginning.
         */
        public void playMedia(int position) {
            imageView_videos.setVisibility(View.VISIBLE);
            final String dataListDetermined = dataList.get(position).getPath();

            File filecheck = new File(dataListDetermined);
            // File.length gives 0 both for an empty file and for one that doesn't exist, so both
            // end here with the toast and no state changed.
            long lengthFile = filecheck.length();
            if (lengthFile == 0) {
                Toast.makeText(activity, "Error play media, the file is corrupted!", Toast.LENGTH_SHORT).show();
                return;
            }
            if (selectedPosition != position) {
                selectedPosition = position;
                // Rebinding every row moves the pause icon to the new position and turns the
                // previously marked row back to play.
                notifyDataSetChanged();
                if(mediaPlayer !=null && mediaPlayer.isPlaying()){
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    imageView_videos.setImageResource(R.drawable.ic_play);
                }
                mediaPlayer = MediaPlayer.create(activity, Uri.parse(dataList.get(position).getPath()));
                // MediaPlayer.create returns null when the file cannot be played
                if (mediaPlayer == null) {
                    // Unmarking the row keeps onBindViewHolder from showing pause for a file that
                    // never started.
                    selectedPosition = -1;
                    Toast.makeText(activity, "Error play media, the file is corrupted!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // When the file plays to its end, the player frees itself and clears the shared
                // field, so the next tap creates a fresh player.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.stop();
                        mp.release();
                        mediaPlayer = null;
                        // a finished row plays again on its next tap, and rebinds with play
                        selectedPosition = -1;
                        imageView_videos.setVisibility(View.VISIBLE);
                        imageView_videos.setImageResource(R.drawable.ic_play);
                    }
                });
                mediaPlayer.start();
                imageView_videos.setVisibility(View.VISIBLE);
                imageView_videos.setImageResource(R.drawable.ic_pause);
            } else {
                // Same row tapped again: the mark is cleared before the player is checked, so the
                // next tap on this row goes through the new-row branch.
                selectedPosition = -1;
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        // Pausing and then releasing drops the position in the file; there is no
                        // resume, only a later restart from the beginning.
                        mediaPlayer.pause();
                        mediaPlayer.release();
                        mediaPlayer = null;
                        imageView_videos.setImageResource(R.drawable.ic_play);
                    } else {
                        // A player that exists but is not playing is replaced by a fresh one that
                        // starts from the beginning.
                        mediaPlayer = MediaPlayer.create(activity, Uri.parse(dataList.get(position).getPath()));
                        if (mediaPlayer == null) {
                            Toast.makeText(activity, "Error play media, the file is corrupted!", Toast.LENGTH_SHORT).show();
                            imageView_videos.setImageResource(R.drawable.ic_play);
                            return;
                        }
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mp.stop();
                                mp.release();
                                mediaPlayer = null;
                                imageView_videos.setVisibility(View.VISIBLE);
                                imageView_videos.setImageResource(R.drawable.ic_play);
                            }
                        });
                        mediaPlayer.start();
                        imageView_videos.setVisibility(View.VISIBLE);
                        imageView_videos.setImageResource(R.drawable.ic_pause);
                    }
                }else{
                    // There is no player to stop, so only the icon is reset.
                    imageView_videos.setImageResource(R.drawable.ic_play);
                }
            }
        }

        /**
         * Sets the checkbox icon and the disable overlay from isSelected and
         * MainActivity.is_Look_Selected. Selected rows get the overlay only while is_Look_Selected
         * is true. Unselected rows lose it when is_Look_Selected is false and otherwise keep
         * whatever visibility the view already had.
         */
        public final void bindSelection(final FileInfo fileInfo) {
            // Same id as imageView_choise_item, so both names point at one view.
            final ImageView choiseImage = itemView.findViewById(R.id.btn_choise_item);
            final boolean selected = fileInfo.isSelected();
            if (!selected) {
                choiseImage.setImageResource(R.drawable.ic_unchecked);
                if(!MainActivity.is_Look_Selected){
                    imageView_disable.setVisibility(View.GONE);
                }
            } else {
                choiseImage.setImageResource(R.drawable.ic_checked);
                if(MainActivity.is_Look_Selected){
                    imageView_disable.setVisibility(View.VISIBLE);
                }else{
                    imageView_disable.setVisibility(View.GONE);
                }
            }
            imageView_choise_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppLogger.error("fileInfo", "fileInfo else = " + dataList.size());
                    // selected is the value read at bind time, so the direction of the toggle
                    // stays fixed until the row is bound again.
                    if (!selected) {
                        choiseImage.setImageResource(R.drawable.ic_checked);
                        fileInfo.setSelected(true);
                        // Tells the receiver for the current folder level that the selection
                        // changed.
                        broadcastMessage("");
                    } else {
                        fileInfo.setSelected(false);
                        choiseImage.setImageResource(R.drawable.ic_unchecked);
                        broadcastMessage("");
                    }
                }
            });
            // Taps that reach the overlay show a toast instead of acting on the file.
            imageView_disable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(activity, "No clicked", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * The action depends on MainActivity.folderLevel: level 1 uses mMessageReceiverChoiseItem and
     * any other level uses the second action, so only the receiver for the current level gets it.
     * The path travels in the messageCreate extra, and LocalBroadcastManager delivers it only
     * inside this app's process.
     */
    public final void broadcastMessage(String path) {
        Intent intent = new Intent(MainActivity.folderLevel == 1 ? "mMessageReceiverChoiseItem" : "mMessageReceiverChoiseItemChỉdrent");
        intent.putExtra("messageCreate", path);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    /**
     * Overload chosen for ArrayList-typed arguments; it stores the list and rebinds like the other
     * setDataList, without logging.
     */
    public void setDataList(ArrayList<FileInfo> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setChoiseListener(ListMainAdapter.OnChoiseListener choiseListener) {
    }

    /**
     * Set while an archive's entries are shown: they can't be selected, so rows show no checkbox.
     */
    public boolean choiceMode;

    /**
     * Rebinding all rows applies the new flag to every checkbox's visibility.
     */
    public void setChoiceMode(boolean choiceMode) {
        this.choiceMode = choiceMode;
        notifyDataSetChanged();
    }

    public interface OnChoiseListener {
    }
}
