/*
 * Shows the files of one folder under external storage, opens subfolders and archives as stacked
 * fragments, and runs compress, extract, move, delete and share on a multi-item selection. Folder
 * contents come from FilePathUtil into fileList, which the adapter shows and which row positions
 * index; search narrows it into filteredFiles. Selection reaches the activity as local broadcasts
 * that updateSelection turns into selectedPaths; the bottom-bar actions then read that list.
 * Archives are listed and extracted by P7Zip commands on an io thread, with results handled on the
 * main thread. currentPath, selectedPaths and folderLevel are static, so every instance and any
 * other class see the same values. foundView must run before the other methods, because it creates
 * the adapter, lists and animations they use.
 */
package com.cytaro.zipfileextract.compressorfile.view.activity;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hzy.libp7zip.P7ZipApi;
import com.cytaro.zipfileextract.compressorfile.AppPromotionApplication;
import com.cytaro.zipfileextract.compressorfile.R;
import com.cytaro.zipfileextract.compressorfile.adapter.ListMainAdapter;
import com.cytaro.zipfileextract.compressorfile.base.BaseActivity;
import com.cytaro.zipfileextract.compressorfile.dialog.DialogCompress;
import com.cytaro.zipfileextract.compressorfile.dialog.DialogCreateFolder;
import com.cytaro.zipfileextract.compressorfile.dialog.DialogDeleteFolder;
import com.cytaro.zipfileextract.compressorfile.dialog.DialogExstract;
import com.cytaro.zipfileextract.compressorfile.dialog.DialogInfomationFolder;
import com.cytaro.zipfileextract.compressorfile.dialog.DialogPasswordCompress;
import com.cytaro.zipfileextract.compressorfile.dialog.DialogRenameFolder;
import com.cytaro.zipfileextract.compressorfile.dialog.DialogSortFolder;
import com.cytaro.zipfileextract.compressorfile.fragment.ChildenItemFragment;
import com.cytaro.zipfileextract.compressorfile.fragment.SettingFragment;
import com.cytaro.zipfileextract.compressorfile.receiver.AlarmNotificationReceiver;

