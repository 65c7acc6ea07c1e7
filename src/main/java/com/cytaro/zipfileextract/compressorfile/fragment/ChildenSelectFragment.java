/*
 * Lists the files of one category as selectable rows and lets the user tick some of them and
 * compress them. The categories are images, audios, videos, APKs, the Downloads folder, documents
 * found by a storage-wide scan, or a browsable directory. The rows are first built from the
 * fragment arguments. A "reStartApp" local broadcast rebuilds them by category, and a
 * "setItemChoise" broadcast recounts the ticked rows and shows or hides the bottom bar. itemList
 * (row models) and the static pathList (paths) are kept in the same order, because taps and swipes
 * look both up by one position. compress hands selectedPaths to the compress dialog, unless the
 * free-use limit sends the user to the purchase screen.
 */
package com.cytaro.zipfileextract.compressorfile.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cytaro.zipfileextract.compressorfile.AppPromotionApplication;
import com.cytaro.zipfileextract.compressorfile.R;
import com.cytaro.zipfileextract.compressorfile.adapter.SelectFragmentAdapter;
import com.cytaro.zipfileextract.compressorfile.base.BaseFragment;
import com.cytaro.zipfileextract.compressorfile.dialog.DialogCompress;
import com.cytaro.zipfileextract.compressorfile.view.activity.PreViewImageActivity;
import com.cytaro.zipfileextract.compressorfile.view.activity.PurchaseFirstActivity;
import com.cytaro.zipfileextract.compressorfile.view.activity.SelectActivity;

