/*
 * Runs a screen for choosing where to pick files from. Category taps (images, audio, videos, APK,
 * downloads, storage) fill pathList with path strings and pass it with a category label to
 * showFileList, which pushes a new ChildenSelectFragment onto the back stack. Google Drive runs as
 * a chain: requestDriveSignIn, onActivityResult, handleSignInResult, openFilePicker,
 * onActivityResult again, handlePickedUri, then showImportDialog. A later local "downloadFile"
 * broadcast downloads the stored selectedPath. Dropbox uses the dropboxRequested, pendingOpen and
 * static filesOpened flags, checked again in onResume once OAuth returns, while onBackPressed
 * walks the static currentPath up one directory at a time.
 */
package com.cytaro.zipfileextract.compressorfile.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dropbox.core.android.Auth;
import com.dropbox.core.v2.users.FullAccount;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.cytaro.zipfileextract.compressorfile.AppPromotionApplication;
import com.cytaro.zipfileextract.compressorfile.R;
import com.cytaro.zipfileextract.compressorfile.base.BaseActivityDropBox;
import com.cytaro.zipfileextract.compressorfile.dialog.DialogImportFileDrive;
import com.cytaro.zipfileextract.compressorfile.dialog.DialogInfomationFolder;
import com.cytaro.zipfileextract.compressorfile.dialog.DialogRenameFolder;
import com.cytaro.zipfileextract.compressorfile.fragment.ChildenItemFragment;
import com.cytaro.zipfileextract.compressorfile.fragment.ChildenSelectFragment;

