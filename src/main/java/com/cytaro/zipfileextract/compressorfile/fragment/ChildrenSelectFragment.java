/*
 * Shows a selectable list of files of one category (images, audios, videos, APKs, downloads,
 * documents or a storage folder), lets the user act on rows, and gates compression behind a usage
 * count and an in-app purchase. The type and starting paths come in under "KeyEvent" and
 * "listPath"; setupRecyclerView then builds the adapter and row handlers from itemList and the
 * static pathList, which must stay index-aligned because taps and swipes look paths up by
 * position. Two local broadcasts drive the list: "setItemChoise" recounts checked rows and shows
 * or hides the bottom bar, and "reStartApp" reloads the category. Billing is bound and set up in
 * n, used by showPurchaseDialog, and released in d0.
 */
package com.cytaro.zipfileextract.compressorfile.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.Settings;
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

import app.zip.extract.core.base.BaseFragment;
import app.zip.extract.core.dialog.PurchaseDialog;
import app.zip.extract.core.file.FileInfo;
import app.zip.extract.core.file.FileManager;
import app.zip.extract.core.file.MediaStoreUtils;
import app.zip.extract.core.file.mime.MimeIcons;
import app.zip.extract.core.file.mime.MimeTypes;
import app.zip.extract.core.model.DocumentItem;
import app.zip.extract.core.model.SelectItem;
import app.zip.extract.core.util.EventTracker;
import app.zip.extract.core.util.FileTypeUtils;
import app.zip.extract.core.util.LogUtils;
import app.zip.extract.core.util.billing.BillingHelper;
import app.zip.extract.core.util.billing.BillingResult;
import app.zip.extract.core.util.billing.Purchase;

import com.android.vending.billing.IInAppBillingService;
import com.cytaro.zipfileextract.compressorfile.AppPromotionApplication;
import com.cytaro.zipfileextract.compressorfile.R;
import com.cytaro.zipfileextract.compressorfile.adapter.SelectFragmentAdapter;
import com.cytaro.zipfileextract.compressorfile.dialog.DialogCompress;
import com.cytaro.zipfileextract.compressorfile.view.activity.PreViewImageActivity;
import com.cytaro.zipfileextract.compressorfile.view.activity.SelectActivity;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Acts as both the adapter's click listener and a view click listener, but both callbacks are
 * empty; row taps go through the selectionHelper callbacks built in setupRecyclerView.
 */
public class ChildrenSelectFragment extends BaseFragment implements SelectFragmentAdapter.OnItemClickListener, View.OnClickListener {
    public ImageView imageView_back, imageView_choise_all;
    public RecyclerView recyclerView_select, mPathListView;
    public d.l.a.b_2 selectionHelper;
    public SelectFragmentAdapter adapter;
    public RelativeLayout relativeLayout_bottom, relativeLayout_empty;
    /**
     * One SelectItem per row, carrying the checked flag that itemChoiseReceiver and
     * setEventChoiseAll read and write.
     */
    public ArrayList<SelectItem> itemList;
    /**
     * Paths of the checked rows, rebuilt on every "setItemChoise" broadcast and handed to the
     * compress dialog and the preview screen.
     */
    public ArrayList<String> choiseList;
    public TextView textView_select, textView_nameSl;

    /**
     * Static, so every instance shares the current category string; it picks the row-tap branch
     * and the reload case in restartReceiver.
     */
    public static String fileType = "";
    public Animation bottomBarAnimation;
    /**
     * True while the bottom bar is on screen, so the slide-up animation plays only on the first
     * selection, not on every recount.
     */
    public boolean bottomBarShown = false;
    /**
     * Toggle state for the select-all icon: true means the next press checks every row, false
     * means it clears them all.
     */
    public boolean selectAllPending = true;
    /**
     * Static and shared; entry i must be the path of row i, since row taps, swipe actions and
     * previews all index it by adapter position.
     */
    public static ArrayList<String> pathList;

    /**
     * Filled by scanDirectory or addSingleFileInfo and passed to MediaStoreUtils.openFile; a
     * CopyOnWriteArrayList so the background scan can add while the main thread reads.
     */
    public List<DocumentItem> fileInfoList;
    public ProgressDialog progressDialog;
    public boolean billingAvailable;
    public IInAppBillingService mService;

