/*
 * The fragment gets its folder from the "path" argument. onViewReady registers five local
 * broadcast receivers and builds the first listing, and setupLists with bindAdapters rebuilds the
 * adapters and the row-touch helper each time the list changes. Row taps run through
 * navigateToItem into openFile, which lists folders, previews media or enters an archive. Entering
 * an archive goes through enterArchiveFolder and listArchiveEntries, where a 7-Zip run writes
 * value.dat and Gson parses it. Extraction runs in extractArchive, which asks for a password and
 * retries on failure. State is shared through the static selectedPaths and MainActivity's static
 * currentPath, isFolder and folderLevel. setItemsAndBackup, setRootPath and setChoiceMode must be
 * called before the view is created for archive browsing to work.
 */
package com.cytaro.zipfileextract.compressorfile.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hzy.libp7zip.P7ZipApi;
import com.cytaro.zipfileextract.compressorfile.AppPromotionApplication;
import com.cytaro.zipfileextract.compressorfile.R;
import com.cytaro.zipfileextract.compressorfile.adapter.ListMainAdapter;
import com.cytaro.zipfileextract.compressorfile.adapter.PathItemAdapter;
import com.cytaro.zipfileextract.compressorfile.dialog.DialogCompress;
import com.cytaro.zipfileextract.compressorfile.dialog.DialogCreateFolder;
import com.cytaro.zipfileextract.compressorfile.dialog.DialogDeleteFolder;
import com.cytaro.zipfileextract.compressorfile.dialog.DialogExstract;
import com.cytaro.zipfileextract.compressorfile.dialog.DialogMessageExtract;
import com.cytaro.zipfileextract.compressorfile.dialog.DialogPasswordCompress;
import com.cytaro.zipfileextract.compressorfile.dialog.DialogSortFolder;
import com.cytaro.zipfileextract.compressorfile.base.BaseFragment;
import com.cytaro.zipfileextract.compressorfile.view.activity.MainActivity;
import com.cytaro.zipfileextract.compressorfile.view.activity.MoveActivity;

import app.command.PathUtils;
import app.file.DocumentExtensions;
import app.file.FileInfo;
import app.file.FilePathUtil;
import app.model.FileEntry;
import app.touch.recycler.RowTouchListener;
import app.util.AppConstants;
import app.util.AppLogger;
import app.util.AppPrefs;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the contents of one folder, either on disk or inside an archive, with a breadcrumb path
 * bar, multi-selection and a bottom action bar. Disk folders are listed through FilePathUtil, while
 * archive contents come from a 7-Zip listing that is built into a tree in memory.
 */
public class ChildenItemFragment extends BaseFragment implements ListMainAdapter.OnChoiseListener, View.OnClickListener {

    private static final String TAG = ChildenItemFragment.class.getSimpleName();
    RecyclerView recyclerView_children;
    SwipeRefreshLayout swipeRefreshLayout_fragment;

    RelativeLayout relativeLayout_empty;
    ConstraintLayout constraintLayout_search;
    EditText editText_search;
    ImageView imageView_close_search;

    RelativeLayout relativeLayout_childrent;
    ConstraintLayout constraintLayout_bottom;
    ImageView imageView_extract;
    TextView textView_extract;
    RelativeLayout relativeLayout_choise;
    TextView textView_amount;
    ImageView imageView_close;
    ImageView imageView_choise_all;
    RecyclerView mPathListView;

    RelativeLayout relativeLayout_extract;
    RelativeLayout relativeLayout_compress;
    RelativeLayout relativeLayout_move;
    RelativeLayout relativeLayout_delete;
    RelativeLayout relativeLayout_share;
    TextView textView_name_children;

    ImageView imageView_add_children;
    ImageView imageView_back_children;
    ImageView imageView_search;
    ImageView imageView_sort;

    private Animation slideRightAnim;
    private Animation slideLeftAnim;
    private Animation slideDownAnim;
    private Animation slideUpAnim;
    private int position;

    private static Boolean isBusy = false;
    /**
     * This is static, so it is shared by every instance; while it is true, video and image taps
     * show a toast instead of opening the preview.
     */
    private static boolean isChoiceLocked = false;

    /**
     * Index into fileItems of the item last opened. navigateToItem and navigateToItemAt set it,
     * and openFile reads it to find the tapped file's type.
     */
    private int selectedIndex;
    /**
     * Outside choice mode this holds an absolute path on disk. In choice mode it is either
     * rootPath joined with an archive-internal path or, after a path-bar tap, a path relative to
     * external storage.
     */
    private String currentPath;
    /**
     * Set through setRootPath. In choice mode it is joined with archive item paths in
     * navigateToItemAt and stripped from path-bar tags in onClick, so it must be set before either
     * runs.
     */
    private String rootPath;
    /**
     * Static, so every instance and the other screens see one list. Some methods replace it with a
     * new list while others clear it in place, so a reference taken earlier may stop matching the
     * current selection.
     */
    public static ArrayList<String> selectedPaths = new ArrayList<>();
    private ListMainAdapter listAdapter;
    private PathItemAdapter pathAdapter;