import app.dropbox.client.DropboxClient;
import app.file.DocumentExtensions;
import app.file.DriveHelper;
import app.file.FileInfo;
import app.file.FilePathUtil;
import app.task.dropbox.GetAccountTask;
import app.util.AppLogger;
import app.util.PermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectActivity extends BaseActivityDropBox {

    /**
     * Static, so it outlives any one activity instance; it starts at the external storage root and
     * onBackPressed replaces it with its parent on each back press in storage mode.
     */
    public static String currentPath = Environment.getExternalStorageDirectory().toString();
    public RelativeLayout relativeLayout_sdcard;
    public RelativeLayout relativeLayout_storage;
    public ImageView imageView_apk;
    public ImageView imageView_audio;
    public ImageView imageView_back;
    public ImageView imageView_doc;
    public ImageView imageView_downlaod;
    public ImageView imageView_image;
    public ImageView imageView_video;
    public AdView mAdView;
    public String fragmentTag;
    /**
     * Replaced by every showFileList call and set to null when back leaves storage browsing, which
     * is why onBackPressed checks it for null.
     */
    public ChildenSelectFragment selectFragment = new ChildenSelectFragment();
    /**
     * Shared buffer; each category method clears it before refilling, and setEventDoc passes it on
     * as it stands.
     */
    public ArrayList<String> pathList = new ArrayList<>();
    public List<File> audioFiles = new ArrayList();
    public FragmentManager fragmentManager;
    /**
     * Set true by each setEventSdDropbox call and reset to false at the end of every onResume, so
     * only the first resume after a Dropbox tap can open FilesActivity.
     */
    public boolean pendingOpen = false;
    public boolean dropboxRequested= false;
    public String freeStorage;
    public String totalStorage;
    public ArrayList<FileInfo> fileList;
    public String selectedPath;
    // Access Drive APIs.
    public DriveHelper fileOpener;
    public Drive driveClient;
    public ArrayList<String> videoPaths;
    /**
     * Static flag read by setEventSdDropbox and onResume; onResume resets it to false whenever it
     * does not open the file list.
     */
    public static boolean filesOpened = false;
    /**
     * Request codes that let onActivityResult tell the sign-in result apart from the picker
     * result.
     */
    static final int REQUEST_CODE_SIGN_IN = 1;
    static final int REQUEST_CODE_OPEN_ITEM = 2;
    public TextView textView_driver;
    public TextView textView_dropbox;
    public TextView textView_internal;
    public TextView textView_sdcard;
    /**
     * Registered in foundView for the local "downloadFile" action; the extra of the same name is
     * passed as the import type, and the download uses selectedPath from handlePickedUri and needs
     * fileOpener from a prior Drive sign-in.
     */
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String typeImport = intent.getStringExtra("downloadFile");
            AppLogger.error("typeImport", typeImport);
            fileOpener.downloadFile(SelectActivity.this.selectedPath, typeImport);
        }
    };

    private static final String TAG = "MainActivity";
    public BroadcastReceiver restartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    };

    /**
     * Does nothing until handleSignInResult has created fileOpener; the chosen item comes back to
     * onActivityResult under REQUEST_CODE_OPEN_ITEM.
     */
    public final void openFilePicker() {
        if (fileOpener != null) {
            Log.d(TAG, "Opening file picker.");

            Intent pickerIntent = fileOpener.createFilePickerIntent();
            startActivityForResult(pickerIntent, REQUEST_CODE_OPEN_ITEM);
        }
    }

    /**
     * Asks for the email plus the drive.file scope, which grants access only to Drive files the
     * app creates or the user opens with it.
     */
    public final void requestDriveSignIn() {
        Log.d(TAG, "Requesting sign-in");
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        builder.requestEmail();
        builder.requestScopes(new Scope("https://www.googleapis.com/auth/drive.file"));
        GoogleSignInOptions signInOptions = builder.build();

        // The result of the sign-in Intent is handled in onActivityResult.
        startActivityForResult(GoogleSignIn.getClient(this, signInOptions).getSignInIntent(), REQUEST_CODE_SIGN_IN);
    }
    /**
     * On success it builds an OAuth2 credential for the same scope bound to the signed-in account,
     * wraps a Drive client in a new DriveHelper and opens the picker at once; a failure is only
     * logged, so fileOpener keeps its earlier value.
     */
    public final void handleSignInResult(Intent result) {
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(result);
        task.addOnSuccessListener(googleSignInAccount -> {
            Log.d(TAG, "Signed in as " + googleSignInAccount.getEmail());
            GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(
                    SelectActivity.this, Collections.singleton("https://www.googleapis.com/auth/drive.file"));
            credential.setSelectedAccount(googleSignInAccount.getAccount());
            driveClient =
                    new Drive.Builder(
                            AndroidHttp.newCompatibleTransport(),
                            new GsonFactory(),
                            credential)
                            .setApplicationName("Drive API Migration")
                            .build();

            fileOpener = new DriveHelper(driveClient);

            openFilePicker();
        });
        task.addOnFailureListener(e -> {
            Log.e(TAG, "Unable to sign in.", e);
        });

    }
    public final void startDriveSignIn() {
        requestDriveSignIn();
    }
    /**
     * Cancelled results and results without data are dropped; super is called for every request
     * code so the base class still sees results it started itself.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_SIGN_IN:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    handleSignInResult(data);
                }
                break;

            case REQUEST_CODE_OPEN_ITEM:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                          handlePickedUri(uri);
                    }
                }

                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fetches the Dropbox account in the background; the account is discarded and errors are only
     * logged.
     */
    @Override
    public void loadAccountInfo() {
        new GetAccountTask(DropboxClient.getClient(), new GetAccountTask.Callback() {
            public void onError(Exception e) {
                Log.e(getClass().getName(), "Failed to get account details.", e);
            }

            public void onComplete(FullAccount account) {
            }
        }).execute(new Void[0]);
    }
    public void handlePickedUri(Uri uri) {
        if (fileOpener != null) {
            Log.d(TAG, "Opening file = " + uri.getPath());
            Task<Pair<String, String>> task = fileOpener.openFile(getContentResolver(), uri);
            task.addOnSuccessListener(filePathPair -> {
                String filePath = filePathPair.first;
                selectedPath = filePath;
                String type = null;
                if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
                    ContentResolver cr = getContentResolver();
                    type= cr.getType(uri);
                } else {
                    String fileExtension
                            = MimeTypeMap
                            .getFileExtensionFromUrl(
                                    uri
                                            .toString());
                    type  = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                            fileExtension.toLowerCase());
                }
                AppLogger.error("typehhh", "type = " + type);
                showImportDialog(selectedPath);


            });

                task.addOnFailureListener(e -> {
                    Log.e(TAG, "Unable to open file from picker.", e);
                });
        }
    }
    /**
     * Opens the Drive import dialog for the path that handlePickedUri stored.
     */
    public final void showImportDialog(String sourcePath) {
        DialogImportFileDrive dialog = new DialogImportFileDrive();

        dialog.show(SelectActivity.this, sourcePath);
    }
    /**
     * In "Storage" mode each press moves currentPath to its parent. With external storage at
     * /storage/emulated/0, a path of /storage/emulated/0/Download goes up to /storage/emulated/0
     * and that directory is reopened. The next press reaches /storage/emulated, the root's parent,
     * so the mode resets to "null" and default back handling runs. In any other mode the fragment
     * is told to refresh before the default back.
     */
    public void onBackPressed() {
        if (ChildenSelectFragment.selectType.equals("Storage")) {
            SelectActivity.currentPath = new File(SelectActivity.currentPath).getParent();
            if (SelectActivity.currentPath == null || SelectActivity.currentPath.equalsIgnoreCase(Environment.getExternalStorageDirectory().getParent())) {
                ChildenSelectFragment.selectType = "null";
                super.onBackPressed();
                this.selectFragment = null;
                return;
            }
            if (this.selectFragment != null) {
                // A null path (the filesystem root) has already returned above, so openDirectory
                // always gets a real directory here.
                this.selectFragment.openDirectory(SelectActivity.currentPath);
            }
        }else {
                if (this.selectFragment != null) {
                    this.selectFragment.notifyAdapterChanged();
                }
            super.onBackPressed();
            }

    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_select;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    /**
     * Registers both receivers, which onDestroy unregisters, and fills the internal storage label
     * as free/total.
     */
    @Override
    public void foundView(View view) {
        LocalBroadcastManager.getInstance(this).registerReceiver(this.downloadReceiver, new IntentFilter("downloadFile"));
        LocalBroadcastManager.getInstance(this).registerReceiver(this.restartReceiver, new IntentFilter("reStartApp"));
        this.totalStorage = DocumentExtensions.getTotalStorage();
        this.freeStorage = DocumentExtensions.getFreeStorage();
        this.textView_internal.setText("Internal storage (" + this.freeStorage + "/" + this.totalStorage + ")");
        updateSdCardLabel();
    }

    public final void updateSdCardLabel() {
        // listFiles returns null when this directory is missing or can't be read, which selects
        // the plain resource label.
        File[] sdCardFiles = new File(Environment.getExternalStorageDirectory().toString() + "/external_sd").listFiles();
        if (sdCardFiles == null) {
            this.textView_sdcard.setText(getResources().getString(R.string.sd));
        } else {
            this.textView_sdcard.setText("SdCard (" + "123MB" + "/" + "8GB" + ")");
        }
    }
    /**
     * mAdView is used straight after super.onCreate, so the base class must have bound the views
     * by then.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        MobileAds.initialize(this, getString(R.string.google_admob_pub_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Log.d(TAG, "onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(TAG, "OnFailed" + errorCode);

            }

            @Override
            public void onAdLeftApplication() {
                Log.d(TAG, "onAdLeftApplication");
            }

            @Override
            public void onAdLoaded() {
                Log.d(TAG, "OnLoad");
            }

            @Override
            public void onAdOpened() {
                Log.d(TAG, "onAdOpened");
            }
        });
        // The banner is hidden when permissions are missing or the app-wide removeAds flag is set,
        // even though the ad request was already sent.
        if (!PermissionUtils.isGranted(this) || AppPromotionApplication.removeAds) {
            mAdView.setVisibility(View.GONE);
        }
    }

    public void setEventImage() {
        this.pathList.clear();
        // The clear empties the old list, which is then replaced by the new list from
        // getImagePaths.
        this.pathList = DocumentExtensions.getImagePaths(this);
        showFileList(this.pathList, "Images");
    }

    public void setEventAudio() {

        this.pathList.clear();
        // Audio entries come back as File objects and are turned into path strings for the
        // fragment.
        this.audioFiles = DocumentExtensions.getAudioFiles(this);
        for (int i = 0; i < this.audioFiles.size(); i++) {
            this.pathList.add(this.audioFiles.get(i).toString());
        }
        showFileList(this.pathList, "Audios");
    }

    public void setEventVideos() {
        this.pathList.clear();
        this.videoPaths = DocumentExtensions.getVideoPaths(this);
        for (int i = 0; i < this.videoPaths.size(); i++) {
            this.pathList.add(this.videoPaths.get(i).toString());
        }
        showFileList(this.pathList, "Videos");
    }

    /**
     * Keeps Downloads entries whose text after the last dot equals "apk" ignoring case:
     * "/x/Download/app.APK" yields "apk" and is kept, "/x/Download/notes.txt" yields "txt" and is
     * skipped. The files are listed before the existence check, which only guards the loop.
     */
    public void setEventApk() {
        this.pathList.clear();
        File file = new File(String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)));
        this.fileList = (ArrayList) FilePathUtil.getFiles(file.getPath());
        if (file.exists()) {
            for (int i = 0; i < this.fileList.size(); i++) {
                String pathTF = this.fileList.get(i).getPath();
                if (pathTF.substring(pathTF.lastIndexOf(".") + 1).toLowerCase().equals("apk")) {
                    this.pathList.add(this.fileList.get(i).getPath());
                }
            }
        }

        showFileList(this.pathList, "Apk");
    }

    public void setEventDownload() {
        this.pathList.clear();
        File file = new File(String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)));
        this.fileList = (ArrayList) FilePathUtil.getFiles(file.getPath());
        if (file.exists()) {
            for (int i = 0; i < this.fileList.size(); i++) {
                this.pathList.add(this.fileList.get(i).getPath());
                // Index i is valid here because pathList was cleared first and gains one entry per
                // iteration.
                AppLogger.error("setEventDownload", "setEventDownload = " + this.pathList.get(i).toString());
            }
        }
        showFileList(this.pathList, "Download");
    }

    public void showFolderInfo(String sourcePath) {
        DialogInfomationFolder dialog = new DialogInfomationFolder();
        dialog.showDialog(this, sourcePath);
    }

    public void showRenameFolder(String sourcePath) {
        DialogRenameFolder dialog = new DialogRenameFolder();
        dialog.showDialog(this, sourcePath);
    }


    public void setEventDoc() {
        showFileList(this.pathList, "Document");
    }

    public void setEventSd() {
    }

    /**
     * Lists only the top level of external storage under the "Storage" category; deeper levels are
     * opened through the fragment.
     */
    public void setEventStorage() {
        this.pathList.clear();
        File file = new File(Environment.getExternalStorageDirectory().toString());
        this.fileList = (ArrayList) FilePathUtil.getFiles(file.getPath());
        if (file.exists()) {
            for (int i = 0; i < this.fileList.size(); i++) {
                this.pathList.add(this.fileList.get(i).getPath());
                AppLogger.error("setEventDownload", "setEventDownload = " + this.pathList.get(i).toString());
            }
        }
        showFileList(this.pathList, "Storage");
    }

    public void setEventSdDropbox() {
        // Set before the check, so the dropboxRequested part of the condition is always true in
        // this method.
        dropboxRequested = true;
        if (hasToken() && dropboxRequested&& !filesOpened) {
            // With a stored token and the list not yet opened, FilesActivity starts right away
            // with an empty path argument.
            startActivity(FilesActivity.getIntent(this,""));
            pendingOpen = true;

        } else {
            // Without a token, the app key is passed to Auth.startOAuth2Authentication. The file
            // list is then opened from onResume rather than here.
            Auth.startOAuth2Authentication(this, getString(R.string.app_key));
            pendingOpen = true;
        }
    }

    public void setEventSdDriver() {
        startDriveSignIn();
    }

    public void setEventBack() {
        onBackPressed();
    }

    /**
     * Each call builds a fresh fragment with "listPath" and "KeyEvent" arguments and adds it over
     * the container rather than replacing it. The back-stack entry lets the default back handling
     * pop it, and the tag is ChildenItemFragment's class name.
     */
    public final void showFileList(ArrayList<String> paths, String category) {
        this.selectFragment = new ChildenSelectFragment();
        this.fragmentTag = ChildenItemFragment.class.getName();
        this.fragmentManager = getSupportFragmentManager();
        this.fragmentManager.findFragmentByTag(this.fragmentTag);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("listPath", paths);
        bundle.putString("KeyEvent", category);
        this.selectFragment.setArguments(bundle);
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.setCustomAnimations(R.anim.animation_enter_to_right, R.anim.animation_exit_to_right, R.anim.animation_enter_to_right, R.anim.animation_exit_to_right);
        transaction.add(R.id.fragment_select, this.selectFragment, this.fragmentTag);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Undoes both registrations from foundView so the local broadcast manager holds no reference
     * to this activity.
     */
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.downloadReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.restartReceiver);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Opens the Dropbox file list only when a token exists, Dropbox was tapped, the list isn't
        // marked opened and this resume follows a tap that set pendingOpen, such as returning from
        // OAuth.
        if (hasToken() && dropboxRequested && !filesOpened&& pendingOpen) {
            AppLogger.error("onResume","onResume files");
            startActivity(FilesActivity.getIntent(this,""));

        } else {
            filesOpened = false;
        }
        // Cleared on every resume so later resumes, such as coming back from FilesActivity, don't
        // open the list again.
        pendingOpen= false;

    }
}