import app.file.DocumentExtensions;
import app.file.FileInfo;
import app.file.FilePathUtil;
import app.file.mime.MimeIconHelper;
import app.file.mime.MimeTypeRegistry;
import app.touch.recycler.RowTouchListener;
import app.model.SelectableItem;
import app.util.AppLogger;
import app.util.MediaTypeChecker;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChildenSelectFragment extends BaseFragment implements SelectFragmentAdapter.ItemChoiseListener, View.OnClickListener {
    /**
     * Replaced by every initRecyclerView call; onResume adds it to the list as an item touch
     * listener and onDestroy removes it.
     */
    public RowTouchListener clickHelper;
    /**
     * Paths of the listed rows, indexed like itemList; static so the row click handler and
     * getPathList reach it. initData and setPathList replace the reference rather than refilling
     * it.
     */
    public static ArrayList<String> pathList;
    /**
     * Category taken from the "KeyEvent" argument; it picks the branch in the restart receiver and
     * in row clicks, and it is shown as the title.
     */
    public static String selectType = "";
    public Animation slideAnimation;
    /**
     * True while the bottom bar is shown after a tick, so the slide-up animation runs only on the
     * first tick of each showing.
     */
    public boolean bottomHidden = false;
    /**
     * True means the next choose-all tap ticks every row; false means it clears them.
     */
    public boolean allSelected = true;
    /**
     * Shown while the Document scan runs and dismissed in that scan's onPostExecute.
     */
    public ProgressDialog loadingDialog;
    @BindView(R.id.btn_back)
    public ImageView imageView_back;

    @BindView(R.id.btn_choise_all)
    public ImageView imageView_choise_all;

    @BindView(R.id.bottom_view)
    public RelativeLayout relativeLayout_bottom;

    @BindView(R.id.relativeLayoutEmpty)
    public RelativeLayout relativeLayout_empty;

    @BindView(R.id.tv_nameSl)
    public TextView textView_nameSl;

    @BindView(R.id.tv_select)
    public TextView textView_select;

    @BindView(R.id.list_path_folder)
    public RecyclerView mPathListView;
    public SelectFragmentAdapter adapter;
    /**
     * Holds the Document scan results, or the single entry built by addFileInfo. A
     * CopyOnWriteArrayList lets the background scan add entries while the UI thread iterates it
     * without a ConcurrentModificationException.
     */
    public List<app.model.FileInfo> fileInfoList;

    @BindView(R.id.recyclerView_select)
    public RecyclerView recyclerView_select;
    /**
     * Row models, one per path, in the same order as pathList.
     */
    public ArrayList<SelectableItem> itemList;
    /**
     * Names of the ticked rows; handed to the preview activity and to the compress dialog.
     */
    public ArrayList<String> selectedPaths;
    /**
     * Rebuilds selectedPaths from every row's isSelected flag on each broadcast rather than
     * tracking single changes, so the count always matches itemList. Example: 5 rows with 2 ticked
     * gives "Select (2)", a visible bar, the unselected choose-all icon and allSelected true.
     */
    public BroadcastReceiver itemChoiseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            selectedPaths.clear();
            // The count, choose-all icon and bar are shown, and the bar animated, only when the
            // bar is not already up.
            if (!bottomHidden) {
                textView_select.setVisibility(View.VISIBLE);
                imageView_choise_all.setVisibility(View.VISIBLE);
                relativeLayout_bottom.startAnimation(slideAnimation);
                relativeLayout_bottom.setVisibility(View.VISIBLE);
                bottomHidden = true;
            }
            for (int i2 = 0; i2 < itemList.size(); i2++) {
                if (itemList.get(i2).isSelected()) {
                    selectedPaths.add(itemList.get(i2).getName());
                }
            }
            textView_nameSl.setVisibility(View.GONE);
            textView_select.setText("Select (" + selectedPaths.size() + ")");
            // With nothing ticked the title returns, the bar hides, and bottomHidden is reset so
            // the next tick animates again.
            if (selectedPaths.size() == 0) {
                textView_select.setVisibility(View.GONE);
                textView_nameSl.setVisibility(View.VISIBLE);
                relativeLayout_bottom.setVisibility(View.GONE);
                imageView_choise_all.setVisibility(View.GONE);
                bottomHidden = false;
            }
            // For an empty list with nothing ticked, 0 equals 0 and the selected icon is set,
            // though the step above has already hidden it.
            if (selectedPaths.size() == itemList.size()) {
                imageView_choise_all.setImageResource(R.drawable.ic_choise_all_selected);
            } else {
                imageView_choise_all.setImageResource(R.drawable.ic_choise_all_unselected);
            }
            // With every row ticked by hand, the next choose-all tap clears them, as after choose-all
            allSelected = selectedPaths.size() != itemList.size();
        }
    };
    /**
     * Rebuilds itemList and pathList for the current selectType, then rebuilds the adapter.
     * Document fills its rows asynchronously, so the initRecyclerView below first shows an empty
     * list. Storage goes through openDirectory, which also calls initRecyclerView, so the adapter
     * is built twice. Sdcard leaves the list empty.
     */
    public BroadcastReceiver restartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            itemList.clear();
            String type = selectType;
            switch (type) {
                case "Images":
                    // The old list is emptied, then setPathList replaces it with the list from
                    // DocumentExtensions, and rows are built from the new list.
                    getPathList().clear();
                    setPathList(DocumentExtensions.getImagePaths(getActivity()));
                    for (int k = 0; k < getPathList().size(); k++) {
                        itemList.add(new SelectableItem(getPathList().get(k).toString()));
                    }
                    break;
                case "Audios":
                    List<File> aList = DocumentExtensions.getAudioFiles(getActivity());
                    // Only with more than two entries does index 2 exist to log.
                    if (aList.size() > 2) {
                        AppLogger.error("getAllAudios", "getAllAudios = " + aList.get(2).toString());
                    }
                    // Row taps and swipes look paths up by position, so the paths follow the rows
                    getPathList().clear();
                    for (int j = 0; j < aList.size(); j++) {
                        itemList.add(new SelectableItem(aList.get(j).toString()));
                        getPathList().add(aList.get(j).toString());
                    }
                    break;
                case "Videos":
                    getPathList().clear();
                    setPathList(DocumentExtensions.getVideoPaths(getActivity()));
                    for (int i2 = 0; i2 < getPathList().size(); i2++) {
                        itemList.add(new SelectableItem(getPathList().get(i2).toString()));
                    }
                    break;
                case "Apk":
                    // Keeps the Downloads entries whose text after the last dot, lowercased, is
                    // "apk". Example: "/x/App.APK" yields "apk" and is kept. "/x/readme" has no
                    // dot, so lastIndexOf gives -1, substring(0) is the whole path, and it is
                    // dropped.
                    File file = new File(String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)));
                    List<FileInfo> list = FilePathUtil.getFiles(file.getPath());
                    getPathList().clear();
                    // Rows are added only when the Downloads directory exists; otherwise the list
                    // stays empty.
                    if (file.exists()) {
                        for (int i = 0; i < list.size(); i++) {
                            String path = list.get(i).getPath();
                            String extension = path.substring(path.lastIndexOf(".") + 1).toLowerCase();
                            if (extension.equals("apk")) {
                                itemList.add(new SelectableItem(list.get(i).getPath()));
                                getPathList().add(list.get(i).getPath());
                            }
                        }
                        break;
                    }
                    break;
                case "Download":
                    // Every entry returned for the Downloads directory becomes a row, with no
                    // filtering.
                    File file2 = new File(String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)));
                    List<FileInfo> mCurFileInfoList = FilePathUtil.getFiles(file2.getPath());
                    AppLogger.error("mCurFileInfoList", "mCurFileInfoList = " + mCurFileInfoList.size());
                    getPathList().clear();
                    if (file2.exists()) {
                        for (int i3 = 0; i3 < mCurFileInfoList.size(); i3++) {
                            itemList.add(new SelectableItem(mCurFileInfoList.get(i3).getPath()));
                            getPathList().add(mCurFileInfoList.get(i3).getPath());
                        }
                    }
                    break;
                case "Document":
                    // Uses a fresh list and starts the background scan; the rows reach the adapter
                    // through onPostExecute, not through itemList.
                    fileInfoList = new CopyOnWriteArrayList();
                    loadingDialog = ProgressDialog.show(getActivity(), "", "Updating. Please wait...", true);
                    loadStorageFiles();
                    break;
                case "Storage":
                    // Reloads the directory last opened through openDirectory.
                    openDirectory(SelectActivity.currentPath);
                    break;
                case "Sdcard":
                    break;
            }
            initRecyclerView();
        }
    };

    /**
     * Walks all of external storage on the thread-pool executor. doInBackground fills fileInfoList
     * and refills pathList in the same order, so a Document row's position gives the same file in
     * both lists. onPostExecute runs on the UI thread, adds the results to the adapter and
     * dismisses loadingDialog. That is why callers must set fileInfoList first.
     */
    public final void loadStorageFiles() {
        new AsyncTask<Void, Void, List<app.model.FileInfo>>() {
            @Override
            protected void onPostExecute(List<app.model.FileInfo> result) {
                super.onPostExecute(result);
                // The result is fileInfoList itself; the adapter receives these entries through
                // addListItems, while itemList stays empty for Document.
                if (result != null) {
                    adapter.addListItems(fileInfoList);
                    adapter.notifyDataSetChanged();
                }
                loadingDialog.dismiss();
                // The empty view is hidden only when something was found; otherwise the state left
                // by initRecyclerView stays.
                if (fileInfoList.size() > 0) {
                    relativeLayout_empty.setVisibility(View.GONE);
                }
            }

            @Override
            protected List<app.model.FileInfo> doInBackground(Void... params) {
                // Clearing first keeps a repeated scan from adding duplicates.
                fileInfoList.clear();
                scanDirectory(Environment.getExternalStorageDirectory());
                // pathList is rebuilt in scan order so that row clicks by position open the
                // matching document.
                getPathList().clear();
                for (int i = 0; i < fileInfoList.size(); i++) {
                    getPathList().add(fileInfoList.get(i).getFile().getPath());
                }
                return fileInfoList;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Depth-first recursive walk that keeps the files whose content type, read from a URL
     * connection on the file, is a key of the MimeTypeRegistry map. listFiles returns null for a
     * non-directory or an unreadable one, which ends that branch.
     */
    public final void scanDirectory(File directory) {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            try {
                if (file.isFile()) {
                    app.model.FileInfo fileInfo = new app.model.FileInfo();
                    fileInfo.setTitle(file.getName());
                    fileInfo.setFile(file);
                    URLConnection connection = file.toURL().openConnection();
                    // A type that is not among the registry's keys drops the file from the
                    // results.
                    String mimeType = connection.getContentType();
                    if (MimeTypeRegistry.getMimeTypeMap().containsKey(mimeType)) {
                        fileInfo.setIconDrawable(MimeIconHelper.getIconDrawable(getActivity(), mimeType));
                        fileInfo.setIconResource(MimeIconHelper.getIconResource(getActivity(), mimeType));
                        fileInfo.setLabel(mimeType);
                        fileInfoList.add(fileInfo);
                        Log.i("TXT", file.getName());
                        Log.i("getPath", file.getPath());
                    }
                    // reading the type opened the file
                    connection.getInputStream().close();

                } else if (file.isDirectory()) {
                    scanDirectory(file.getAbsoluteFile());
                }
            } catch (Exception e2) {
                AppLogger.debug("AAAA", e2.getMessage());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_childen_select;
    }

    @Override
    public void onViewReady() {
        // LocalBroadcastManager delivers through the main thread after this method returns, so the
        // lists created below exist before either receiver runs.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(itemChoiseReceiver, new IntentFilter("setItemChoise"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(restartReceiver, new IntentFilter("reStartApp"));
        // initData replaces this list with the argument list right after.
        pathList = new ArrayList<>();
        itemList = new ArrayList<>();
        selectedPaths = new ArrayList<>();
        slideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.animation_traslate_up);
        initData();
        textView_nameSl.setText(selectType);
    }

    @Override
    public void initListeners() {
    }

    /**
     * pathList becomes the "listPath" argument list itself, and each path becomes a row. Document
     * discards those rows and scans storage instead.
     */
    public final void initData() {
        pathList = getArguments().getStringArrayList("listPath");
        selectType = getArguments().getString("KeyEvent");
        for (int i2 = 0; i2 < pathList.size(); i2++) {
            itemList.add(new SelectableItem(pathList.get(i2).toString()));
        }
        if (selectType.equals("Document")) {
            if (itemList != null) {
                itemList.clear();
            }
            fileInfoList = new CopyOnWriteArrayList();
            loadStorageFiles();
            // The dialog is shown after the task starts, yet onPostExecute can only run on the
            // main thread after this method returns, so loadingDialog is set by the time it is
            // dismissed.
            loadingDialog = ProgressDialog.show(getActivity(), "", "Loading. Please wait...", true);
        }
        initRecyclerView();
    }

    /**
     * Builds a new adapter over itemList and a new touch helper on every call. The empty view
     * shows, and the choose-all icon is hidden, when there are no rows.
     */
    public final void initRecyclerView() {
        adapter = new SelectFragmentAdapter(getActivity(), null, null);
        recyclerView_select.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView_select.setLayoutManager(linearLayoutManager);
        adapter.updateItems(itemList, selectType);
        adapter.setChoiseListener(this);
        recyclerView_select.setAdapter(adapter);
        if (itemList.size() == 0) {
            relativeLayout_empty.setVisibility(View.VISIBLE);
            imageView_choise_all.setVisibility(View.INVISIBLE);
        } else {
            relativeLayout_empty.setVisibility(View.INVISIBLE);
            imageView_choise_all.setVisibility(View.VISIBLE);
        }
        clickHelper = new RowTouchListener(getActivity(), recyclerView_select);
        // Taps on the item checkbox go to onIndependentViewClicked, which does nothing here,
        // instead of to onRowClicked.
        clickHelper.setIndependentViews(R.id.btn_choise_item);
        clickHelper.setClickable(new RowTouchListener.RowClickListener() {
            @Override
            public void onRowClicked(int position) {
                // The path comes from the static pathList at the same position. File.length() is 0
                // for an empty file and also for a path that does not exist; both get the error
                // toast.
                RecyclerView.ViewHolder vh = recyclerView_select.findViewHolderForAdapterPosition(position);
                String path = ChildenSelectFragment.pathList.get(position).toString();
                File file = new File(path);
                if (file.length() == 0) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.errorFile), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (selectType.equals("Images")) {
                    openPreviewActivity(getPathList(), position, selectType);
                } else if (selectType.equals("Audios")) {
                    // Toggles playback on the row's holder; a row that is not laid out has no
                    // holder, and nothing happens.
                    if (vh != null) {
                        if (vh instanceof SelectFragmentAdapter.ViewHolder) {
                            ((SelectFragmentAdapter.ViewHolder) vh).togglePlayback(position);
                        }
                    }
                } else if (selectType.equals("Videos")) {
                    openPreviewActivity(getPathList(), position, selectType);
                } else if (selectType.equals("Apk")) {
                    // APK rows are not opened on click
                } else if (selectType.equals("Download")) {
                    // A directory is opened in place; videos and images are previewed with the
                    // type overridden. Any other file is wrapped as the single entry of
                    // fileInfoList and opened at index 0.
                    if (file.isDirectory()) {
                        openDirectory(getPathList().get(position).toString());
                    } else if (MediaTypeChecker.isVideo(path)) {
                        openPreviewActivity(getPathList(), position, "Videos");
                    } else if (MediaTypeChecker.isImage(path)) {
                        openPreviewActivity(getPathList(), position, "Images");
                    } else {
                        addFileInfo(file);
                        DocumentExtensions.openDocument(getContext(), fileInfoList, 0);
                    }
                } else if (selectType.equals("Document")) {
                    // The position indexes fileInfoList directly, because pathList was built from
                    // it in the same order.
                    DocumentExtensions.openDocument(getContext(), fileInfoList, position);
                } else if (selectType.equals("Storage")) {
                    if (file.isDirectory()) {
                        openDirectory(getPathList().get(position).toString());
                    } else if (MediaTypeChecker.isVideo(path)) {
                        openPreviewActivity(getPathList(), position, "Videos");
                    } else if (MediaTypeChecker.isImage(path)) {
                        openPreviewActivity(getPathList(), position, "Images");
                    } else {
                        addFileInfo(file);
                        DocumentExtensions.openDocument(getContext(), fileInfoList, 0);
                    }
                }
            }

            @Override
            public void onIndependentViewClicked(int position, int viewID) {

            }
        });
        // The rename and details swipe buttons pass the path at the swiped position to
        // SelectActivity; the cast requires that activity to be the host.
        clickHelper.setSwipeOptionViews(R.id.btn_renamemain, R.id.btn_deltais);
        clickHelper.setSwipeable(R.id.rowFG, R.id.rowBG, new RowTouchListener.SwipeOptionClickListener() {
            @Override
            public void onSwipeOptionClicked(int viewID, int position) {
                if (viewID == R.id.btn_renamemain) {
                    AppLogger.error("getPath", "getPath = " + getPathList().size());
                    ((SelectActivity) getActivity()).showRenameFolder(pathList.get(position));
                } else if (viewID == R.id.btn_deltais) {
                    ((SelectActivity) getActivity()).showFolderInfo(pathList.get(position));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Toggles between ticking and clearing every row, then redraws. Example: with 4 rows and
     * allSelected true, all 4 are ticked, "Select(4)" shows, the bar slides up and allSelected
     * becomes false. The next tap clears them, shows "Select(0)", hides the bar and sets
     * allSelected back to true.
     */
    public void setEventChoiseAll() {
        // The select branch sets this back to true at its end; the clear branch leaves it false,
        // so the next manual tick animates the bar.
        bottomHidden = false;
        if (allSelected) {
            // A new list is created instead of clearing, so a list already handed to a preview or
            // dialog keeps its contents.
            selectedPaths = new ArrayList<>();
            for (int i2 = 0; i2 < itemList.size(); i2++) {
                selectedPaths.add(itemList.get(i2).getName());
                itemList.get(i2).setSelected(true);
            }
            imageView_choise_all.setImageResource(R.drawable.ic_choise_all_selected);
            allSelected = false;
            textView_select.setText("Select(" + itemList.size() + ")");
            // The count and the compress bar show as when a row is ticked.
            textView_nameSl.setVisibility(View.GONE);
            textView_select.setVisibility(View.VISIBLE);
            relativeLayout_bottom.startAnimation(slideAnimation);
            relativeLayout_bottom.setVisibility(View.VISIBLE);
            bottomHidden = true;
        } else {
            imageView_choise_all.setImageResource(R.drawable.ic_choise_all_unselected);
            selectedPaths.clear();
            allSelected = true;
            textView_select.setText("Select(" + selectedPaths.size() + ")");
            for (int i2 = 0; i2 < itemList.size(); i2++) {
                itemList.get(i2).setSelected(false);
            }
            // INVISIBLE keeps the icon's layout space while hiding it.
            imageView_choise_all.setVisibility(View.INVISIBLE);
            textView_select.setVisibility(View.INVISIBLE);
            relativeLayout_bottom.setVisibility(View.GONE);
            textView_nameSl.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    public void setEventBack() {
        getActivity().onBackPressed();
    }

    /**
     * Passes the full path list, the start position, the type and the current selection to
     * PreViewImageActivity.
     */
    public final void openPreviewActivity(ArrayList<String> listPath, int position, String type) {
        Intent intent = new Intent(getActivity(), PreViewImageActivity.class);
        intent.putStringArrayListExtra("listpath", listPath);
        intent.putExtra("pos", position);
        intent.putExtra("KeyEvent", type);
        intent.putStringArrayListExtra("listchoise", selectedPaths);
        startActivity(intent);
    }

    @Override
    public void onItemSelected(int position) {

    }

    /**
     * Stores the path in SelectActivity.currentPath, so the Storage case of the restart receiver
     * can reopen it, and rebuilds both lists in step. A directory named "0" is titled "Storage".
     * Example: "/storage/emulated/0" gives "Storage", and "/storage/emulated/0/Music" gives
     * "Music".
     */
    public void openDirectory(String mCurPath) {
        SelectActivity.currentPath = mCurPath;
        File file = new File(SelectActivity.currentPath);
        List<FileInfo> mCurFileInfoList2 = FilePathUtil.getFiles(SelectActivity.currentPath);
        pathList.clear();
        itemList.clear();
        for (int i2 = 0; i2 < mCurFileInfoList2.size(); i2++) {
            itemList.add(new SelectableItem(mCurFileInfoList2.get(i2).getPath()));
            pathList.add(mCurFileInfoList2.get(i2).getPath());
        }
        String fileFormatType = file.getName();
        if (fileFormatType.equals("0")) {
            fileFormatType = "Storage";
        }
        textView_nameSl.setText(fileFormatType);
        initRecyclerView();
    }

    /**
     * Leaves fileInfoList holding only this file, so openDocument at index 0 opens it. If reading
     * the type fails, the type stays "". The icon drawable is set only for registry types, while
     * the icon resource and the label are always set.
     */
    public final void addFileInfo(File file) {
        if (fileInfoList == null) {
            fileInfoList = new CopyOnWriteArrayList();
        } else {
            fileInfoList.clear();
        }

        app.model.FileInfo fileInfo = new app.model.FileInfo();
        fileInfo.setTitle(file.getName());
        fileInfo.setFile(file);
        String mimeType = "";
        try {
            URLConnection connection = file.toURL().openConnection();
            mimeType = connection.getContentType();
            // reading the type opened the file
            connection.getInputStream().close();
        } catch (IOException ignored) {
        }
        if (MimeTypeRegistry.getMimeTypeMap().containsKey(mimeType)) {
            fileInfo.setIconDrawable(MimeIconHelper.getIconDrawable(getActivity(), mimeType));
        }
        fileInfo.setIconResource(MimeIconHelper.getIconResource(getActivity(), mimeType));
        fileInfo.setLabel(mimeType);
        fileInfoList.add(fileInfo);
        Log.i("TXT", file.getName());
        Log.i("getPath", file.getPath());
    }

    /**
     * Returns the raw static list, which is shared by every caller.
     */
    public static ArrayList getPathList() {
        return pathList;
    }

    /**
     * Replaces the reference and returns the same list.
     */
    public static ArrayList setPathList(ArrayList<String> aList) {
        pathList = aList;
        return aList;
    }

    @Override
    public void onDestroy() {
        // Unregisters both receivers registered in onViewReady(), so later broadcasts no
        // longer reach this instance.
        super.onDestroy();
        // Removes the touch helper that onResume added.
        recyclerView_select.removeOnItemTouchListener(clickHelper);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(itemChoiseReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(restartReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attaches the current touch helper so row taps and swipes reach it.
        recyclerView_select.addOnItemTouchListener(clickHelper);
    }

    /**
     * Only releases the adapter's media player; this does nothing before the first adapter exists.
     */
    public void notifyAdapterChanged() {
        if (null == adapter) {
            return;
        }
        adapter.releaseMediaPlayer();
    }

    /**
     * A user who is not premium, with a counter above 2 while the limit is enabled, goes to the
     * purchase screen; anyone else gets the dialog. Example: counts 0, 1 and 2 open the dialog.
     * Each success adds 1, and from 3 on the purchase screen opens.
     */
    public void compress() {
        if (!AppPromotionApplication.isPremium() && AppPromotionApplication.getCounter().getCount() > 2 && AppPromotionApplication.isLimitEnabled()) {
            Intent intent = new Intent(getContext(), PurchaseFirstActivity.class);
            startActivity(intent);
        } else {
            DialogCompress dialog = new DialogCompress(getActivity(), 0);
            // The dialog receives the selectedPaths list itself, not a copy.
            dialog.setFilePaths(selectedPaths);
            dialog.setUseExternalStorage(true);
            dialog.setListener(new DialogCompress.CompressListener() {
                @Override
                public void onSuccess() {
                    adapter.notifyDataSetChanged();
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.Successful), Toast.LENGTH_SHORT).show();
                    AppPromotionApplication.getCounter().setCount(AppPromotionApplication.getCounter().getCount() + 1);
                }

                @Override
                public void onFailure() {

                }
            });
            dialog.show();
        }
    }
}