import app.command.PathUtils;
import app.file.DocumentExtensions;
import app.file.FileInfo;
import app.file.FilePathUtil;
import app.file.mime.MimeIconHelper;
import app.file.mime.MimeTypeRegistry;
import app.model.FileEntry;
import app.share.ShareHelper;
import app.util.AppConstants;
import app.touch.recycler.RowTouchListener;
import app.util.AppLogger;
import app.util.AppPreferences;
import app.util.AppPrefs;
import app.util.PermissionUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Serves as click, long-click and adapter choice listener; the first two overrides are empty, so
 * row taps and swipes are handled by the RowTouchListener built in loadFolder.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener, ListMainAdapter.OnChoiseListener {
    /**
     * Absolute paths of the selected items. It is null until updateSelection or setChoiseAll
     * builds it, and several actions read get(0), so they need at least one entry.
     */
    public static ArrayList<String> selectedPaths;
    public static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Moved to the tapped item by openItem and openArchive, walked up with getParent by
     * onBackPressed, and reset to the root folder at the end of onResume and onActivityResult.
     */
    public static String currentPath = Environment.getExternalStorageDirectory().toString() + "/" + AppConstants.folderName;
    /**
     * Raised by one for each folder or archive fragment pushed; onBackPressed sets it back to 1 on
     * reaching the root folder.
     */
    public static int folderLevel = 1;
    /**
     * When true, a tap on a row whose path is already in selectedPaths is dropped in the row click
     * handler; setClode sets it back to false.
     */
    public static Boolean is_Look_Selected = false;
    public static Boolean isFolder = false;
    /**
     * When true, tapping an image or video shows a toast and opens no preview.
     */
    public static Boolean isSelectingFolder = false;
    public String fragmentTag;
    public File log;
    public ChildenItemFragment fragmentList;
    public Animation fadeAnimation;
    public Animation slideUpAnimation;
    public Animation slideDownAnimation;
    public ListMainAdapter adapter;
    /**
     * The list whose indexes row positions refer to. A tap swaps it for filteredFiles when a
     * search has run, and updateSelection swaps it for folderFiles on the "samblake" message.
     */
    public ArrayList<FileInfo> fileList;
    /**
     * Contents of the folder last opened through openItem.
     */
    public ArrayList<FileInfo> folderFiles;
    public RowTouchListener touchListener;
    public Boolean moveSuccess;
    public String category;
    public List<app.model.FileInfo> documentList;
    public AppPreferences preferences;
    public ConstraintLayout constraintLayout_bottom;
    public ConstraintLayout constraintLayout_search;
    public EditText editText_search;
    public FloatingActionButton fal;
    public ImageView imageView;
    public ImageView imageView_back;
    public ImageView imageView_choise_all;
    public ImageView imageView_close;
    public ImageView imageView_close_search;
    public ImageView imageView_compress;
    public ImageView imageView_extract;
    public ImageView imageView_folder;
    public ImageView imageView_search;
    public ImageView imageView_sort;
    public RecyclerView recyclerView_listData;
    public RelativeLayout relativeLayout;
    public RelativeLayout relativeLayout_compress;
    public RelativeLayout relativeLayout_delete;
    public RelativeLayout relativeLayout_empty;
    public RelativeLayout relativeLayout_extract;
    public RelativeLayout relativeLayout_movvie;
    public RelativeLayout relativeLayout_share;
    public RelativeLayout rlChoice;
    public RelativeLayout rlCreateFolder;
    public TextView textView_amount;
    public TextView textView_compress;
    public TextView textView_create;
    public TextView textView_exstract;
    /**
     * After loadFolder this is the same list object as fileList, not a copy; closing the search
     * hands it back to the adapter.
     */
    public ArrayList<FileInfo> allFiles;
    /**
     * Null until the first search; once built, row taps map positions through it instead of
     * fileList.
     */
    public ArrayList<FileInfo> filteredFiles;
    public File[] files;
    public FragmentManager fragmentManager;
    public String rootPath = Environment.getExternalStorageDirectory().toString() + "/" + AppConstants.folderName;
    /**
     * Lets the entrance animations of choice mode play only on the first choice message.
     */
    public Boolean showChoiceAnimation = true;
    /**
     * Gates createNewFolder; choice mode sets it to false and loadComponent sets it back to true.
     */
    public Boolean canCreateFolder = true;
    /**
     * Toggle state of the select-all button: true means the next press selects every row, false
     * means it clears them.
     */
    public Boolean canSelectAll = true;
    /**
     * Built from the last selected row that updateSelection meets in list order, so with several
     * items selected only that one is shared.
     */
    public String sharePath = "";
    /**
     * elapsedRealtime of the last row tap that was accepted, for the one-second debounce.
     */
    public long lastClickTime = 0L;
    /**
     * Wall-clock time of the first back press at the storage root, for the double-press exit.
     */
    public long lastBackPressTime = 0L;

    /**
     * Reloads rootPath, not currentPath, when a folder has been created.
     */
    public BroadcastReceiver mMessageReceiverCreateFolder = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MainActivity.this.refreshCurrentFolder();
        }
    };

    public BroadcastReceiver mMessageReceiverSort = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The sort type and order are handed to DocumentExtensions before the reload, so the
            // reload runs with them in place.
            DocumentExtensions.applySort(intent.getStringExtra("sortbytype"), intent.getStringExtra("order"));
            MainActivity.this.refreshCurrentFolder();
        }
    };

    public BroadcastReceiver mMessageReceiverReStartApp = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MainActivity.this.refreshCurrentFolder();
        }
    };

    /**
     * The "messageCreate" extra must be present, because equals is called on it directly; a null
     * extra throws here.
     */
    public BroadcastReceiver mMessageReceiverChoiseItem = new BroadcastReceiver() {
        @Override
        @SuppressLint("RestrictedApi")
        public void onReceive(Context context, Intent intent) {
            String messageCreate = intent.getStringExtra("messageCreate");
            // special message: reload the folder and leave choice mode
            if (messageCreate.equals("jordanlee")) {
                MainActivity.this.refreshCurrentFolder();
                MainActivity.this.updateSelection(MainActivity.currentPath);
                MainActivity.this.loadComponent();
            } else {
                // The fade and slide-up play once; after the first choice message only the
                // visibility changes are applied.
                if (MainActivity.this.showChoiceAnimation) {
                    MainActivity.this.rlChoice.startAnimation(MainActivity.this.fadeAnimation);
                    MainActivity.this.constraintLayout_bottom.startAnimation(MainActivity.this.slideUpAnimation);
                    MainActivity.this.showChoiceAnimation = false;
                    MainActivity.this.canCreateFolder = false;
                }
                MainActivity.this.relativeLayout.setVisibility(View.GONE);
                MainActivity.this.rlChoice.setVisibility(View.VISIBLE);
                MainActivity.this.imageView_choise_all.setVisibility(View.VISIBLE);
                MainActivity.this.imageView_close.setVisibility(View.VISIBLE);
                MainActivity.this.constraintLayout_bottom.setVisibility(View.VISIBLE);
                MainActivity.this.fal.setVisibility(View.GONE);
                MainActivity.this.rlCreateFolder.setBackgroundResource(R.drawable.vb502d338d214e2faef22d30de3c0ef3);
                MainActivity.this.canCreateFolder = false;
                MainActivity.this.textView_create.setTextColor(MainActivity.this.getResources().getColor(R.color.color_title));
                MainActivity.this.imageView_folder.setImageResource(R.drawable.n0800885198144559d1f1ae6439e24ff);
                // Any message other than "jordanlee" is passed on, so "samblake" reaches
                // updateSelection from here.
                MainActivity.this.updateSelection(messageCreate);
            }
        }
    };

    /**
     * Called once from foundView; every receiver registered here is unregistered in onDestroy, and
     * the action strings must match what senders use.
     */
    public final void registerReceivers() {
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiverCreateFolder, new IntentFilter("mMessageReceiverCreateFolder"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiverChoiseItem, new IntentFilter("mMessageReceiverChoiseItem"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiverReStartApp, new IntentFilter("reStartApp"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiverSort, new IntentFilter("mMessageReceiverSort"));
    }

    /**
     * Asks for read first and for write only once read is granted; onRequestPermissionsResult
     * calls back in, so with neither granted the user sees the read prompt, then the write prompt,
     * then none. Both use request code 21, and below API 23 nothing is asked.
     */
    public final void checkPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (!hasPermission("android.permission.READ_EXTERNAL_STORAGE")) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 21);
            } else if (!hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 21);
            }
        }
    }

    /**
     * Loads rootPath whatever currentPath holds, so after a refresh the list shows the root
     * folder.
     */
    public void refreshCurrentFolder() {
        loadFolder(this.rootPath);
    }

    /**
     * Each edit re-filters from fileList through filterFiles once the text has changed.
     */
    public final void setupSearch() {
        this.editText_search.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                MainActivity.this.filterFiles(editable.toString());
            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        });
    }

    /**
     * Puts the screen back into browsing mode; it leaves selectedPaths as it is, and it reads
     * selectedPaths.size(), so the list must not be null.
     */
    @SuppressLint("RestrictedApi")
    public final void loadComponent() {
        relativeLayout.startAnimation(fadeAnimation);
        relativeLayout.setVisibility(View.VISIBLE);
        rlChoice.setVisibility(View.GONE);
        constraintLayout_bottom.startAnimation(slideDownAnimation);
        constraintLayout_bottom.setVisibility(View.GONE);
        fal.setVisibility(View.VISIBLE);
        rlCreateFolder.setBackgroundResource(R.drawable.sd26a7dcfb464aa4a15132431ad7fac9);
        textView_create.setTextColor(getResources().getColor(R.color.color_white));
        imageView_folder.setImageResource(R.drawable.x8fb499c207d46eca70695d8d9fe7df6);
        canCreateFolder = true;
        imageView_choise_all.setImageResource(R.drawable.td6c35c1c4fc4c53b9f60c26ec045115);
        if (selectedPaths.size() == 0) {
            relativeLayout_empty.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hides only the action bar and shows the button again; the choice header stays as it is.
     */
    @SuppressLint("RestrictedApi")
    public void hideBottomBar() {
        constraintLayout_bottom.startAnimation(slideDownAnimation);
        constraintLayout_bottom.setVisibility(View.GONE);
        fal.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the settings screen over R.id.fragment on the back stack, so Back removes it; the tag
     * used is the folder fragment's class name.
     */
    public final void openSettingFragment() {
        fragmentTag = ChildenItemFragment.class.getName();
        fragmentManager = getSupportFragmentManager();
        fragmentManager.findFragmentByTag(fragmentTag);
        SettingFragment settingFragment = new SettingFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.setCustomAnimations(R.anim.animation_enter_to_left, R.anim.animation_exit_to_left,
                R.anim.animation_enter_to_left, R.anim.animation_exit_to_left);
        transaction.add(R.id.fragment, settingFragment, fragmentTag);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Does nothing while choice mode is active, because choice mode sets canCreateFolder to false.
     */
    public void createNewFolder() {
        if (this.canCreateFolder.booleanValue()) {
            new DialogCreateFolder().showDialog(this);
        }
    }

    /**
     * The adapter, lists and animations must exist before loadFolder, which binds the adapter, and
     * before the receivers, which use the animations.
     */
    @Override
    public void foundView(View view) {
        fileList = new ArrayList<>();
        allFiles = new ArrayList<>();
        adapter = new ListMainAdapter(this, this, this);
        this.fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fade);
        this.slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.animation_traslate_up);
        this.slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.animation_traslate_down);
        setupRecyclerView(recyclerView_listData);
        registerReceivers();
        loadFolder(currentPath);
        setupSearch();
    }

    public void showRenameDialog(String path) {
        new DialogRenameFolder().showDialog(this, path);
    }

    /**
     * Pushes a new folder fragment with the folder path in its "path" argument; Back pops it, and
     * onBackPressed tracks depth through folderLevel.
     */
    public void openFolder(String path) {
        folderLevel++;
        fragmentTag = ChildenItemFragment.class.getName();
        fragmentManager = getSupportFragmentManager();
        fragmentManager.findFragmentByTag(fragmentTag);
        fragmentList = new ChildenItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        fragmentList.setArguments(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.setCustomAnimations(R.anim.animation_enter_to_right, R.anim.animation_exit_to_right,
                R.anim.animation_enter_to_right, R.anim.animation_exit_to_right);
        transaction.add(R.id.fragment, fragmentList, fragmentTag);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * On a move result, each selected path is moved into the folder named by the result's "path"
     * extra: folders with moveFolder, files with moveFile. The file name is the text after the
     * last "/", so "/x/Docs/a.txt" moves as "a.txt".
     */
    @Override
    @SuppressLint("RestrictedApi")
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 1102 matches the request code used by setClickMovie.
        if (resultCode == RESULT_OK && requestCode == 1102) {
            String targetPath = intent.getStringExtra("path");
            File target = new File(targetPath);
            // Every move has to succeed for the move to count as one
            boolean allMoved = true;
            for (int i = 0; i < selectedPaths.size(); i++) {
                String selected = selectedPaths.get(i).toString();
                String name = selected.substring(selected.lastIndexOf("/") + 1);
                File selectedFile = new File(selectedPaths.get(i).toString());
                if (selectedFile.isDirectory()) {
                    moveSuccess = DocumentExtensions.moveFolder(selectedFile, target);
                } else {
                    moveSuccess = DocumentExtensions.moveFile(selected, targetPath, name);
                }
                allMoved = allMoved && moveSuccess;
            }
            moveSuccess = allMoved;
            if (moveSuccess) {
                Toast.makeText(this, "Move sucsess!", Toast.LENGTH_SHORT).show();
                refreshCurrentFolder();
                loadComponent();
                constraintLayout_bottom.setVisibility(View.GONE);
                fal.setVisibility(View.VISIBLE);
            }
        }
        // This runs for any result, so after returning from another screen currentPath is back at
        // the root folder.
        currentPath = Environment.getExternalStorageDirectory().toString() + "/" + AppConstants.folderName;
    }

    /**
     * Picks a case from the parent of currentPath: the root folder pops the fragment and clears
     * any selection, the storage root handles the exit or clears the selection, and anything
     * deeper asks the folder fragment to go up. For example, with currentPath at root/Docs the
     * parent is root, so the first case runs.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public void onBackPressed() {
        this.constraintLayout_bottom.setVisibility(View.GONE);
        this.fal.setVisibility(View.VISIBLE);
        // When exit is allowed, the back stack is popped here and the rest of the method still
        // runs.
        if (SettingFragment.isExitAllowed) {
            super.onBackPressed();
        }
        currentPath = new File(currentPath).getParent();
        if (currentPath.equals(Environment.getExternalStorageDirectory() + "/" + AppConstants.folderName)) {
            folderLevel = 1;
            if (selectedPaths != null && selectedPaths.size() > 0) {
                selectedPaths.clear();
                for (int i = 0; i < this.fileList.size(); i++) {
                    this.fileList.get(i).setSelected(false);
                }
                this.relativeLayout.setVisibility(View.VISIBLE);
                this.rlChoice.setVisibility(View.GONE);
                this.rlCreateFolder.setBackgroundResource(R.drawable.sd26a7dcfb464aa4a15132431ad7fac9);
                this.imageView_folder.setImageResource(R.drawable.x8fb499c207d46eca70695d8d9fe7df6);
                this.textView_create.setTextColor(getResources().getColor(R.color.color_white));
                this.textView_amount.setText("");
                loadFolder(currentPath);
            }
            if (this.fragmentList != null) {
                this.fragmentList.setEvenClose();
                this.fragmentList.refreshListAdapter();
            }
            this.canCreateFolder = true;
            // Pops the folder fragment that was showing root's child.
            super.onBackPressed();
        } else if (currentPath.equals(Environment.getExternalStorageDirectory().toString())) {
            // Reached when currentPath was the root folder itself; appending the folder name
            // restores it to the root.
            currentPath += "/" + AppConstants.folderName;
            if (selectedPaths == null || selectedPaths.size() <= 0) {
                // A second back press within 2000 ms leaves the app.
                if (System.currentTimeMillis() - this.lastBackPressTime > 2000) {
                    this.lastBackPressTime = System.currentTimeMillis();
                    Toast.makeText(this, "Click Back To Exit", Toast.LENGTH_LONG).show();
                } else {
                    // Sends the user to the home screen, then finishes and ends the process.
                    Intent intent = new Intent("android.intent.action.MAIN");
                    intent.addCategory("android.intent.category.HOME");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    System.exit(0);
                }
            } else {
                selectedPaths.clear();
                for (int i2 = 0; i2 < this.fileList.size(); i2++) {
                    this.fileList.get(i2).setSelected(false);
                }
                this.adapter.notifyDataSetChanged();
                this.relativeLayout.setVisibility(View.VISIBLE);
                this.rlChoice.setVisibility(View.GONE);
                this.rlCreateFolder.setBackgroundResource(R.drawable.sd26a7dcfb464aa4a15132431ad7fac9);
                this.imageView_folder.setImageResource(R.drawable.x8fb499c207d46eca70695d8d9fe7df6);
                this.textView_create.setTextColor(getResources().getColor(R.color.color_white));
                this.textView_amount.setText("");
            }
        } else {
            // fragmentList must be set by an earlier openFolder or openArchiveFragment for this
            // branch; -1 is passed as the position together with the parent path.
            isFolder = true;
            this.fragmentList.navigateToItem(-1, currentPath);
        }
    }

    /**
     * Schedules the daily alarm on each creation and turns the preferences helper off.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        scheduleNotification(true, true);
        preferences = new AppPreferences(this);
        preferences.setEnabled(false);
    }

    /**
     * Undoes registerReceivers, so no receiver calls into a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiverCreateFolder);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiverChoiseItem);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiverReStartApp);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiverSort);
    }

    /**
     * The listener detached here is whichever one loadFolder last built; onResume attaches it
     * again.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.recyclerView_listData.removeOnItemTouchListener(this.touchListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied request is not asked again at once, or the prompt would come back endlessly
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) return;
        checkPermissions();
    }

    /**
     * When currentPath is a folder, it is reloaded and the selection and choice UI are reset; when
     * it is a file, say an image left open for preview, only the final reset of currentPath takes
     * effect.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public void onResume() {
        super.onResume();
        // A load while the screen was away may have attached the listener already
        this.recyclerView_listData.removeOnItemTouchListener(this.touchListener);
        this.recyclerView_listData.addOnItemTouchListener(this.touchListener);
        File file = new File(currentPath);
        if (file.isDirectory()) {
            loadFolder(currentPath);
            if (selectedPaths != null) {
                selectedPaths.clear();
                for (int i = 0; i < this.fileList.size(); i++) {
                    this.fileList.get(i).setSelected(false);
                }
            }
            this.adapter.notifyDataSetChanged();
            this.relativeLayout.setVisibility(View.VISIBLE);
            this.rlChoice.setVisibility(View.GONE);
            this.constraintLayout_bottom.setVisibility(View.GONE);
            this.rlCreateFolder.setBackgroundResource(R.drawable.sd26a7dcfb464aa4a15132431ad7fac9);
            this.imageView_folder.setImageResource(R.drawable.x8fb499c207d46eca70695d8d9fe7df6);
            this.textView_create.setTextColor(getResources().getColor(R.color.color_white));
            this.textView_amount.setText("");
            this.fal.setVisibility(View.VISIBLE);
        }
        currentPath = Environment.getExternalStorageDirectory().toString() + "/" + AppConstants.folderName;
    }

    /**
     * Select-all builds paths as currentPath plus each row name and replaces selectedPaths with a
     * new list. With 4 rows the label reads "Select(4)"; pressing again clears it and shows
     * "Select(0)".
     */
    public void setChoiseAll() {
        if (this.canSelectAll.booleanValue()) {
            selectedPaths = new ArrayList<>();
            for (int i = 0; i < this.fileList.size(); i++) {
                selectedPaths.add(currentPath + "/" + this.fileList.get(i).getName());
                this.fileList.get(i).setSelected(true);
            }
            this.imageView_choise_all.setImageResource(R.drawable.e30ebc8c56a24c58834d41e1bc9305b5);
            this.canSelectAll = false;
            this.textView_amount.setText("Select(" + this.fileList.size() + ")");
        } else {
            this.imageView_choise_all.setImageResource(R.drawable.td6c35c1c4fc4c53b9f60c26ec045115);
            selectedPaths.clear();
            this.canSelectAll = true;
            this.textView_amount.setText("Select(" + selectedPaths.size() + ")");
            for (int i2 = 0; i2 < this.fileList.size(); i2++) {
                this.fileList.get(i2).setSelected(false);
            }
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * A user who is not premium, with the counter above 2 and the limit enabled, gets the purchase
     * screen; a counter of 3 does, a counter of 2 still compresses.
     */
    public void setClickCompress() {
        if (!AppPromotionApplication.isPremium() && AppPromotionApplication.getCounter().getCount() > 2
                && AppPromotionApplication.isLimitEnabled()) {
            startActivity(new Intent(this, PurchaseFirstActivity.class));
        } else {
            DialogCompress compress = new DialogCompress(this, 0);
            compress.setFilePaths(selectedPaths);
            compress.setListener(new DialogCompress.CompressListener() {
                @Override
                public void onSuccess() {
                    Toast.makeText(MainActivity.this.getBaseContext(),
                            MainActivity.this.getBaseContext().getResources().getString(R.string.Successful),
                            Toast.LENGTH_SHORT).show();
                    MainActivity.this.loadFolder(MainActivity.currentPath);
                    MainActivity.this.loadComponent();
                    MainActivity.this.constraintLayout_bottom.setVisibility(View.GONE);
                    // Only a successful compress raises the counter, which feeds the limit checks
                    // of every action here.
                    AppPromotionApplication.getCounter().setCount(AppPromotionApplication.getCounter().getCount() + 1);
                }

                @Override
                public void onFailure() {
                    MainActivity.this.hideLoading();
                }
            });
            compress.show();
        }
    }

    /**
     * The delete broadcast with selectedPaths goes out on the same call, right after the dialog is
     * shown.
     */
    public void setClickDelete() {
        if (!AppPromotionApplication.isPremium() && AppPromotionApplication.getCounter().getCount() > 2
                && AppPromotionApplication.isLimitEnabled()) {
            startActivity(new Intent(this, PurchaseFirstActivity.class));
        } else {
            new DialogDeleteFolder().showDialog(this);
            sendDeleteBroadcast(selectedPaths);
        }
    }

    /**
     * The counter is raised before the check, so each extract press counts: at 2 it becomes 3 and,
     * for a user under the limit, opens the purchase screen at once.
     */
    public void setClickExtract() {
        AppPromotionApplication.getCounter().setCount(AppPromotionApplication.getCounter().getCount() + 1);
        if (!AppPromotionApplication.isPremium() && AppPromotionApplication.getCounter().getCount() > 2
                && AppPromotionApplication.isLimitEnabled()) {
            startActivity(new Intent(this, PurchaseFirstActivity.class));
        } else if (selectedPaths.size() == 1) {
            if (FilePathUtil.isNestedArchive(selectedPaths.get(0))) {
                String outputPath = FilePathUtil.removeExtension(selectedPaths.get(0));
                String command = PathUtils.extractCommand(selectedPaths.get(0), outputPath);
                String innerOutputPath = FilePathUtil.removeExtension(outputPath);
                extractNested(command, outputPath, PathUtils.extractCommand(outputPath, innerOutputPath), innerOutputPath);
            } else {
                String outputPath = FilePathUtil.removeExtension(selectedPaths.get(0));
                extract(PathUtils.extractCommand(selectedPaths.get(0), outputPath), outputPath);
            }
            // Choice mode is left right away, while the extraction still runs in the background.
            loadComponent();
        }
    }

    /**
     * Opens the move target picker; its result comes back to onActivityResult under request code
     * 1102.
     */
    @SuppressLint("RestrictedApi")
    public void setClickMovie() {
        if (!AppPromotionApplication.isPremium() && AppPromotionApplication.getCounter().getCount() > 2
                && AppPromotionApplication.isLimitEnabled()) {
            startActivity(new Intent(this, PurchaseFirstActivity.class));
        } else {
            startActivityForResult(new Intent(this, MoveActivity.class), 1102);
        }
    }

    public void setClickShare() {
        // Shares sharePath, the last selected row found by updateSelection, not the whole
        // selection.
        new ShareHelper().shareFile(this, this.sharePath);
    }

    /**
     * Clears the selection and leaves choice mode; selectedPaths must not be null.
     */
    @SuppressLint("RestrictedApi")
    public void setClode() {
        imageView_choise_all.setImageResource(R.drawable.td6c35c1c4fc4c53b9f60c26ec045115);
        selectedPaths.clear();
        canSelectAll = true;
        textView_amount.setText("Select(" + selectedPaths.size() + ")");
        fal.setVisibility(View.VISIBLE);
        for (int i = 0; i < fileList.size(); i++) {
            fileList.get(i).setSelected(false);
        }
        loadComponent();
        is_Look_Selected = false;
        isSelectingFolder = false;
        adapter.notifyDataSetChanged();
    }

    public void setEventBack() {
        adapter.setDataList(allFiles);
        constraintLayout_search.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.VISIBLE);
        // Setting empty text fires afterTextChanged, so filterFiles("") runs after the line above
        // and the adapter ends up holding filteredFiles with every entry of fileList, since each
        // name contains "".
        editText_search.setText("");
        AppPrefs.getInstance().setSoftInputVisible(false, editText_search);
    }

    public void setEventCloseSearch() {
        adapter.setDataList(allFiles);
        constraintLayout_search.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.VISIBLE);
        // As in setEventBack, clearing the text re-filters with an empty query, which matches
        // every name.
        editText_search.setText("");
        AppPrefs.getInstance().setSoftInputVisible(false, editText_search);
    }

    public void setEventSearch() {
        relativeLayout.setVisibility(View.GONE);
        rlChoice.setVisibility(View.GONE);
        constraintLayout_search.setVisibility(View.VISIBLE);
        // Focus is taken before the keyboard is asked for, so the soft input has a view to attach
        // to.
        editText_search.requestFocus();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(editText_search, InputMethodManager.SHOW_IMPLICIT);
    }

    public void setEventSetting() {
        openSettingFragment();
    }

    public void setSelectFolder() {
        if (PermissionUtils.isGranted(this)) {
            startActivity(new Intent(this, SelectActivity.class));
        } else {
            startActivity(new Intent(this, SelectActivity.class));
        }
    }

    public void setSortFolder() {
        new DialogSortFolder().showDialog(this);
    }

    @Override
    public int getLayoutId() {
        // The permission check runs each time the layout id is asked for.
        checkPermissions();
        return R.layout.activity_main;
    }

    /**
     * Lists path directly; when it is missing, unreadable or empty, the list is only hidden, and
     * fileList keeps the previous folder's entries.
     */
    public void loadFolder(String path) {
        this.files = new File(path).listFiles();
        if (files != null && files.length > 0) {
            relativeLayout_empty.setVisibility(View.GONE);
            fileList = (ArrayList<FileInfo>) FilePathUtil.getFiles(path);
            allFiles = fileList;
            adapter.setDataList(allFiles);
            adapter.setChoiseListener(this);
            recyclerView_listData.setAdapter(adapter);
            recyclerView_listData.setVisibility(View.VISIBLE);
        } else {
            recyclerView_listData.setVisibility(View.INVISIBLE);
        }
        // The pull-to-refresh listener is set again on each load and reloads rootPath, not the
        // folder that was shown.
        SwipeRefreshLayout refreshLayout = findViewById(R.id.swipe_refresh_data);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(false);
                MainActivity.this.loadFolder(MainActivity.this.rootPath);
            }
        });
        // touchListener is rebuilt on every load. onPause and onResume act on whatever instance
        // the field holds at that moment.
        // The listener in use gives way to the new one, so that one listener alone handles a tap.
        recyclerView_listData.removeOnItemTouchListener(touchListener);
        touchListener = new RowTouchListener(this, recyclerView_listData);
        recyclerView_listData.addOnItemTouchListener(touchListener);
        touchListener.setClickable(new RowTouchListener.RowClickListener() {
            @Override
            public void onRowClicked(int position) {
                // ignore clicks that follow each other within a second
                if (SystemClock.elapsedRealtime() - MainActivity.this.lastClickTime < 1000L) {
                    return;
                }
                MainActivity.this.lastClickTime = SystemClock.elapsedRealtime();
                // With a selection list present, a tap on a selected item is ignored while
                // is_Look_Selected is set; otherwise the item opens through openItem.
                if (MainActivity.selectedPaths != null) {
                    for (int i = 0; i < MainActivity.selectedPaths.size(); i++) {
                        String selected = MainActivity.selectedPaths.get(i).toString();
                        String itemPath = MainActivity.this.fileList.get(position).getPath();
                        if (MainActivity.is_Look_Selected && itemPath.equals(selected)) {
                            return;
                        }
                    }
                    if (MainActivity.this.filteredFiles != null) {
                        MainActivity.this.fileList = MainActivity.this.filteredFiles;
                    }
                    MainActivity.this.openItem(MainActivity.this.fileList.get(position).getPath(), position);
                } else {
                    // With no selection list yet, archive rows go straight to openArchive and
                    // every other row goes through openItem.
                    if (MainActivity.this.filteredFiles != null) {
                        MainActivity.this.fileList = MainActivity.this.filteredFiles;
                    }
                    String itemPath = MainActivity.this.fileList.get(position).getPath();
                    if (FilePathUtil.isArchive(itemPath)) {
                        MainActivity.this.openArchive(itemPath);
                        return;
                    }
                    MainActivity.this.openItem(itemPath, position);
                }
            }

            @Override
            public void onIndependentViewClicked(int viewId, int position) {
                AppLogger.debug("onRowClicked", "onIndependentViewClicked");
            }
        });
        touchListener.setIndependentViews(R.id.btn_choise_item);
        touchListener.setSwipeOptionViews(R.id.btn_renamemain, R.id.btn_deltais);
        // Swiping a row reveals two option buttons: btn_renamemain opens the rename dialog and
        // btn_deltais opens the information dialog, both for the row's path in fileList.
        touchListener.setSwipeable(R.id.rowFG, R.id.rowBG, new RowTouchListener.SwipeOptionClickListener() {
            @Override
            public void onSwipeOptionClicked(int viewId, int position) {
                if (viewId == R.id.btn_renamemain) {
                    MainActivity.this.showRenameDialog(MainActivity.this.fileList.get(position).getPath());
                } else if (viewId == R.id.btn_deltais) {
                    MainActivity.this.showInformationDialog(MainActivity.this.fileList.get(position).getPath());
                }
            }
        });
    }

    /**
     * Rebuilds selectedPaths from the rows' isSelected flags and enables extract or compress by
     * the first selected path's extension. Selecting "b.zip" and then "c.txt" passes "zip" to
     * isArchive on every pass, so b.zip alone decides which button is enabled.
     */
    public final void updateSelection(String message) {
        if (message.equals("samblake")) {
            fileList = folderFiles;
        }
        selectedPaths = new ArrayList<>();
        for (int i = 0; i < fileList.size(); i++) {
            if (fileList.get(i).isSelected()) {
                selectedPaths.add(fileList.get(i).getPath());
                sharePath = currentPath + "/" + fileList.get(i).getName();
                if (FilePathUtil.isArchive(selectedPaths.get(0).substring(selectedPaths.get(0).lastIndexOf(".") + 1).toLowerCase())) {
                    imageView_extract.setImageResource(R.drawable.m9084b7f387943fe95d864cd32c1ed08);
                    textView_exstract.setTextColor(getResources().getColor(R.color.color_white));
                    textView_compress.setTextColor(getResources().getColor(R.color.color_disable));
                    imageView_compress.setImageResource(R.drawable.b643a0e2c9484b4db4a1df3ff9eda93f);
                    relativeLayout_extract.setEnabled(true);
                    relativeLayout_compress.setEnabled(false);
                } else {
                    imageView_extract.setImageResource(R.drawable.m9084b7f387943fe95d864cd32c1ed08);
                    textView_exstract.setTextColor(getResources().getColor(R.color.color_disable));
                    textView_compress.setTextColor(getResources().getColor(R.color.color_white));
                    relativeLayout_extract.setEnabled(false);
                    imageView_compress.setImageResource(R.drawable.b643a0e2c9484b4db4a1df3ff9eda93f);
                    relativeLayout_compress.setEnabled(true);
                }
            }
        }
        // An empty selection ends choice mode at once.
        if (selectedPaths.size() == 0) {
            loadComponent();
        }
        // The select-all icon shows one state while some rows are unselected and the other when
        // all are; with 5 rows and 2 selected the label reads "Select(2)".
        int size = selectedPaths.size();
        if (fileList.size() > size) {
            imageView_choise_all.setImageResource(R.drawable.td6c35c1c4fc4c53b9f60c26ec045115);
        }
        if (fileList.size() == size) {
            imageView_choise_all.setImageResource(R.drawable.e30ebc8c56a24c58834d41e1bc9305b5);
        }
        textView_amount.setText("Select(" + size + ")");
    }

    /**
     * Checks one permission by its manifest name.
     */
    public final boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The password goes into the outer command only; the inner step of a nested archive runs with
     * no password.
     */
    public void extractWithPassword(String password) {
        if (selectedPaths.size() == 1) {
            if (FilePathUtil.isNestedArchive(selectedPaths.get(0))) {
                String outputPath = FilePathUtil.removeExtension(selectedPaths.get(0));
                String command = PathUtils.extractCommandWithPassword(selectedPaths.get(0), outputPath, password);
                String innerOutputPath = FilePathUtil.removeExtension(outputPath);
                extractNested(command, outputPath, PathUtils.extractCommand(outputPath, innerOutputPath), innerOutputPath);
            } else {
                String outputPath = FilePathUtil.removeExtension(selectedPaths.get(0));
                extract(PathUtils.extractCommandWithPassword(selectedPaths.get(0), outputPath, password), outputPath);
            }
        }
    }

    /**
     * currentPath becomes the archive path, so onBackPressed later walks up from it.
     */
    public void openArchive(String path) {
        currentPath = path;
        log = new File(path);
        listArchive(PathUtils.listCommand(path), path);
    }

    public void showInformationDialog(String path) {
        new DialogInfomationFolder().showDialog(this, path);
    }

    /**
     * Matches names case-insensitively by substring, so "Doc" keeps "mydocs.zip"; an empty result
     * shows the empty view.
     */
    public void filterFiles(String query) {
        this.filteredFiles = new ArrayList<>();
        Iterator<FileInfo> it = this.fileList.iterator();
        while (it.hasNext()) {
            FileInfo next = it.next();
            if (next.getName().toLowerCase().contains(query.toLowerCase())) {
                this.filteredFiles.add(next);
            }
        }
        this.adapter.setDataList(this.filteredFiles);
        if (this.filteredFiles.size() == 0) {
            this.relativeLayout_empty.setVisibility(View.VISIBLE);
        } else {
            this.relativeLayout_empty.setVisibility(View.GONE);
        }
    }

    /**
     * With repeating true, as onCreate passes, the broadcast fires daily from today's 16:30. The
     * PendingIntent always uses request code 0 and the same intent, so each call replaces the
     * alarm set before it.
     */
    public final void scheduleNotification(boolean enabled, boolean repeating) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        // The first trigger is 16:30 today; if that time has already passed, AlarmManager fires
        // at once.
        calendar.set(Calendar.HOUR_OF_DAY, 16);
        calendar.set(Calendar.MINUTE, 30);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmNotificationReceiver.class), 0);
        if (!repeating) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, SystemClock.elapsedRealtime() + 3000L, pendingIntent);
        } else {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        }
    }

    /**
     * The listing command runs on an io thread and writes its result to a file; the exit code
     * comes back on the main thread, where the file is read.
     */
    @SuppressLint("CheckResult")
    public final void listArchive(String command, String path) {
        showLoading();
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                emitter.onNext(P7ZipApi.executeCommand(command));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer result) throws Exception {
                Log.e(TAG, "list accept: " + result);
                // A failed listing leaves value.dat as an earlier archive's listing wrote it
                if (result.intValue() != 0) {
                    MainActivity.this.hideLoading();
                    return;
                }
                // Only a listing that succeeded is read. The entries are read from value.dat in
                // the app's external files folder once the command has returned.
                String listingPath = Environment.getExternalStorageDirectory() + "/Android/data/"
                        + MainActivity.this.getPackageName() + "/files/value.dat";
                File listingFile = new File(listingPath);
                FileReader fileReader = new FileReader(listingFile);
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                StringBuilder builder = new StringBuilder();
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    // The log keeps only letters and the listed characters. Inside the brackets "/-_"
                    // is a range from '/' to '_', so digits, uppercase letters and symbols such as
                    // '@' and '[' also survive there. The lines are parsed whole, as one
                    // joined string.
                    builder.append(line);
                    Log.e(TAG, "accept: " + line.replaceAll("[^\\p{L}.,&?|/-_+=!~;:{}\"]", ""));
                }
                bufferedReader.close();
                // The file must hold one JSON array of FileEntry objects; each entry is turned
                // into a FileInfo, built into a tree and sorted before the archive fragment opens.
                List<FileEntry> list = new Gson().fromJson(builder.toString(), new TypeToken<List<FileEntry>>() {}.getType());
                ArrayList<FileInfo> entries = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    entries.add(list.get(i).toFileInfo());
                }
                ArrayList<FileInfo> sortedEntries = FilePathUtil.sortFiles(FilePathUtil.buildTree(entries));
                MainActivity.this.hideLoading();
                MainActivity.this.openArchiveFragment(path, sortedEntries);
            }
        });
    }

    /**
     * A vertical list whose size does not depend on its contents, as setHasFixedSize tells
     * RecyclerView.
     */
    public final void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Exit code 0 reloads currentPath; any other code asks for a password and calls extract again
     * with it, so a wrong password brings the dialog back, and cancel stops.
     */
    @SuppressLint("CheckResult")
    public void extract(String command, String outputPath) {
        showLoading();
        // Read before the command runs, so a folder at the target that already existed is known to
        // belong to the user.
        boolean outputExisted = new File(outputPath).exists();
        Observable.<Integer>create(emitter -> emitter.onNext(P7ZipApi.executeCommand(command)))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer result) throws Exception {
                // A nonzero exit code deletes whatever was written to outputPath before asking for
                // a password. The retry rebuilds its command from selectedPaths.get(0), so the
                // selection must still hold the archive when the dialog answers.
                // A folder that was at outputPath before the command is the user's and stays.
                if (result.intValue() != 0) {
                    if (!outputExisted) FilePathUtil.delete(new File(outputPath));
                    DialogExstract dialogExstract = new DialogExstract();
                    dialogExstract.setListener(new DialogPasswordCompress.OnPasswordListener() {
                        @Override
                        public void onPassword(String password) {
                            String targetPath = FilePathUtil.removeExtension(MainActivity.selectedPaths.get(0));
                            String passwordCommand = PathUtils.extractCommandWithPassword(MainActivity.selectedPaths.get(0), targetPath, password);
                            MainActivity.this.extract(passwordCommand, targetPath);
                        }

                        @Override
                        public void onCancel() {}
                    });
                    dialogExstract.showDialog(MainActivity.this);
                } else {
                    MainActivity.this.hideLoading();
                    MainActivity.this.loadFolder(MainActivity.currentPath);
                }
            }
        });
    }

    /**
     * The outer exit code is emitted first, then the inner code plus 1000 when the outer step
     * succeeded. Outer 0 and inner 0 emit 0 then 1000: the 0 matches neither branch, and 1000
     * deletes the intermediate outputPath and reloads. Outer 2 emits only 2, and outer 0 with
     * inner 2 emits 1002; both open the password dialog.
     */
    @SuppressLint("CheckResult")
    public void extractNested(String command, String outputPath, String innerCommand, String innerOutputPath) {
        showLoading();
        Observable.<Integer>create(emitter -> {
            int outerResult = P7ZipApi.executeCommand(command);
            emitter.onNext(outerResult);
            // the inner command needs what the outer one wrote, and a failure asks once
            if (outerResult != 0) return;
            // the second command's result is offset by 1000
            emitter.onNext(P7ZipApi.executeCommand(innerCommand) + 1000);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer result) throws Exception {
                if (result.intValue() == 1000) {
                    FilePathUtil.delete(new File(outputPath));
                    MainActivity.this.hideLoading();
                    MainActivity.this.loadFolder(MainActivity.currentPath);
                } else if (result.intValue() != 0) {
                    DialogExstract dialogExstract = new DialogExstract();
                    dialogExstract.setListener(new DialogPasswordCompress.OnPasswordListener() {
                        @Override
                        public void onPassword(String password) {
                            // The retry rebuilds both commands from selectedPaths, so the
                            // selection must still hold the archive.
                            MainActivity.this.extractWithPassword(password);
                        }

                        @Override
                        public void onCancel() {}
                    });
                    dialogExstract.showDialog(MainActivity.this);
                    MainActivity.this.hideLoading();
                }
            }
        });
    }

    /**
     * The path list goes in as a Serializable extra under "messageCreate", sent under the
     * "mMessageReceiverDeleteFolder" action.
     */
    public final void sendDeleteBroadcast(ArrayList<String> paths) {
        Intent intent = new Intent("mMessageReceiverDeleteFolder");
        intent.putExtra("messageCreate", paths);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Stops any playing audio, then opens a folder as a fragment, or opens a file by its type.
     */
    public void openItem(String path, int position) {
        adapter.releaseMediaPlayer();
        currentPath = path;
        log = new File(path);
        if (log.isDirectory()) {
            folderFiles = (ArrayList<FileInfo>) FilePathUtil.getFiles(path);
            openFolder(path);
        } else {
            // The type string picks the action: "fileVideo" maps to 0, "fileImage" to 1,
            // "filedata" to 2, "fileAudio" to 3, "filearchive" to 4; any other string stays -1 and
            // opens nothing.
            String type = fileList.get(position).getType().toString();
            ArrayList<String> paths = new ArrayList<>();
            // A fresh list for each document tap, filled by collectDocuments below.
            documentList = new CopyOnWriteArrayList<>();
            File root = new File(rootPath);
            paths.add(path);
            int kind = -1;
            int index = 0;
            switch (type) {
                case "fileAudio":
                    kind = 3;
                    break;
                case "fileImage":
                    kind = 1;
                    break;
                case "fileVideo":
                    kind = 0;
                    break;
                case "filedata":
                    kind = 2;
                    break;
                case "filearchive":
                    kind = 4;
                    break;
                default:
                    break;
            }
            if (kind != 0) {
                if (kind != 1) {
                    if (kind == 2) {
                        category = "Document";
                        // The whole rootPath tree is scanned, and the document at the tapped
                        // file's path is opened. With no match, nothing opens.
                        collectDocuments(root);
                        File tapped = new File(path);
                        for (; index < documentList.size(); index++) {
                            if (tapped.equals(documentList.get(index).getFile())) {
                                DocumentExtensions.openDocument(this, documentList, index);
                                return;
                            }
                        }
                        return;
                    }
                    if (kind != 3) {
                        if (kind == 4) {
                            String archivePath = fileList.get(position).getPath();
                            if (FilePathUtil.isArchive(archivePath)) {
                                openArchive(archivePath);
                            }
                        }
                    } else {
                        // Audio plays inside the tapped row's holder; a row that is not laid out
                        // returns null and nothing plays.
                        RecyclerView.ViewHolder holder = recyclerView_listData.findViewHolderForLayoutPosition(position);
                        if (holder != null && holder instanceof ListMainAdapter.ViewHolder) {
                            ((ListMainAdapter.ViewHolder) holder).playMedia(position);
                        }
                    }
                } else {
                    category = "Images";
                    if (!isSelectingFolder) {
                        // Images and videos preview just the tapped file, as a one-item list at
                        // position 0.
                        openPreview(paths, 0, category);
                    } else {
                        Toast.makeText(this, "Please choise folder", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                category = "Videos";
                if (!isSelectingFolder) {
                    openPreview(paths, 0, category);
                } else {
                    Toast.makeText(this, "Please choise folder", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Walks folder recursively and adds each file whose content type, read from its file URL
     * connection, is a key in MimeTypeRegistry's map, with its icon and label.
     */
    public final void collectDocuments(File folder) {
        for (File child : folder.listFiles()) {
            if (child.isFile()) {
                app.model.FileInfo item = new app.model.FileInfo();
                item.setTitle(child.getName());
                item.setFile(child);
                String mimeType = "";
                try {
                    URLConnection connection = child.toURL().openConnection();
                    mimeType = connection.getContentType();
                    // reading the type opened the file
                    connection.getInputStream().close();
                } catch (IOException e) {
                    // the type stays empty and the file is skipped
                }
                if (MimeTypeRegistry.getMimeTypeMap().containsKey(mimeType)) {
                    item.setIconResource(MimeIconHelper.getIconResource(this, mimeType));
                    item.setIconDrawable(MimeIconHelper.getIconDrawable(this, mimeType));
                    item.setLabel(mimeType);
                    documentList.add(item);
                }
            } else if (child.isDirectory()) {
                collectDocuments(child.getAbsoluteFile());
            }
        }
    }

    /**
     * The receiving screen reads the paths under "listpath", the start index under "pos" and the
     * category under "KeyEvent".
     */
    public void openPreview(ArrayList<String> paths, int position, String event) {
        Intent intent = new Intent(this, PreViewImageActivity.class);
        intent.putStringArrayListExtra("listpath", paths);
        intent.putExtra("pos", position);
        intent.putExtra("KeyEvent", event);
        startActivity(intent);
    }

    /**
     * The archive fragment starts in choice mode with the listed entries and uses the archive path
     * as its root; it is pushed like a folder, raising folderLevel.
     */
    public void openArchiveFragment(String path, ArrayList<FileInfo> entries) {
        folderLevel++;
        fragmentTag = ChildenItemFragment.class.getName();
        fragmentManager = getSupportFragmentManager();
        fragmentManager.findFragmentByTag(fragmentTag);
        fragmentList = new ChildenItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        fragmentList.setArguments(bundle);
        fragmentList.setChoiceMode(true);
        fragmentList.setItemsAndBackup(entries);
        fragmentList.setRootPath(path);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.setCustomAnimations(R.anim.animation_enter_to_right, R.anim.animation_exit_to_right,
                R.anim.animation_enter_to_right, R.anim.animation_exit_to_right);
        transaction.add(R.id.fragment, fragmentList, fragmentTag);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void initData() {}

    @Override
    public void initListener() {}

    @Override
    public void onClick(View view) {
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