    public BillingHelper mHelper; // in-app billing
    /**
     * Product id sent to launchPurchaseFlow and named in the purchase event logs.
     */
    public String purchaseSku = "free_trial_3days";
    /**
     * Device ANDROID_ID, read in n and sent as the purchase payload that verifyPurchase later
     * compares.
     */
    public String androidId = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_children_select;
    }

    @Override
    public void initView() {
        // Both receivers are registered here and unregistered in d0; registering one without the
        // other would leak it or throw on unregister.
        LocalBroadcastManager.getInstance(p()).registerReceiver(itemChoiseReceiver, new IntentFilter("setItemChoise"));
        LocalBroadcastManager.getInstance(p()).registerReceiver(restartReceiver, new IntentFilter("reStartApp"));

        // Fresh lists before loadArguments fills them; pathList is replaced right away by the list
        // read under "listPath".
        pathList = new ArrayList<>();
        itemList = new ArrayList<>();
        choiseList = new ArrayList<>();
        bottomBarAnimation = AnimationUtils.loadAnimation(p(), R.anim.animation_traslate_up);

        loadArguments();
        textView_nameSl.setText(fileType);
    }

    @Override
    public void i0() {
        super.i0();
        // Passes the current selectionHelper to the list; setupRecyclerView builds a new helper
        // each time it runs, so this passes whichever one was built last.
        recyclerView_select.a(selectionHelper);
    }

    @Override
    public void initData() {

    }

    @Override
    public void f0() {
        super.f0();
    }

    public void notifyAdapterChanged() {
        // Does nothing before setupRecyclerView has created the adapter.
        if(adapter == null) {
            return;
        }
        adapter.d();
    }

    @Override
    public void d0() {
        super.d0();
        // Releases the same helper, receivers and billing connection that i0, initView and n set
        // up.
        recyclerView_select.b(selectionHelper);
        LocalBroadcastManager.getInstance(p()).unregisterReceiver(itemChoiseReceiver);
        LocalBroadcastManager.getInstance(p()).unregisterReceiver(restartReceiver);

        if (mServiceConn != null) {
            // mServiceConn is assigned in its field initializer, so this null check never skips
            // the unbind.
            w().unbindService(mServiceConn);
        }
    }

    @Override
    public void n(android.os.Bundle savedInstanceState){
        super.n(savedInstanceState);
        Intent serviceIntent =
                new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Setting the package makes the bind intent explicit, aimed only at the Play Store app.
        serviceIntent.setPackage("com.android.vending");
        w().bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);

        mHelper = new BillingHelper(w(), "YOUR_BASE64_ENCODED_PUBLIC_KEY");
        mHelper.enableDebugLogging(true);
        // Setup runs asynchronously; the listener only updates billingAvailable.
        mHelper.startSetup(new BillingHelper.OnSetupFinishedListener() {
            @Override
            public void onSetupFinished(BillingResult result) {
                if (result.isSuccess()) {
                    billingAvailable = true;
                }
                StringBuilder errorStrBuilder = new StringBuilder("In-app Billing setup failed: ");
                errorStrBuilder.append(result);
                billingAvailable = false;

            }
        });

        // Stored for the purchase payload; verifyPurchase reads the same setting again to compare.
        androidId = Settings.Secure.getString(w().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public final void loadFileInfo() {
        // Scans storage on the thread pool so the UI thread is not blocked; onPostExecute runs
        // back on the main thread.
        new AsyncTask<Void, Void, List<DocumentItem>>() {
            @Override
            public List<DocumentItem> doInBackground(Void... params) {
                // Clearing first makes a reload replace the old results rather than append to
                // them.
                fileInfoList.clear();

                File mCurDir = Environment.getExternalStorageDirectory();
                scanDirectory(mCurDir);

                // pathList is rebuilt from fileInfoList in the same order, so row i maps to
                // fileInfoList entry i, which the Document branch of the tap handler relies on.
                pathList.clear();
                for(int i = 0; i < fileInfoList.size(); i++) {
                    pathList.add(fileInfoList.get(i).getFile().getPath());
                }

                return fileInfoList;
            }

            @Override
            public void onPostExecute(List<DocumentItem> result) {
                super.onPostExecute(result);

                if (result != null) {
                    adapter.setDocuments(fileInfoList);
                    adapter.c();
                }

                // Assumes progressDialog was shown before this runs; both callers show it on the
                // main thread, and onPostExecute cannot run there until they return.
                progressDialog.dismiss();

                // The empty view is only hidden here; when nothing is found it keeps whatever
                // state setupRecyclerView gave it.
                if (fileInfoList.size() > 0) {
                    relativeLayout_empty.setVisibility(View.GONE);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public final void loadArguments() {
        // Both values must be present: a missing list or type would throw on the loop or the
        // equals call below.
        pathList = u().getStringArrayList("listPath");
        fileType = u().getString("KeyEvent");

        for(int i = 0; i < pathList.size(); i++) {
            itemList.add(new SelectItem(pathList.get(i).toString()));
        }

        // Documents ignore the passed paths: the rows are cleared and the real list arrives later
        // from a full storage scan.
        if(fileType.equals("Document")) {
            if(itemList != null) {
                itemList.clear();
            }

            fileInfoList = new CopyOnWriteArrayList<>();
            loadFileInfo();

            // Shown after the task starts; this is safe because onPostExecute, which dismisses it,
            // is queued to the main thread.
            progressDialog = ProgressDialog.show(p(), "", "Loading. Please wait...", true);
        }

        setupRecyclerView();
    }

    public final void setupRecyclerView() {
        // A new adapter is built on every call, so reloads and directory changes always start with
        // fresh rows.
        adapter = new SelectFragmentAdapter(p(), null, null);
        recyclerView_select.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(w(), LinearLayoutManager.VERTICAL, false);

        recyclerView_select.setLayoutManager(llm);
        adapter.setData(itemList, fileType);
        adapter.setOnItemClickListener(this);
        recyclerView_select.setAdapter(adapter);

        // With no rows the empty view shows and the select-all icon hides, since there is nothing
        // to select.
        if(itemList.size() == 0) {
            relativeLayout_empty.setVisibility(View.VISIBLE);
            imageView_choise_all.setVisibility(View.INVISIBLE);
        } else {
            relativeLayout_empty.setVisibility(View.INVISIBLE);
            imageView_choise_all.setVisibility(View.VISIBLE);
        }

        // Rebuilt with the adapter so its callbacks capture the lists as they are now.
        selectionHelper = new d.l.a.b_2(p(),recyclerView_select);
        selectionHelper.a(R.id.btn_choise_item);
        selectionHelper.a(new d.l.a.b_2.h_2() {
            @Override
            public void a(int position) {
                // May be null when the row is off screen; only the audio branch uses it and checks
                // for that.
                RecyclerView.ViewHolder itemView = recyclerView_select.c(position);

                String strPath = pathList.get(position).toString();

                File f = new File(strPath);

                // A file of length zero is reported with an error toast and not opened.
                if(f.length() == 0) {
                    Toast.makeText(p(), p().getResources().getString(R.string.errorFile), Toast.LENGTH_SHORT).show();
                } else {
                    if(fileType.equals("Images")) {
                        // Images and videos open the preview with the whole pathList and the
                        // tapped index, so the preview can page through the list.
                        openPreview(pathList, position, fileType);
                    } else if(fileType.equals("Audios")) {
                        if(itemView != null && itemView instanceof SelectFragmentAdapter.ViewHolder) {
                            SelectFragmentAdapter.ViewHolder holder = (SelectFragmentAdapter.ViewHolder) itemView;
                            holder.playAudio(position);
                        }
                    } else if(fileType.equals("Videos")) {
                        openPreview(pathList, position, fileType);
                    } else if(fileType.equals("Apk")) {

                    } else if(fileType.equals("Download")) {
                        // Downloads and Storage share one flow: folders navigate in place, videos
                        // and images preview, and anything else opens through a one-entry list.
                        int len = itemList.size();

                        if(f.isDirectory()) {
                            openDirectory(pathList.get(position).toString());
                        } else {
                            if(FileTypeUtils.isVideo(strPath)) {
                                openPreview(pathList, position, "Videos");
                            } else if(FileTypeUtils.isImage(strPath)) {
                                openPreview(pathList, position, "Images");
                            } else {
                                addSingleFileInfo(f);

                                // Index 0 because addSingleFileInfo has just reset fileInfoList to
                                // this one file.
                                MediaStoreUtils.openFile(w(), fileInfoList, 0);
                            }
                        }
                    } else if(fileType.equals("Document")) {
                        // Relies on fileInfoList and pathList sharing order, as loadFileInfo
                        // builds them.
                        MediaStoreUtils.openFile(w(), fileInfoList, position);
                    } else if(fileType.equals("Storage")) {
                        int len = itemList.size();

                        if(f.isDirectory()) {
                            openDirectory(pathList.get(position).toString());
                        } else {
                            if(FileTypeUtils.isVideo(strPath)) {
                                openPreview(pathList, position, "Videos");
                            } else if(FileTypeUtils.isImage(strPath)) {
                                openPreview(pathList, position, "Images");
                            } else {
                                addSingleFileInfo(f);

                                MediaStoreUtils.openFile(w(), fileInfoList, 0);
                            }
                        }
                    }
                }
            }

            @Override
            public void a(int from, int to) {

            }
        });

        // Registers the rename and delete buttons revealed behind a row; the callback below tells
        // them apart by id.
        selectionHelper.b(R.id.btn_renamemain,R.id.btn_deltais);
        selectionHelper.a(R.id.rowFG, R.id.rowBG, new d.l.a.b_2.k_2() {
            @Override
            public void a(final int id, int position) {
                if(id == R.id.btn_renamemain) {
                    LogUtils.debug("getPath", "getPath = " + pathList.size());

                    ((SelectActivity) p()).showRenameDialog(pathList.get(position).toString());

                } else if(id == R.id.btn_deltais) {
                    ((SelectActivity) p()).showDeleteDialog(pathList.get(position).toString());
                }
            }
        });
    }

    /**
     * Walks the tree depth-first and keeps only files whose guessed content type has an entry in
     * MimeTypes' map, for example a file guessed as "application/pdf" is kept only if that key
     * exists there.
     */
    public final void scanDirectory(File directory) {
        File[] files = directory.listFiles();

        // listFiles() returns null for directories that cannot be read
        if (files == null) {
            return;
        }

        for (File file: files) {
            try {
                if (file.isFile()) {
                    DocumentItem fileInfo = new DocumentItem();

                    fileInfo.setName(file.getName());
                    fileInfo.setFile(file);

                    // The content type is guessed from the file URL through URLConnection, not
                    // from file contents the code reads itself.
                    URLConnection urlConnection = file.toURL().openConnection();
                    String contentType = urlConnection.getContentType();

                    if (MimeTypes.getMimeMap().containsKey(contentType)) {
                        fileInfo.setIcon(MimeIcons.getIcon(p(), contentType));
                        fileInfo.setIconRes(MimeIcons.getIconRes(p(), contentType));
                        fileInfo.setMimeType(contentType);

                        fileInfoList.add(fileInfo);
                        Log.i("TXT", file.getName());
                        Log.i("getPath", file.getPath());
                    }
                    // reading the type opened the file
                    urlConnection.getInputStream().close();

                } else if (file.isDirectory()) {
                    // Recurses into every subfolder, so a deep tree costs one stack frame per
                    // level.
                    scanDirectory(file.getAbsoluteFile());
                }
            } catch (Exception e){
                LogUtils.error("AAAA", e.getMessage());
            }
        }
    }

    /**
     * Leaves fileInfoList holding exactly this one file so callers can open index 0.
     */
    public final void addSingleFileInfo(File file) {
        if (fileInfoList == null) {
            fileInfoList = new CopyOnWriteArrayList<>();
        } else {
            fileInfoList.clear();
        }

        DocumentItem fileInfo = new DocumentItem();

        fileInfo.setName(file.getName());
        fileInfo.setFile(file);

        String contentType = "";

        try {
            URLConnection urlConnection = file.toURL().openConnection();
            // If opening the connection fails, contentType stays empty and the file is still added
            // below.
            contentType = urlConnection.getContentType();
            // reading the type opened the file
            urlConnection.getInputStream().close();
        } catch (IOException ignored) {}

        // The icon is set only for known types, but the icon resource and mime type are always
        // set, even for an empty or unknown type.
        if (MimeTypes.getMimeMap().containsKey(contentType)) {
            fileInfo.setIcon(MimeIcons.getIcon(p(), contentType));
        }

        fileInfo.setIconRes(MimeIcons.getIconRes(p(), contentType));
        fileInfo.setMimeType(contentType);

        fileInfoList.add(fileInfo);
        Log.i("TXT", file.getName());
        Log.i("getPath", file.getPath());
    }

    @Override
    public void onItemClick(int position) {

    }

    /**
     * Rebuilds choiseList from the checked flags, so the count is always exact rather than tracked
     * incrementally.
     */
    public BroadcastReceiver itemChoiseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            choiseList.clear();

            // The bar animates in only on the transition from hidden to shown.
            if(bottomBarShown == false) {
                textView_select.setVisibility(View.VISIBLE);
                imageView_choise_all.setVisibility(View.VISIBLE);
                relativeLayout_bottom.startAnimation(bottomBarAnimation);
                relativeLayout_bottom.setVisibility(View.VISIBLE);
                bottomBarShown = true;
            }

            for(int i = 0; i < itemList.size(); i++) {
                if(itemList.get(i).isChecked()) {
                    choiseList.add(itemList.get(i).getPath());
                }
            }

            textView_nameSl.setVisibility(View.GONE);

            textView_select.setText("Select (" + choiseList.size() + ")");

            // With nothing checked the screen returns to title mode and bottomBarShown resets, so
            // the next selection animates the bar again.
            if(choiseList.size() == 0) {
                textView_select.setVisibility(View.GONE);
                textView_nameSl.setVisibility(View.VISIBLE);
                relativeLayout_bottom.setVisibility(View.GONE);
                imageView_choise_all.setVisibility(View.GONE);
                bottomBarShown = false;
            }

            // The icon shows the full state only when every row is checked, for example 5 of 5; at
            // 2 of 5 it shows the other image.
            if(choiseList.size() == itemList.size()) {
                imageView_choise_all.setImageResource(R.drawable.e30ebc8c56a24c58834d41e1bc9305b5);
            } else {
                imageView_choise_all.setImageResource(R.drawable.td6c35c1c4fc4c53b9f60c26ec045115);
            }
        }
    };

    public BroadcastReceiver restartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rows are always cleared first; a type with no case below, or "Sdcard", ends with an
            // empty list.
            itemList.clear();
            ArrayList<FileInfo> list = new ArrayList<>();

            switch (fileType) {
                case "Images": {
                    pathList.clear();
                    // Images and Videos replace the static pathList with a new list, while the
                    // other cases refill the existing one.
                    pathList = MediaStoreUtils.getAllImages(p());
                    for (int i = 0; i < pathList.size(); i++) {
                        itemList.add(new SelectItem(pathList.get(i).toString()));
                    }
                    break;
                }
                case "Audios": {
                    list = new ArrayList<>();

                    List path = MediaStoreUtils.getAllAudios((Context) p());

                    if (path.size() > 2) {
                        LogUtils.debug("getAllAudios", "getAllAudios = "+path.get(2).toString());
                    }

                    // Row taps and swipes look paths up by position, so the paths follow the rows
                    pathList.clear();
                    // Each path is added to both lists in the same order, keeping row i and
                    // pathList entry i in step.
                    for (int i = 0; i < path.size(); i++) {
                        itemList.add(new SelectItem(path.get(i).toString()));
                        pathList.add(path.get(i).toString());

                    }

                    break;
                }
                case "Videos": {
                    pathList.clear();
                    pathList = MediaStoreUtils.getAllVideos(p());
                    for(int i = 0; i < pathList.size(); i++){
                        itemList.add(new SelectItem(pathList.get(i).toString()));

                    }
                    break;
                }
                case "Apk": {
                    File mCurDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "");
                    List<FileInfo> mCurFileInfoList = FileManager.getFileList(mCurDir.getPath());

                    pathList.clear();
                    if (mCurDir.exists()) {
                        for(int i = 0; i < mCurFileInfoList.size(); i++)
                        {
                            String link = mCurFileInfoList.get(i).getPath();
                            // Matches on the text after the last dot, ignoring case: "Game.APK"
                            // gives "apk" and matches; with no dot, lastIndexOf gives -1 and the
                            // whole path is compared.
                            if (link.substring(link.lastIndexOf(".") + 1).toLowerCase().equals("apk")) {
                                itemList.add(new SelectItem(mCurFileInfoList.get(i).getPath()));
                                pathList.add(mCurFileInfoList.get(i).getPath());
                            }
                        }
                    }
                    break;
                }
                case "Download": {
                    File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "");
                    List<FileInfo> mCurFileInfoList = FileManager.getFileList(f.getPath());
                    LogUtils.debug("mCurFileInfoList", "mCurFileInfoList = "+mCurFileInfoList.size());
                    pathList.clear();
                    // When the folder is missing, both lists stay empty.
                    if (f.exists()) {
                        for (int i = 0; i < mCurFileInfoList.size(); i++) {
                            itemList.add(new SelectItem(mCurFileInfoList.get(i).getPath()));
                            pathList.add(mCurFileInfoList.get(i).getPath());

                        }
                    }

                    break;
                }
                case "Document":
                    // setupRecyclerView below runs with no rows; the scanned documents replace
                    // them when the task finishes.
                    fileInfoList = new CopyOnWriteArrayList<>();
                    progressDialog = ProgressDialog.show(p(), "", "Updating. Please wait...", true);
                    loadFileInfo();
                    break;
                case "Storage":
                    // Reloads the folder the user last navigated to, which openDirectory keeps in
                    // SelectActivity.currentPath.
                    openDirectory(SelectActivity.currentPath);
                    break;
                case "Sdcard":
                    break;
            }

            setupRecyclerView();
        }
    };

    public void openDirectory(String path) {
        List<FileInfo> mCurFileInfoList = new ArrayList<FileInfo>();
        // Records the folder in the shared static so a "reStartApp" reload in Storage mode returns
        // to it.
        SelectActivity.currentPath = path;
        File mCurDir = new File(SelectActivity.currentPath);
        mCurFileInfoList = FileManager.getFileList(SelectActivity.currentPath);

        pathList.clear();
        itemList.clear();

        for (int i = 0; i < mCurFileInfoList.size(); i++) {
            itemList.add(new SelectItem(mCurFileInfoList.get(i).getPath()));
            pathList.add(mCurFileInfoList.get(i).getPath());
        }

        String title = mCurDir.getName();
        // A folder named "0" is titled "Storage" instead of "0".
        if (title.equals("0")) {
            title = "Storage";
        }

        textView_nameSl.setText(title);

        // Rows, adapter and helper are rebuilt for the new folder; the tap handler then uses the
        // new pathList.
        setupRecyclerView();
    }

    @Override
    public void onClick(View v) {

    }

    public void compress() {
        // Non-premium users get three free compressions: with a count of 0, 1 or 2 the dialog
        // opens, and at 3 or more the purchase dialog shows if purchases are enabled.
        if (!AppPromotionApplication.isPremium()) {
            if(AppPromotionApplication.getInstance().getCompressCount() > 2) {
                if(AppPromotionApplication.isPurchaseEnabled()) {
                    showPurchaseDialog();
                } else {
                    showDialogCompress();
                }
            } else {
                showDialogCompress();
            }
        } else {
            showDialogCompress();
        }
    }

    public void setEventBack() {
        p().onBackPressed();
    }

    public void setEventChoiseAll() {
        // Reset so that a later "setItemChoise" broadcast replays the bar animation.
        bottomBarShown = false;
        if(selectAllPending) {
            // Checks every row and puts every path in a new choiseList, so the count equals
            // itemList.size().
            choiseList = new ArrayList<>();
            for(int i = 0; i < itemList.size(); i++) {
                choiseList.add(itemList.get(i).getPath());
                itemList.get(i).setChecked(true);
            }
            imageView_choise_all.setImageResource(R.drawable.e30ebc8c56a24c58834d41e1bc9305b5);
            selectAllPending = false;
            textView_select.setText("Select(" + itemList.size() + ")");
        } else {
            imageView_choise_all.setImageResource(R.drawable.td6c35c1c4fc4c53b9f60c26ec045115);
            choiseList.clear();
            selectAllPending = true;
            textView_select.setText("Select(" + choiseList.size() + ")");
            for(int i = 0; i < itemList.size(); i++) {
                itemList.get(i).setChecked(false);
            }

            // Clearing all also hides the selection controls and bottom bar and restores the
            // title.
            imageView_choise_all.setVisibility(View.INVISIBLE);
            textView_select.setVisibility(View.INVISIBLE);
            relativeLayout_bottom.setVisibility(View.GONE);
            textView_nameSl.setVisibility(View.VISIBLE);
        }

        // Redraws the rows after their checked flags change.
        adapter.c();
    }

    public final void openPreview(ArrayList<String> arrPathSelected, int pos, String fileType) {
        Intent intent = new Intent(p(), PreViewImageActivity.class);
        intent.putStringArrayListExtra("listpath", arrPathSelected);
        intent.putExtra("pos", pos);
        intent.putExtra("KeyEvent", fileType);
        // The current choices travel with the preview so it can show which items are selected.
        intent.putStringArrayListExtra("listchoise", choiseList);
        a(intent);
    }

    public final void showPurchaseDialog() {
        EventTracker.logEvent("dialog_vip_open");

        PurchaseDialog purchaseAppDialog = new PurchaseDialog(p(), new PurchaseDialog.OnPurchaseClickListener() {
            @Override
            public void onPurchaseClick() {
                try {
                    // The SKU is reset to the trial product on each attempt, and androidId is sent
                    // as the payload that verifyPurchase checks.
                    purchaseSku = "free_trial_3days";
                    EventTracker.logPurchaseStart(purchaseSku);

                    mHelper.launchPurchaseFlow(p(), purchaseSku, 10001, mPurchaseFinishedListener, androidId);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        purchaseAppDialog.show();
    }

    public boolean verifyPurchase(Purchase purchase) {
        String str = purchase.getPayload();
        // Passes only when the returned payload equals this device's ANDROID_ID, the value sent in
        // launchPurchaseFlow.
        if (str.equals(Settings.Secure.getString(w().getContentResolver(), Settings.Secure.ANDROID_ID))) {
            return true;
        }

        return false;
    }

    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        new StringBuilder("onActivityResult(").append(requestCode).append(",").append(resultCode).append(",").append(data);
        // When mHelper is null, or it handles the result, the method returns without calling
        // super.a.
        if (mHelper == null || mHelper.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }

        super.a(requestCode, resultCode, data);
    }

    public ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = IInAppBillingService.Stub.asInterface(service);
        }
    };

    public BillingHelper.OnPurchaseFinishedListener mPurchaseFinishedListener = new BillingHelper.OnPurchaseFinishedListener() {
        @Override
        public void onPurchaseFinished(BillingResult result, Purchase purchase) {
            if (result.isFailure()) {
                // A response of -1005 is logged through logPurchaseAborted; every other failure is
                // logged as an error, and both show the same toast.
                if (result.getResponse() == -1005) {
                    EventTracker.logPurchaseAborted(purchaseSku);
                } else {
                    EventTracker.logPurchaseError(purchase, result.getResponse(), result.getMessage());
                }

                Toast.makeText(w(), "Purchase error. Please try again later!", Toast.LENGTH_LONG).show();
            } else {
                if (verifyPurchase(purchase)) {
                    try {
                        // Only these two SKUs grant premium, which is set in memory and saved; any
                        // other verified SKU changes nothing.
                        if (purchase.getSku().equals("free_trial_3days") ||
                                purchase.getSku().equals("buy_now")) {
                            EventTracker.logPurchaseSuccess(purchase);

                            Toast.makeText(w(), "Upgrade Premium Version successfully!", Toast.LENGTH_LONG).show();
                            AppPromotionApplication.setPremium(true);
                            AppPromotionApplication.getInstance().savePremium(true);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        EventTracker.logPurchaseError(purchase, ex.hashCode(), ex.getMessage());
                    }
                } else {
                    EventTracker.logPurchaseError(purchase, 1001, "Error purchasing. Authenticity verification failed!");
                    Toast.makeText(w(), "Error purchasing. Authenticity verification failed!", Toast.LENGTH_LONG).show();
                }
            }
        }
    };

    private void showDialogCompress() {
        DialogCompress dialog = new DialogCompress(p(), 0);
        // Compresses whatever choiseList holds when the dialog is built.
        dialog.setPaths(choiseList);
        dialog.setSelectMode(true);
        dialog.setOnCompressListener(new DialogCompress.OnCompressListener() {
            @Override
            public void onSuccess() {
                adapter.c();

                Toast.makeText(w(), w().getResources().getString(R.string.Successful), Toast.LENGTH_SHORT).show();

                // Each success raises the count that compress() checks against its free limit.
                AppPromotionApplication.getInstance().setCompressCount(AppPromotionApplication.getInstance().getCompressCount() + 1);
            }

            @Override
            public void onFailure() {

            }
        });
        dialog.show();
    }

}