    private RowTouchListener touchListener;
    private String category;
    private File currentFile;
    /**
     * The unfiltered list of items in view. Searching changes only the adapter's copy, and row
     * clicks map back into this list with indexOf.
     */
    private ArrayList<FileInfo> fileItems;
    /**
     * The top level of the archive listing as given to setItemsAndBackup. onClick falls back to it
     * and searches it for path-bar taps in choice mode.
     */
    private ArrayList<FileInfo> backupItems;
    /**
     * False while the selection bar is showing, so setClickAddFile does nothing then.
     */
    private Boolean canCreateFolder = true;
    private Boolean canSelect = true;
    /**
     * True means the next select-all tap selects every item; false means it clears them all.
     */
    private Boolean selectAllToggle = true;
    /**
     * Set only through setChoiceMode. When true, the list shows archive contents from the
     * in-memory tree instead of a disk folder.
     */
    private boolean isChoiceMode = false;
    /**
     * After a move it holds the combined result of every move, not just the last one.
     */
    private Boolean moveSucceeded;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; the folder
     * path arrives through the arguments bundle instead.
     */
    public ChildenItemFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_children_item;
    }

    /**
     * Runs from onViewCreated, after the views are bound. The receivers are registered before the
     * first listing is built.
     */
    @Override
    public void onViewReady() {

        // Each receiver registered here is unregistered in onDestroyView(). The action strings must
        // match the senders' strings exactly, character for character.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                restartReceiver, new IntentFilter("reStartApp"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                choiceChildReceiver, new IntentFilter("mMessageReceiverChoiseItemChỉdrent"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                choiceItemReceiver, new IntentFilter("mMessageReceiverChoiseItem"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                sortReceiver, new IntentFilter("mMessageReceiverSortChildren"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                extractSuccessReceiver, new IntentFilter("onSuccessExtracrt"));

        // Initialize animations
        slideRightAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.animation_traslate_right);
        slideLeftAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.animation_traslate_left);
        slideDownAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.animation_traslate_down);
        slideUpAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.animation_traslate_up);

        // Get data from arguments
        initFromArguments();

        ((MainActivity)getActivity()).hideBottomBar();

        // Set up search EditText to filter the file list as the user types
        editText_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // This method is not used
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // This method is not used
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filter the file list based on the search query
                filterFiles(editable.toString());
            }
        });

    }

    /**
     * Method to retrieve data from arguments and set up the file list.
     */
    private void initFromArguments() {
        // The title is the last path segment. A path ending in "/" gives an empty segment, so the
        // regex below takes the last word before the trailing slash instead. For example,
        // "/storage/emulated/0/Download/" becomes "Download". If the regex does not match,
        // replaceFirst returns the path unchanged.
        currentPath = getArguments().getString("path");
        // lastIndexOf returns -1 when there is no slash, and +1 makes that 0, so a bare name is
        // used whole as the title.
        String namefolder = currentPath.substring(currentPath.lastIndexOf("/") + 1);
        if (namefolder.equals("")){
            namefolder = currentPath.replaceFirst(".*/(\\w+).*", "$1");
        }
        textView_name_children.setText(namefolder);
        // A list already supplied through setItemsAndBackup is kept rather than replaced by a disk
        // listing of currentPath.
        if (fileItems == null) {
            // The cast needs getFiles to return an ArrayList instance.
            fileItems = (ArrayList<FileInfo>) FilePathUtil.getFiles(currentPath);
        }
        if (fileItems.size() == 0) {
            relativeLayout_empty.setVisibility(View.VISIBLE);

            // INVISIBLE rather than GONE, so the header keeps its layout space when the folder is
            // empty.
            imageView_choise_all.setVisibility(View.INVISIBLE);
        } else {
            relativeLayout_empty.setVisibility(View.GONE);
            imageView_choise_all.setVisibility(View.VISIBLE);
        }

        // setupLists reads fileItems, so it has to run after the list is settled above.
        setupLists();
    }

    /**
     * Reloads the file list of the current path.
     */
    private void reloadFileListContents() {
        // setupLists runs first with the previous fileItems, and again below after the folder is
        // re-read. When the folder is now empty, the second call is skipped and only the empty
        // view shows.
        AppLogger.debug("pathh", "pathh = " + currentPath);
        setupLists();
        // The title is the text after the last slash, so "/s/0/Download" shows "Download".
        String namefolder = currentPath.substring(currentPath.lastIndexOf("/") + 1);
        textView_name_children.setText(namefolder);
        // Re-reads the folder from disk, so files added, renamed or deleted elsewhere show up
        // here.
        fileItems = (ArrayList<FileInfo>) FilePathUtil.getFiles(currentPath);
        if (fileItems.size() == 0) {
            relativeLayout_empty.setVisibility(View.VISIBLE);
            recyclerView_children.setVisibility(View.GONE);
        } else {
            relativeLayout_empty.setVisibility(View.GONE);
            setupLists();
        }
    }

    /**
     * Does nothing until setupLists has created the adapter.
     */
    public void refreshListAdapter() {
        if (listAdapter != null) listAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds both adapters and the choice helper on every call. Any per-adapter state from the
     * previous call is dropped, and callers must set fileItems before calling.
     */
    protected void setupLists() {
// Sets up the RecyclerView
        mPathListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // A new PathItemAdapter is made on each call, with this fragment as its click listener.
        // Taps on its entries come back through onClick, which reads the path from the tapped
        // view's tag.
        mPathListView.setAdapter(pathAdapter = new PathItemAdapter(getActivity(), this));


        // The adapter starts empty; bindAdapters gives it fileItems.
        listAdapter = new ListMainAdapter(getActivity(), null, null);
        // The RecyclerView's own size does not depend on its items, so adapter changes need no
        // extra layout pass for the list itself.
        recyclerView_children.setHasFixedSize(true);


        LinearLayoutManager mListLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView_children.setLayoutManager(mListLayoutManager);

        // Initialize listeners and adapters
        bindAdapters();
        // Callers that only refresh in place set shouldAnimate to false around the call so the
        // list does not slide.
        if (shouldAnimate) {
            if (MainActivity.isFolder) {
                // Lướt sang trái
                recyclerView_children.startAnimation(slideLeftAnim);
                // The back flag is cleared once it has been used, so only the next rebuild slides
                // left.
                MainActivity.isFolder = false;
            } else {
                // Lướt sang phải
                recyclerView_children.startAnimation(slideRightAnim);
            }
        }
    }

    /**
     * RecyclerView keeps every listener it is given and does not check for duplicates, so this has
     * to pair with the removal in onPause.
     */
    public void addTouchListener() {
        recyclerView_children.addOnItemTouchListener(touchListener);
    }

    private void bindAdapters() {
        // The path bar is rebuilt from currentPath first; the scroll below reads the item count,
        // which matches the new path only after this call.
        pathAdapter.setPath(currentPath);
        // Scrolls the path bar to its last entry so the current folder stays in view.
        mPathListView.scrollToPosition(pathAdapter.getItemCount() - 1);

        // Check if there are files to display in the RecyclerView
        if (fileItems.size() > 0) {
            recyclerView_children.setVisibility(View.VISIBLE);
            // Populate the RecyclerView with data
            listAdapter.setDataList(fileItems);

            // Set the adapter listener to handle item selection
            listAdapter.setChoiseListener(this);

            // Set the adapter for the RecyclerView
            recyclerView_children.setAdapter(listAdapter);

            // Hide the "Empty" message since there are items to display
            relativeLayout_empty.setVisibility(View.GONE);
        } else {
            // Hide the RecyclerView and show the "Empty" message
            recyclerView_children.setVisibility(View.GONE);
            relativeLayout_empty.setVisibility(View.VISIBLE);
        }

        // Set the swipe to refresh listener
        swipeRefreshLayout_fragment.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // setupLists reuses the current fileItems, so a pull rebuilds the views without
            // re-reading the folder from disk.
            @Override
            public void onRefresh() {
                // Call the setupLists method to refresh the file list
                setupLists();
            }
        });

        // Initialize the touch listener for row taps and swipe options
        // The helper in use gives way to the new one, so that one helper alone handles a tap.
        recyclerView_children.removeOnItemTouchListener(touchListener);
        touchListener = new RowTouchListener(getActivity(), recyclerView_children);
        // Before the fragment is resumed, onResume adds the helper itself, so adding it here as
        // well would attach it twice.
        if (isResumed()) recyclerView_children.addOnItemTouchListener(touchListener);
        // A new touch listener is built on every rebuild. Only the latest one is the one that
        // addTouchListener and onResume() pass to the RecyclerView.
        touchListener.setIndependentViews(R.id.btn_choise_item);
        touchListener.setClickable(new RowTouchListener.RowClickListener() {
            @Override
            public void onRowClicked(int position) {
                // Called when a file item is clicked
                listAdapter.notifyDataSetChanged();
                // Clicks can arrive for positions beyond a list that has just shrunk after a
                // reload, so those positions are ignored. In choice mode, an item with children is
                // opened from the in-memory tree; anything else goes through navigateToItem.
                // There, a blank name is ignored because the index is not -1.
                if (position > fileItems.size() - 1) return;
                // The row shown may come from a search, so its index in fileItems is looked up.
                position = fileItems.indexOf(listAdapter.dataList.get(position));

                // Check if the item is a folder and handle it accordingly
                if (isChoiceMode && fileItems.get(position).getChildren() != null && fileItems.get(position).getChildren().size() != 0) {
                    // The tapped item's children become the new list in place, with currentPath
                    // built from rootPath and the item's path in navigateToItemAt.
                    navigateToItemAt(position, fileItems.get(position).getChildren(), fileItems.get(position).getPath());
                } else {
                    // Handle the case where the item is not a folder
                    navigateToItem(position, "");
                }

            }

            // The view registered through setIndependentViews reports here, and the fragment takes
            // no action for it.
            @Override
            public void onIndependentViewClicked(int position, int viewId) {
            }
        });
        // These option views are handed to the helper with the two row ids below;
        // onSwipeOptionClicked reports which one was tapped and at which position.
        touchListener.setSwipeOptionViews(R.id.btn_renamemain, R.id.btn_deltais, R.id.bg_disable);

        // Set the action listener for file actions like rename and delete
        touchListener.setSwipeable(R.id.rowFG, R.id.rowBG, new RowTouchListener.SwipeOptionClickListener() {
            @Override
            public void onSwipeOptionClicked(int id, int pos) {
                // The row shown may come from a search, so its index in fileItems is looked up.
                pos = fileItems.indexOf(listAdapter.dataList.get(pos));
                if (id == R.id.btn_renamemain) {
                    // Handle the rename action
                    ((MainActivity) getActivity()).showRenameDialog(fileItems.get(pos).getPath());
                } else if (id == R.id.btn_deltais) {
                    // Handle the information action
                    ((MainActivity) getActivity()).showInformationDialog(fileItems.get(pos).getPath());
                }
            }
        });
    }

    /**
     * Reset the UI to normal browsing mode
     */
    private void resetSelectionUi() {
        // Returns to normal browsing: the header comes back, the selection header and bottom bar
        // are hidden, the select-all icon is reset, and folder creation is allowed again.
        relativeLayout_childrent.setVisibility(View.VISIBLE);
        relativeLayout_choise.setVisibility(View.GONE);
        constraintLayout_bottom.startAnimation(slideDownAnim);
        constraintLayout_bottom.setVisibility(View.GONE);
        imageView_choise_all.setImageResource(R.drawable.td6c35c1c4fc4c53b9f60c26ec045115);
        canCreateFolder = true;
    }

    /**
     * Compresses the current selectedPaths. After confirmation the current folder is re-listed
     * without the slide animation and selection mode is closed.
     */
    public void compress() {
        DialogCompress dialog = new DialogCompress(getActivity(), 0);
        dialog.setFilePaths(selectedPaths);
        dialog.setListener(new DialogCompress.CompressListener() {
            @Override
            public void onSuccess() {
                // shouldAnimate is restored straight after the refresh, so later navigation slides
                // as usual.
                shouldAnimate = false;
                openFile(new File(currentPath));
                shouldAnimate = true;
                resetSelectionUi();
            }

            // On failure the selection mode and the list stay as they were.
            @Override
            public void onFailure() {
            }
        });
        dialog.show();
    }

    /**
     * Answers "reStartApp", which DialogRenameFolder sends, by re-reading currentPath. The
     * new-name extra is not read.
     */
    private BroadcastReceiver restartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reloadFileListContents();
        }
    };

    private BroadcastReceiver sortReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The sort order is stored through DocumentExtensions before the reload, so the reload
            // already uses it.
            String sortby = intent.getStringExtra("sortby");
            // DialogSortFolder sends this action only below the root level, and puts the sort
            // field under "sortby".
            String order = intent.getStringExtra("order");
            DocumentExtensions.applySort(sortby, order);
            reloadFileListContents();

            resetSelectionUi();

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Broadcast receiver to update the choise file on fragment mode.
     */
    private BroadcastReceiver choiceChildReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the first broadcast after canSelect was set animates the bottom bar in and
            // blocks folder creation. Later broadcasts just keep the selection views visible and
            // recount the selection.
            if (canSelect) {
                constraintLayout_bottom.startAnimation(slideUpAnim);
                constraintLayout_bottom.setVisibility(View.VISIBLE);
                canSelect = false;
                canCreateFolder = false;
            }
            relativeLayout_childrent.setVisibility(View.GONE);
            relativeLayout_choise.setVisibility(View.VISIBLE);
            constraintLayout_bottom.setVisibility(View.VISIBLE);
            updateSelection("");
        }
    };

    /**
     * Broadcast receiver that reloads the file list and leaves selection mode.
     */
    private BroadcastReceiver choiceItemReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The reload rebuilds the adapters before resetSelectionUi hides the selection header
            // and the bottom bar.
            reloadFileListContents();
            resetSelectionUi();
        }
    };

    /**
     * Broadcast receiver to handle actions after a file extraction is successful.
     */

    private BroadcastReceiver extractSuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("onSuccessExtracrt"); // Retrieve the message from the intent
            // The selection is replaced by the single extracted path, so the size check below
            // always sees exactly one entry.
            if (selectedPaths == null) {
                selectedPaths = new ArrayList<>();
            } else {
                selectedPaths.clear();
            }
            selectedPaths.add(message); // Add the extracted file path to selectedPaths list
            // Zip files are opened as an archive using their parent and grandparent folders. Other
            // files are extracted in place, after which choice mode ends and the screen goes back.
            if (selectedPaths.size() == 1) {
                // The nested case builds two commands. The outer archive goes to outputPath,
                // removeExtension of its path, and outputPath is then extracted in turn to
                // removeExtension of itself. MainActivity.extractNested receives both commands and
                // both targets.
                if (FilePathUtil.isNestedArchive(selectedPaths.get(0))) {
                    // If the extracted file is a ZIP file, open it
                    String outputPath = FilePathUtil.removeExtension(selectedPaths.get(0));
                    String command = PathUtils.extractCommand(selectedPaths.get(0), outputPath);
                    String innerOutputPath = FilePathUtil.removeExtension(outputPath);
                    String innerCommand = PathUtils.extractCommand(outputPath, innerOutputPath);
                    ((MainActivity) getActivity()).extractNested(command, outputPath, innerCommand, innerOutputPath);
                } else {
                    // For other types of files, proceed with extraction
                    String outputPath = FilePathUtil.removeExtension(selectedPaths.get(0));
                    String command = PathUtils.extractCommand(selectedPaths.get(0), outputPath);
                    extractArchive(command, outputPath);
                }
                // These steps run at once, without waiting for the background extraction to
                // finish.
                resetSelectionUi();
                isChoiceMode = false;
                getActivity().onBackPressed(); // Navigate back to the previous screen
            }
        }
    };

    /**
     * Acts only when exactly one path is selected and expects selectedPaths to be non-null. A zip
     * is opened as an archive; any other file is extracted next to itself.
     */
    public void extract() {
        // Method to extract files
        if (selectedPaths.size() == 1) {
            // Branches the same way as extractSuccessReceiver, but stays on this screen and leaves
            // isChoiceMode as it is.
            if (FilePathUtil.isNestedArchive(selectedPaths.get(0))) {
                String outputPath = FilePathUtil.removeExtension(selectedPaths.get(0));
                String command = PathUtils.extractCommand(selectedPaths.get(0), outputPath);
                String innerOutputPath = FilePathUtil.removeExtension(outputPath);
                String innerCommand = PathUtils.extractCommand(outputPath, innerOutputPath);
                ((MainActivity) getActivity()).extractNested(command, outputPath, innerCommand, innerOutputPath);
            } else {
                // For other types of files, proceed with extraction
                String outputPath = FilePathUtil.removeExtension(selectedPaths.get(0));
                String command = PathUtils.extractCommand(selectedPaths.get(0), outputPath);
                extractArchive(command, outputPath); // Unzip the compressed file
            }
            resetSelectionUi();
        }
    }

    /**
     * Unregisters the same five receivers that onViewReady registered.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recyclerView_children.removeOnItemTouchListener(touchListener);
        // Unregistering here pairs with registration in onViewReady, so each receiver is
        // registered once per view and no broadcast reaches views that are being destroyed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(restartReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(choiceChildReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(choiceItemReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(sortReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(extractSuccessReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume adds the helper again
        recyclerView_children.removeOnItemTouchListener(touchListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // In choice mode the extract prompt is shown for MainActivity.currentPath and the
        // add, search and sort buttons stay hidden. Otherwise every selection flag and path is
        // cleared so the list reappears unselected.
        if (isChoiceMode) {
            showExtractMessage(MainActivity.currentPath);
            imageView_add_children.setVisibility(View.GONE);
            imageView_search.setVisibility(View.GONE);
            imageView_sort.setVisibility(View.GONE);
            // The adapter is put back into choice mode because setupLists builds a new adapter
            // every time it runs.
            listAdapter.setChoiceMode(true);
            addTouchListener();
        } else {
            recyclerView_children.addOnItemTouchListener(touchListener);
            if (selectedPaths != null) {
                selectedPaths.clear();
            }
            // fileItems is set by the time onResume runs, because initFromArguments filled it
            // during view creation.
            for (int i = 0; i < fileItems.size(); i++) {
                fileItems.get(i).setSelected(false);
            }
            listAdapter.notifyDataSetChanged();
            resetSelectionUi();
        }
    }


    /**
     * Must be called before the fragment resumes. onResume, onClick, onRowClicked and openFile all
     * branch on this flag.
     */
    public void setChoiceMode(boolean mode) {
        this.isChoiceMode = mode;
    }

    /* Handle click events for various UI elements. */
    @Override
    public void onClick(View view) {
        // In choice mode the path bar is resolved against the in-memory archive tree in
        // backupItems instead of the disk. The tag loses its last character and the root folder
        // prefix before it is compared.
        if (isChoiceMode) {
            String pathname = view.getTag().toString();
            String rootPathFixed = rootPath.replace(Environment.getExternalStorageDirectory() + "/", "");

            // For example, with external storage at "/storage/emulated/0" and rootPath
            // "/storage/emulated/0/Out", rootPathFixed is "Out". A tag "Out/docs/" loses its
            // trailing slash and then the "Out/" prefix, which leaves "docs".
            pathname = pathname.substring(0, pathname.length() - 1).replace(rootPathFixed + "/", "");
            // Tapping the app folder entry leaves this screen instead of opening it.
            if (pathname.equals(AppConstants.folderName)) {
                MainActivity.currentPath = rootPath;
                getActivity().onBackPressed();
            } else {
                // Only the root entry itself gives pathname equal to rootPathFixed, and it is kept
                // bare. In the example above, "docs" gives currentPath "Out/docs".
                if (pathname.equals(rootPathFixed)) {
                    currentPath = pathname;
                } else {
                    currentPath = rootPathFixed + "/" + pathname;
                }
                // Falls back to the top-level archive items when no item matches the tapped path.
                fileItems = backupItems;
                // The loop does not stop at the first top-level match; a later match overwrites an
                // earlier one.
                for (int i = 0; i < backupItems.size(); i++) {
                    FileInfo findItem = findItemByPath(pathname, backupItems.get(i));
                    if (findItem != null) {
                        fileItems = findItem.getChildren();
                    }
                }

                // setupLists runs as usual here, so a path-bar jump plays the slide animation
                // while shouldAnimate is true.
                setupLists();
            }

        } else {
            // Outside choice mode the tag is a path relative to external storage. The app folder
            // entry, which ends in "/", goes back instead of opening.
            String path = Environment.getExternalStorageDirectory().toString() + "/" + view.getTag();
            // With the app folder named F, the tag "F/" builds the storage path plus "/F/" and
            // goes back, while "F/Docs" opens that folder.
            if (path.equals(Environment.getExternalStorageDirectory() + "/" + AppConstants.folderName + "/")) {
                getActivity().onBackPressed();
            }else {
                currentFile = new File(path);
                currentPath = currentFile.getPath();
                // The static copy is kept in step because onResume and setEventChoiseAll read
                // MainActivity.currentPath.
                MainActivity.currentPath = currentPath;
                openFile(currentFile);
            }

        }

    }

    /**
     * canCreateFolder is false while items are being selected, so the add button does nothing
     * then.
     */
    public void setClickAddFile() {
        // Create a new folder
        if (canCreateFolder) {
            new DialogCreateFolder().showDialog(getActivity());
        }
    }

    public void setClickBack() {
        // Navigate back to the previous activity
        getActivity().onBackPressed();
    }

    /**
     * Expects selectedPaths to be non-null. Clears the selection, resets the select-all toggle and
     * shows "Select(0)".
     */
    public void setEvenClose() {
        // Clear the list of selected paths
        selectedPaths.clear();
        // Change the "choose all" button icon
        imageView_choise_all.setImageResource(R.drawable.td6c35c1c4fc4c53b9f60c26ec045115);
        // Clear the list of selected paths
        selectedPaths.clear();
        // Reset the "choose all" button state
        selectAllToggle = true;
        textView_amount.setText("Select(" + selectedPaths.size() + ")");

        // Reset selected files in the file list
        for (int i = 0; i < fileItems.size(); i++) {
            fileItems.get(i).setSelected(false);
        }
        resetSelectionUi();
    }

    /*When clicking the choose all button*/
    public void setEventChoiseAll() {
        // The toggle alternates between selecting every item and clearing them all. Selecting
        // builds a new list, so earlier references to the old selectedPaths are not changed.
        if (selectAllToggle) {
            // Select all
            selectedPaths = new ArrayList<>();
            for (int i = 0; i < fileItems.size(); i++) {
                // Paths are built from MainActivity.currentPath plus the item name rather
                // than from the item's stored path.
                String pathSelect = MainActivity.currentPath + "/" + fileItems.get(i).getName();
                selectedPaths.add(pathSelect);
                fileItems.get(i).setSelected(true);
            }
            imageView_choise_all.setImageResource(R.drawable.e30ebc8c56a24c58834d41e1bc9305b5);
            selectAllToggle = false;
            // fileItems.size() equals the number of paths just added, so the count matches
            // selectedPaths.
            textView_amount.setText("Select(" + fileItems.size() + ")");
        } else {
            // Deselect all
            imageView_choise_all.setImageResource(R.drawable.td6c35c1c4fc4c53b9f60c26ec045115);
            selectedPaths.clear();
            selectAllToggle = true;
            textView_amount.setText("Select(" + selectedPaths.size() + ")");
            for (int i = 0; i < fileItems.size(); i++) {
                fileItems.get(i).setSelected(false);
            }
        }
        // Refresh the list view to update the item selection state
        listAdapter.notifyDataSetChanged();
    }

    /*When closing the search bar*/
    public void setEventCloseSearch() {
        // Hide the search container and show the normal header
        constraintLayout_search.setVisibility(View.GONE);
        relativeLayout_choise.setVisibility(View.GONE);
        relativeLayout_childrent.setVisibility(View.VISIBLE);
        // Clearing the text fires afterTextChanged, and filterFiles with an empty query puts every
        // item back in the adapter.
        editText_search.setText("");
        // Hide the keyboard
        AppPrefs.getInstance().setSoftInputVisible(false, editText_search);
    }

    /*--Broadcast when creating a dialog to delete an item.--*/
    public void setEventDelete() {
        // Show a dialog to delete the selected files and send a delete broadcast
        DialogDeleteFolder dialogDeleteFolder = new DialogDeleteFolder();
        dialogDeleteFolder.showDialog(getActivity());
        AppLogger.debug("itemChoised", "itemChoised = " + selectedPaths.size());
        // The broadcast is sent right after showDialog returns and carries the list under
        // "messageCreate".
        sendDeleteBroadcast(selectedPaths);
    }


    /**
     * The request code 1103 must equal the one checked when the result comes back below.
     */
    public void setEventMoveItem() {
        // Start the "Move" screen
        startActivityForResult(new Intent(getContext(), MoveActivity.class), 1103);
    }

    /* --- Result of the Move screen. --- */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        Context context = getActivity();
        // Only an OK result for the move request is handled, and its "path" extra is the
        // destination folder.
        if (resultCode == Activity.RESULT_OK && requestCode == 1103) {
            // Retrieve the destination path from the resultData Intent
            String dirPath = resultData.getStringExtra("path");
            File fileTarget = new File(dirPath);
            // Every move has to succeed for the move to count as one
            boolean allMoved = true;
            for (int i = 0; i < selectedPaths.size(); i++) {
                AppLogger.debug("setEventDoneMove", "setEventDoneMove = " + selectedPaths.get(i));
                // Extract the file name from the full path
                String sourcePath = selectedPaths.get(i).toString();
                String fileName = sourcePath.substring(sourcePath.lastIndexOf("/") + 1);
                // Folders are moved whole into the target, while files are moved by name into
                // dirPath. moveSucceeded holds the outcome of the last move in the loop.
                File source = new File(selectedPaths.get(i).toString());
                // Call the moveFile method
                if (source.isDirectory()) {
                    moveSucceeded = DocumentExtensions.moveFolder(source, fileTarget);
                } else {
                    moveSucceeded = DocumentExtensions.moveFile(sourcePath, dirPath, fileName);
                }
                // Each result is combined into allMoved: three moves returning true, false, true
                // leave allMoved false, so nothing below runs and the selection stays.
                allMoved = allMoved && moveSucceeded;

            }
            moveSucceeded = allMoved;
            // The list is refreshed and selection mode closed only when moveSucceeded is true.
            if (moveSucceeded) {
                Toast.makeText(getActivity(), "Move sucsess!", Toast.LENGTH_SHORT).show();
                // The reload re-reads currentPath, the folder the items were moved out of, so they
                // disappear from the list.
                reloadFileListContents();
                resetSelectionUi();
                constraintLayout_bottom.setVisibility(View.GONE);
            }

        }
    }


    public void setEventSearch() {
        constraintLayout_search.setVisibility(View.VISIBLE);
        relativeLayout_childrent.setVisibility(View.GONE);
        relativeLayout_choise.setVisibility(View.GONE);
        editText_search.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not made explicitly by the user, so the system may
        // keep the keyboard hidden.
        imm.showSoftInput(editText_search, InputMethodManager.SHOW_IMPLICIT);
    }

    public void setEventSort() {
        // Create and show the sort dialog
        DialogSortFolder dialogSortFolder = new DialogSortFolder();
        dialogSortFolder.showDialog(getActivity());
    }

    /**
     * setupLists reads this. compress and extractArchive set it to false around in-place refreshes
     * and set it back to true afterwards.
     */
    private boolean shouldAnimate = true;

    /**
     * Folders are listed and become MainActivity.currentPath. For files, selectedIndex picks
     * the item whose type decides the action.
     */
    private void openFile(File f) {

        if (f.isDirectory()) {
            // The folder re-read is currentPath, not f, so callers set currentPath to f's path
            // before calling.
            fileItems = (ArrayList<FileInfo>) FilePathUtil.getFiles(currentPath);
            setupLists();

            // getDisplayPath shapes currentPath for display first, and only its last segment
            // becomes the title.
            String namefolder = DocumentExtensions.getDisplayPath(currentPath);
            namefolder = namefolder.substring(namefolder.lastIndexOf("/") + 1);
            textView_name_children.setText(namefolder);
            MainActivity.currentPath = currentPath;
        } else {
            // selectedIndex points into fileItems, the listing that was tapped. In choice mode a
            // file inside the archive is not opened, and the listing stays as it was.
            if (isChoiceMode) return;
            // An empty listing or an out-of-range index stops here without opening anything.
            if (fileItems.size() == 0) return;
            if (selectedIndex > fileItems.size() - 1) return;
            String fileType = fileItems.get(selectedIndex).getType().toString();
            ArrayList<String> selectedFile = new ArrayList<>();
            // The viewer receives currentPath, which navigateToItem set to the tapped file's path.
            selectedFile.add(currentPath);
            // Videos and images open the media viewer with just this file unless choice is locked.
            // Archives that FilePathUtil treats as archives are browsed. Audio and other
            // archives fall through to the item animation, and every other type does nothing.
            switch (fileType) {
                case "fileVideo":
                    category = "Videos";
                    // While isChoiceLocked is true a media tap only shows a toast, and the return
                    // below skips the row animation either way.
                    if (!isChoiceLocked) {
                        ((MainActivity) getActivity()).openPreview(selectedFile, 0, category);
                    } else {
                        Toast.makeText(getActivity(), "Please choise folder", Toast.LENGTH_SHORT).show();
                    }
                    return;
                case "fileImage":
                    category = "Images";
                    if (!isChoiceLocked) {
                        ((MainActivity) getActivity()).openPreview(selectedFile, 0, category);
                    } else {
                        Toast.makeText(getActivity(), "Please choise folder", Toast.LENGTH_SHORT).show();
                    }
                    return;
                case "fileAudio":
                    break;
                case "filearchive":
                    category = "Archive";
                    // The assignment inside the call records the archive as the current directory
                    // before it is entered.
                    if (FilePathUtil.isArchive(currentPath)) {
                        enterArchiveFolder(MainActivity.currentPath = currentPath);
                        // The extract prompt appears while the archive is still being listed in
                        // the background.
                        showExtractMessage(currentPath);
                        return;
                    }
                    break;
                default:
                    return;

            }
            // Play the row as shown, which after a search may not stand at selectedIndex
            int shown = listAdapter.dataList.indexOf(fileItems.get(selectedIndex));
            RecyclerView.ViewHolder holder = recyclerView_children.findViewHolderForLayoutPosition(shown);
            // The row may be off screen and have no view holder, in which case the animation is
            // skipped.
            if (holder != null) {
                if (holder instanceof ListMainAdapter.ViewHolder) {
                    ListMainAdapter.ViewHolder h = (ListMainAdapter.ViewHolder) holder;
                    h.playMedia(shown);
                }
            }


        }


    }

    private void showExtractMessage(String path) {
        DialogMessageExtract dialogMessageExtract = new DialogMessageExtract();
        dialogMessageExtract.show(getActivity(), path);
    }


    /**
     * Lists the archive in the background. The add-folder, search and sort buttons are hidden and
     * the adapter switches to choice mode while archive contents are shown.
     */
    public void enterArchiveFolder(String archivePath) {
        currentFile = new File(archivePath);
        // Listing finishes asynchronously, so the buttons below are hidden and the adapter
        // switched to choice mode before the entries arrive.
        listArchiveEntries(PathUtils.listCommand(archivePath), archivePath);
        imageView_add_children.setVisibility(View.GONE);
        imageView_search.setVisibility(View.GONE);
        imageView_sort.setVisibility(View.GONE);
        // listAdapter must already exist, so setupLists has to have run before this call.
        listAdapter.setChoiceMode(true);


    }

    /**
     * Must be called before archive navigation or path-bar taps in choice mode, since both build
     * paths from rootPath.
     */
    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    private void sendDeleteBroadcast(ArrayList<String> selectedPaths) {
        Intent intent = new Intent("mMessageReceiverDeleteFolder");
        // Receivers read the list back under the key "messageCreate".
        intent.putExtra("messageCreate", selectedPaths);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    private void updateFileInfos(ArrayList<FileInfo> fileItems) {
        this.fileItems = fileItems;
        // An empty list replaces fileItems but leaves the screen as it was.
        if (this.fileItems.size() != 0) {
            setupLists();
            String namefolder = DocumentExtensions.getDisplayPath(currentPath);
            namefolder = namefolder.substring(namefolder.lastIndexOf("/") + 1);
            textView_name_children.setText(namefolder);
        }
    }

    /**
     * Opens a folder from the in-memory archive tree. The path shown is rootPath joined with the
     * item's path.
     */
    private void navigateToItemAt(int selectedIndex, ArrayList<FileInfo> fileItems, String fileName) {
        this.selectedIndex = selectedIndex;
        // With rootPath R and item path P, the path shown becomes R + "/" + P.
        currentPath = rootPath + "/" + fileName;
        // When the new list is not empty, updateFileInfos rebuilds the adapters anyway.
        listAdapter.notifyDataSetChanged();
        updateFileInfos(fileItems);
    }

    public void navigateToItem(int selectedIndex, String fileName) {
        this.selectedIndex = selectedIndex;
        // An index of -1 means fileName is already a full path. Any other index takes the path
        // from fileItems.
        if (selectedIndex == -1) {
            currentFile = new File(fileName);
            currentPath = fileName;
        } else {
            currentPath = fileItems.get(selectedIndex).getPath();
            currentFile = new File(currentPath);
        }
        refreshListAdapter();
        openFile(currentFile);


    }

    /**
     * backupItems is a separate list holding the same FileInfo objects. Clearing or refilling
     * fileItems later leaves the top level available for path-bar navigation, while selection
     * flags stay shared.
     */
    public void setItemsAndBackup(ArrayList<FileInfo> listFiles) {
        // This must run before onViewReady, because initFromArguments reads the disk only when
        // fileItems is still null.
        this.fileItems = listFiles;
        backupItems = new ArrayList<>();
        for (int i = 0; i < fileItems.size(); i++) {
            backupItems.add(fileItems.get(i));
        }
    }

    /**
     * Lists the archive entries with 7-Zip and shows them in the file list.
     */
    @SuppressLint("CheckResult")
    private void listArchiveEntries(String command, String absolutePath) {

        // The listing command runs on the io scheduler and the result is handled on the main
        // thread, where the views are updated.
        showLoading();

        Observable observable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // executeCommand blocks the io thread, and its exit code is the only value
                // emitted.
                emitter.onNext(P7ZipApi.executeCommand(command));
            }
        });
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        Log.e(TAG, "list accept: " + integer);
                        // A failed listing leaves value.dat as an earlier archive's listing wrote it
                        if (integer != 0) {
                            hideLoading();
                            return;
                        }
                        // The entries are read back from value.dat in the app's external files
                        // directory, once the command has succeeded.
                        String path = Environment.getExternalStorageDirectory() + "/Android/data/" + getActivity().getPackageName() + "/files/value.dat";
                        File file = new File(path);
                        FileReader fileReader = new FileReader(file);
                        BufferedReader bufferedReader = new BufferedReader(fileReader);
                        StringBuilder stringBuilder = new StringBuilder();
                        String line;
                        // Lines are joined whole, without separators; only the log filters each one
                        // by the regex.
                        while ((line = bufferedReader.readLine()) != null) {
                            stringBuilder.append(line);
                            Log.e(TAG, "accept: " + line.replaceAll("[^\\p{L}.,&?|/-_+=!~;:{}\"]", ""));
                        }
                        bufferedReader.close();
                        List<FileEntry> list = new ArrayList<>();
                        Gson gson = new Gson();
                        // TypeToken keeps the generic element type, so Gson builds FileEntry
                        // objects rather than plain maps for the JSON array.
                        list = gson.fromJson(stringBuilder.toString(), new TypeToken<List<FileEntry>>() {
                        }.getType());
                        ArrayList<FileInfo> listFileInfos = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            listFileInfos.add(list.get(i).toFileInfo());
                        }
                        // FilePathUtil.buildTree turns the flat entry list into a folder tree, and
                        // only its top level is shown.
                        ArrayList<FileInfo> finalList = FilePathUtil.buildTree(listFileInfos);
                        hideLoading();
                        // fileItems is refilled in place rather than replaced, so a list shared
                        // with backupItems keeps its identity.
                        fileItems.clear();
                        fileItems.addAll(finalList);
                        // The adapter gets finalList, a different list object holding the same
                        // items. indexOf on the adapter's list therefore still finds those items
                        // in fileItems.
                        listAdapter.setDataList(finalList);
                        // The path bar shows the archive's full path while its top level is
                        // listed.
                        pathAdapter.setPath(absolutePath);
                        pathAdapter.notifyDataSetChanged();

                        Log.e(TAG, "accept: " + absolutePath);
                    }
                });
    }

    /**
     * Case-insensitive substring match on names. fileItems itself is never changed, so clearing
     * the query shows every item again, and an empty query matches all of them.
     */
    private void filterFiles(String query) {
        ArrayList<FileInfo> filteredList = new ArrayList<>();
        for (FileInfo fileItem : fileItems) {
            // Both sides are lowercased in the default locale, so the query "PDF" matches
            // "report.pdf".
            if (fileItem.getName().toLowerCase().contains(query.toLowerCase())) {
                filteredList.add(fileItem);
            }
        }
        // Only the adapter's list changes, which is why row clicks and swipe options map positions
        // back through indexOf.
        listAdapter.setDataList(filteredList);
    }

    /**
     * Rebuilds selectedPaths from the items' selected flags, so it always matches what the list
     * shows.
     */
    private void updateSelection(String s) {
        // A new list in fileItems order, not the order of taps, replaces any list other code may
        // still hold.
        selectedPaths = new ArrayList<>();
        AppLogger.debug("mCurFileInfoList", "mCurFileInfoListhao = " + fileItems.size());
        for (int i = 0; i < fileItems.size(); i++) {
            if (fileItems.get(i).isSelected()) {
                selectedPaths.add(fileItems.get(i).getPath());
                // Extract is enabled only when the first selected path ends in "zip", in any
                // letter case. A name with no dot is compared as a whole.
                String fileName = selectedPaths.get(0);
                String fileType = fileName.substring(fileName.lastIndexOf(".") +1);
                if (fileType.toLowerCase().equals("zip")) {
                    imageView_extract.setImageResource(R.drawable.m9084b7f387943fe95d864cd32c1ed08);
                    textView_extract.setTextColor(getResources().getColor(R.color.color_white));
                    relativeLayout_extract.setEnabled(true);
                } else {
                    imageView_extract.setImageResource(R.drawable.m9084b7f387943fe95d864cd32c1ed08);
                    textView_extract.setTextColor(getResources().getColor(R.color.color_disable));
                    relativeLayout_extract.setEnabled(false);
                }


            }
        }
        // Clearing the last selection also leaves selection mode.
        if (selectedPaths.size() == 0) {
            // The lines below still run, so the count reads "Select(0)" after the reset.
            resetSelectionUi();
        }
        int selectAmount = selectedPaths.size();
        // The select-all icon shows as full only when every item is selected. For example, 2 of 3
        // items shows "Select(2)" with the partial icon.
        if (fileItems.size() > selectAmount) {
            imageView_choise_all.setImageResource(R.drawable.td6c35c1c4fc4c53b9f60c26ec045115);
        }
        if (fileItems.size() == selectAmount) {
            imageView_choise_all.setImageResource(R.drawable.e30ebc8c56a24c58834d41e1bc9305b5);
        }
        textView_amount.setText("Select(" + selectAmount + ")");

    }

    /**
     * Returns the item whose path equals path, checking this item and then each of its children
     * in turn, down the tree. It returns null when nothing matches, and every item visited must
     * have a non-null children list.
     */
    public FileInfo findItemByPath(String path, FileInfo fileItem) {
        if (fileItem == null) {
            return null; // Item not found
        }

        if (fileItem.getPath().equals(path)) {
            return fileItem; // Found the item
        }

        // The first match in child order wins, and the recursion goes as deep as the archive tree
        // does.
        for (FileInfo child : fileItem.getChildren()) {
            FileInfo found = findItemByPath(path, child); // Recursively search child items
            if (found != null) {
                return found;
            }
        }

        return null;
    }

    /**
     * Runs a 7-Zip command in the background. Exit code 0 means success, and the current folder is
     * then re-listed in place without the slide animation.
     */
    public void extractArchive(String command, String outputPath) {
        showLoading();
        // Checked before the command starts, so a folder that the command creates can be told
        // apart from one that was already there.
        boolean outputExisted = new File(outputPath).exists();
        Observable<Integer> observable = Observable.create(emitter -> {
            // This runs on the io thread, and the exit code is handed to the main thread below.
            int res = P7ZipApi.executeCommand(command);
            emitter.onNext(res);
        });
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (integer == 0) {
                            hideLoading();
                            shouldAnimate = false;
                            openFile(new File(currentPath));
                            shouldAnimate = true;

                        } else {
                            // On a non-zero exit code the file at outputPath is deleted and the
                            // password dialog is shown.
                            // A folder that was at outputPath before the command is the user's and stays.
                            if (!outputExisted) FilePathUtil.delete(new File(outputPath));
                            DialogExstract dialogExstract = new DialogExstract();
                            dialogExstract.setListener(new DialogPasswordCompress.OnPasswordListener() {
                                @Override
                                public void onPassword(String password) {
                                    // The retry builds a new command from the first selected path
                                    // and the password and runs it through this same method, so a
                                    // failed retry asks for the password again.
                                    String targetPath = FilePathUtil.removeExtension(selectedPaths.get(0));
                                    // The retry targets the same folder as the first attempt and
                                    // re-checks whether it exists. A failed retry therefore
                                    // deletes a folder it created and asks again.
                                    String passwordCommand = PathUtils.extractCommandWithPassword(selectedPaths.get(0), targetPath, password);
                                    extractArchive(passwordCommand, targetPath);

                                }

                                // Cancel leaves things as the failed attempt left them: a newly
                                // created output is already deleted, and DialogExstract hid the
                                // loading indicator when it opened.
                                @Override
                                public void onCancel() {

                                }
                            });
                            dialogExstract.showDialog(getActivity());

                        }

                    }
                });
    }

    /**
     * Listeners are attached in onViewReady and bindAdapters instead.
     */
    @Override
    public void initListeners() {
    }
}
