/*
 * Shows the names of the entries in a Dropbox folder. The path arrives as an intent extra, and the
 * listing runs on an I/O thread through DropboxClient. The result or an error message is then put
 * on screen on the main thread. A loading indicator covers the time the request takes.
 */
package com.cytaro.zipfileextract.compressorfile.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cytaro.zipfileextract.compressorfile.R;
import com.cytaro.zipfileextract.compressorfile.base.BaseActivity;
import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.files.Metadata;

import app.dropbox.client.DropboxClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Lists a Dropbox folder through DropboxClient; a failure is shown and logged.
 */
public class FilesActivity extends BaseActivity {
    public static final String EXTRA_PATH = "path";
    public ArrayAdapter<String> adapter;
    public TextView textView_message;

    /**
     * Puts the folder path under EXTRA_PATH, which foundView reads back. Starting the activity
     * without this extra passes null to loadFolder.
     */
    public static Intent getIntent(Context context, String path) {
        return new Intent(context, FilesActivity.class).putExtra(EXTRA_PATH, path);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_files;
    }

    @Override
    public void foundView(View view) {
        SelectActivity.filesOpened = true;
        textView_message = findViewById(R.id.txt_files_message);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ((ListView) findViewById(R.id.list_files)).setAdapter(adapter);
        findViewById(R.id.btn_back_files).setOnClickListener(v -> finish());
        loadFolder(getIntent().getStringExtra(EXTRA_PATH));
    }

    @SuppressLint("CheckResult")
    public void loadFolder(String path) {
        showLoading();
        // fromCallable defers listFolder until subscription on the io scheduler, so the network
        // call never runs on the main thread.
        Observable.fromCallable(() -> DropboxClient.getClient().files().listFolder(path))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((ListFolderResult result) -> {
                    hideLoading();
                    // Names are appended to whatever the adapter already holds, not put in place
                    // of it.
                    for (Metadata entry : result.getEntries()) adapter.add(entry.getName());
                    textView_message.setVisibility(result.getEntries().isEmpty() ? View.VISIBLE : View.GONE);
                }, error -> {
                    hideLoading();
                    Log.e(getClass().getName(), "Failed to list folder.", error);
                    textView_message.setText("Failed to list the Dropbox folder");
                    textView_message.setVisibility(View.VISIBLE);
                });
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }
}
