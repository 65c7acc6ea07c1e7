/*
 * Browses folders under the app folder and returns the chosen one. openFolder is the only place
 * that changes the current path, the list, the adapter data and the title, and both folder taps
 * and back go through it.
 */
package com.cytaro.zipfileextract.compressorfile.view.activity;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytaro.zipfileextract.compressorfile.R;
import com.cytaro.zipfileextract.compressorfile.adapter.ListMoveAdapter;
import com.cytaro.zipfileextract.compressorfile.base.BaseActivity;

import app.file.FileInfo;
import app.file.FilePathUtil;
import app.util.AppConstants;

import java.io.File;
import java.util.List;

/**
 * Picks the folder to move the selection into: it walks the app folder, opening folders on tap
 * (files and the paths being moved are covered), and returns the folder on view as "path".
 */
public class MoveActivity extends BaseActivity {
    /**
     * It is computed once per instance. Back compares folderPath to it with equals, so the same
     * folder written another way would not count as the root.
     */
    public String rootPath = Environment.getExternalStorageDirectory() + "/" + AppConstants.folderName;
    public String folderPath;
    public List<FileInfo> folderFiles;
    public ListMoveAdapter adapter;
    public TextView textView_name;

    @Override
    public int getLayoutId() {
        return R.layout.activity_move;
    }

    @Override
    public void foundView(View view) {
        textView_name = findViewById(R.id.txt_name_move);
        RecyclerView recyclerView = findViewById(R.id.recycler_move);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; the openFolder call at the end of foundView gives it
        // the first list.
        adapter = new ListMoveAdapter(this, null, null);
        adapter.setMoveListener(position -> {
            // The listener indexes folderFiles, not the adapter, so the two must hold the same
            // list; openFolder always sets them together.
            if (folderFiles.get(position).isDirectory()) openFolder(folderFiles.get(position).getPath());
        });
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btn_back_move).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btn_move_here).setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("path", folderPath));
            finish();
        });
        openFolder(rootPath);
    }

    public void openFolder(String path) {
        folderPath = path;
        folderFiles = FilePathUtil.getFiles(path);
        adapter.setDataList(folderFiles);
        textView_name.setText(new File(path).getName());
    }

    /**
     * Goes up one folder, and leaves from the app folder.
     */
    @Override
    public void onBackPressed() {
        if (folderPath.equals(rootPath)) {
            super.onBackPressed();
        } else {
            // getParent drops the last path segment, so root/Docs/Old becomes root/Docs. One more
            // back from root leaves the activity.
            openFolder(new File(folderPath).getParent());
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }
}
