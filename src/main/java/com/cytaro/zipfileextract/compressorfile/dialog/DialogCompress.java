/*
 * Collects compression options in a dialog and runs the archiving as P7ZipApi commands. With
 * resize on, OK first walks filePaths through copyNextPending and copyFileToTemp, which shrink
 * each image into the app's Temp folder and put the new path in its slot, and startCompress runs
 * once no image is left. startCompress picks zip, bz2 or gz, builds the output path, asks for a
 * password if that switch is on, and passes one command to runCommand or a tar step plus a
 * compress step to runCommandPair. Both run the native call on an io thread and report to the
 * CompressListener on the main thread.
 */
package com.cytaro.zipfileextract.compressorfile.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.hzy.libp7zip.P7ZipApi;
import com.cytaro.zipfileextract.compressorfile.AppPromotionApplication;
import com.cytaro.zipfileextract.compressorfile.R;
import com.cytaro.zipfileextract.compressorfile.base.BaseActivity;

import lib.zip.app.core.dialog.BaseDialog;

import app.command.PathUtils;
import app.file.FilePathUtil;
import app.util.AppConstants;
import app.util.MediaTypeChecker;

import id.zelory.compressor.Compressor;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DialogCompress extends BaseDialog {

    /**
     * Must be a BaseActivity, since every loading indicator call casts it.
     */
    public Context context;
    public CompressListener listener;
    /**
     * When true the archive goes into the app folder on external storage instead of beside the
     * source files.
     */
    public boolean useExternalStorage = false;
    /**
     * Original path of the first entry, saved by copyFileToTemp before that entry is swapped for
     * its Temp copy, so the output still lands beside the original; stays null when the first
     * entry is not shrunk.
     */
    public String sourcePath = null;

    public RelativeLayout relativeLayout_cancel;

    public RelativeLayout relativeLayout_ok;

    public Switch passwordSwitch;

    public Switch resizeSwitch;

    public RadioGroup radioGroup;

    public EditText edtName;
    /**
     * Held by reference, so the caller's list is changed in place when shrunk images replace their
     * entries; it must hold at least one path before OK, since startCompress reads the first.
     */
    public ArrayList<String> filePaths;


    public DialogCompress(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void clickCancel() {
        dismiss();
    }

    @SuppressLint("CheckResult")
    public void clickOK() {
        // Starting from -1 makes the image scan begin at index 0.
        if (resizeSwitch.isChecked()) {
            copyNextPending(-1);
        } else {
            startCompress();
        }
    }

    public final void startCompress() {
        String outPutPath;
        String managePath;
        String extension = "zip";
        // Any checked id other than the bz2 and gz buttons, or none at all, keeps zip.
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.radio_bz2:
                extension = "bz2";
                break;
            case R.id.radio_gz:
                extension = "gz";
                break;
        }
        final String finalExtension = extension;
        File folerout;
        // The output folder is the parent of the first file, or of its original when that entry
        // was replaced by a shrunk copy.
        if (sourcePath != null) {
            folerout = new File(sourcePath);
        } else {
            folerout = new File(filePaths.get(0));
        }

        // The base name is the text of the name field with outer spaces trimmed.
        if (useExternalStorage) {
            outPutPath = FilePathUtil.getOutputPath(Environment.getExternalStorageDirectory() + "/" + AppConstants.folderName + "/" + edtName.getText().toString().trim(), finalExtension);
        } else if (finalExtension.equals("bz2") || finalExtension.equals("gz")) {
            outPutPath = FilePathUtil.getOutputPath(folerout.getParent() + "/" + edtName.getText().toString().trim(), finalExtension);
        } else {
            outPutPath = FilePathUtil.getOutputPath(folerout.getParent() + "/" + edtName.getText().toString().trim(), finalExtension);
        }
        // bz2 and gz hold a single file, so the selection is packed into a temporary tar first
        if (finalExtension.equals("bz2") || finalExtension.equals("gz")) {
            FilePathUtil.createTempFolder();
            // The intermediate tar is named after the entered name and placed in the Temp folder
            // that createTempFolder prepares.
            managePath = FilePathUtil.getOutputPath(Environment.getExternalStorageDirectory() + "/" + AppConstants.folderName + "/Temp/" + edtName.getText().toString().trim(), "tar");
        } else {
            managePath = null;
        }
        if (passwordSwitch.isChecked()) {

            String finalOutPutPath = outPutPath;
            String finalManagePath = managePath;
            DialogPasswordCompress dialogPasswordCompress = new DialogPasswordCompress(context, 0);

            // Nothing is compressed until a password is entered in the second dialog.
            dialogPasswordCompress.setListener(new DialogPasswordCompress.OnPasswordListener() {
                @Override
                public void onPassword(String password) {
                    String s;
                    // For bz2 and gz the password goes only to the second step; the tar step is
                    // built without one.
                    if (finalExtension.equals("bz2") || finalExtension.equals("gz")) {
                        if (finalManagePath != null) {
                            if (filePaths.size() == 1) {
                                s = PathUtils.getCompressCommand(filePaths.get(0), finalManagePath, "tar");
                            } else {
                                s = PathUtils.getCompressCommand(filePaths, finalManagePath, "tar");
                            }
                            String s1 = PathUtils.getCompressCommand(finalManagePath, finalOutPutPath, finalExtension, password);
                            runCommandPair(s, s1);
                        }
                    } else {

                        if (filePaths.size() == 1) {
                            s = PathUtils.getCompressCommand(filePaths.get(0), finalOutPutPath, finalExtension, password);
                        } else {
                            s = PathUtils.getCompressCommand(filePaths, finalOutPutPath, finalExtension, password);
                        }
                        runCommand(s);
                    }
                }

                // Cancelling the password dialog runs nothing and leaves this dialog open.
                @Override
                public void onCancel() {

                }
            });
            dialogPasswordCompress.show();
        } else {
            String command;
            if (finalExtension.equals("bz2") || finalExtension.equals("gz")) {
                if (managePath != null) {
                    if (filePaths.size() == 1) {
                        command = PathUtils.getCompressCommand(filePaths.get(0), managePath, "tar");
                    } else {
                        command = PathUtils.getCompressCommand(filePaths, managePath, "tar");
                    }
                    String s1 = PathUtils.getCompressCommand(managePath, outPutPath, finalExtension);
                    runCommandPair(command, s1);
                }
            } else {
                if (filePaths.size() == 1) {
                    command = PathUtils.getCompressCommand(filePaths.get(0), outPutPath, finalExtension);
                } else {
                    command = PathUtils.getCompressCommand(filePaths, outPutPath, finalExtension);
                }
                runCommand(command);
            }
        }
    }

    @SuppressLint("CheckResult")
    public final void runCommand(final String command) {
        ((BaseActivity) context).showLoading();
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // The exit code of the native call is the one value emitted; 0 is treated as
                // success.
                emitter.onNext(P7ZipApi.executeCommand(command));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                ((BaseActivity) context).hideLoading();
                // The dialog is closed whatever the result, before the listener is told.
                dismiss();
                if (listener != null) {
                    if (integer == 0) {
                        // The Temp folder, holding any shrunk image copies, is cleared only on
                        // success; after a failure they stay.
                        FilePathUtil.clearTempFolder();
                        listener.onSuccess();
                    } else {
                        listener.onFailure();
                    }
                }

            }
        });
    }

    @Override
    public void initDialog() {
        // Only the buttons can close the dialog.
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // setFilePaths must have been called first, otherwise the dialog closes itself.
        if (filePaths == null) {
            dismiss();
        }
    }


    @SuppressLint("CheckResult")
    public final void copyFileToTemp(File source, int i) {
        FilePathUtil.createTempFolder();
        ((BaseActivity) context).showLoading();
        // Quality 70 trades size for detail in the re-encoded image; Compressor picks where it
        // writes, so its result is copied into the Temp folder under the source's own name.
        Compressor temp = new Compressor(context);
        temp.setQuality(70);
        temp.compressToFileAsFlowable(source).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    String pathNew = Environment.getExternalStorageDirectory() + "/" + AppConstants.folderName + "/Temp/" + source.getName();
                    try (InputStream in = new FileInputStream(file);
                         OutputStream out = new FileOutputStream(pathNew)) {

                        // Copy the bits from input stream to output stream
                        byte[] buf = new byte[1024];
                        int len;
                        // read returns -1 at the end of the stream, which ends the loop.
                        while ((len = in.read(buf)) > 0) {
                            out.write(buf, 0, len);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Without a whole copy the original image is packed
                        pathNew = source.getPath();
                    }
                    // Before index 0 is overwritten its original path is kept, for example
                    // /sdcard/Pictures/a.jpg, so startCompress still writes next to
                    // /sdcard/Pictures.
                    if (i == 0) {
                        sourcePath = "" + filePaths.get(0);
                    }
                    // The list slot now points at the shrunk copy, or back at the original if
                    // copying failed.
                    filePaths.set(i, pathNew);
                    ((BaseActivity) context).hideLoading();
                    // Continuing from i, not from 0, keeps already shrunk entries from being
                    // processed again.
                    copyNextPending(i);

                }, throwable -> {
                    throwable.printStackTrace();
                    ((BaseActivity) context).hideLoading();
                    // An image that can't be shrunk is packed as it is, and the chain goes on
                    copyNextPending(i);
                });
    }

    // Shrinks the next image in the list, then compresses once none is left
    public final void copyNextPending(int currentIndex) {
        // Example: for [notes.txt, a.jpg, b.png] the call with -1 shrinks index 1, its callback
        // calls with 1 and shrinks index 2, and the call with 2 finds nothing and starts
        // compression; each step waits for the previous image, so the list is only touched on the
        // main thread.
        for (int nextIndex = currentIndex + 1; nextIndex < filePaths.size(); ++nextIndex) {
            if (MediaTypeChecker.isImage(filePaths.get(nextIndex))) {
                copyFileToTemp(new File(filePaths.get(nextIndex)), nextIndex);
                return;
            }
        }
        // Also reached directly when the list has no images at all.
        startCompress();
    }

    /**
     * Runs two commands in order on one background thread. command2 runs after command1 only when
     * command1 returned 0.
     */
    @SuppressLint("CheckResult")
    public final void runCommandPair(final String command1, final String command2) {
        ((BaseActivity) context).showLoading();
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                int result1 = P7ZipApi.executeCommand(command1);
                emitter.onNext(result1);
                // a failed first step is reported once, and leaves nothing for the second
                if (result1 != 0) return;
                // the second result is offset by 1000 to tell it apart from the first
                emitter.onNext(P7ZipApi.executeCommand(command2) + 1000);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                if (listener != null) {
                    // Example: tar returns 0 and compress returns 0, giving values 0 then 1000; 0
                    // is ignored and 1000 reports success. If compress returns 2 the second value
                    // is 1002 and reports failure; if tar returns 1 the only value is 1 and
                    // reports failure.
                    if (integer == 1000) {
                        ((BaseActivity) context).hideLoading();
                        dismiss();
                        FilePathUtil.clearTempFolder();
                        listener.onSuccess();
                    } else if (integer != 0) {
                        ((BaseActivity) context).hideLoading();
                        dismiss();
                        listener.onFailure();
                    }

                }
            }
        });
    }

    public void setFilePaths(ArrayList<String> filePaths) {
        this.filePaths = filePaths;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_compress;
    }

    @Override
    public void onExtraSetup() {

    }

    public void setListener(CompressListener listener) {
        this.listener = listener;
    }

    /**
     * Must be set before OK to take effect, since startCompress reads it then.
     */
    public void setUseExternalStorage(boolean useExternalStorage) {
        this.useExternalStorage = useExternalStorage;
    }

    /**
     * Receives one of the two calls per finished run, on the main thread, after the dialog has
     * been dismissed.
     */
    public interface CompressListener {
        void onSuccess();

        void onFailure();
    }

}
