/*
 * Lists the download entries that DownLoadManager supplies and shows a tip in place of the list
 * when there are none. The adapter is registered as a download listener in initView and removed in
 * onDestroy. The list is rebuilt on load and again on each FileDownloaderEvent or
 * InstallApkSuccessEvent, both delivered on the main thread because the rebuild touches views.
 */
package com.oblavia.hunger.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.oblavia.R;
import com.oblavia.framework.DownLoadManager;
import com.oblavia.framework.activity.TBaseActivity;
import com.oblavia.hunger.data.entity.FileDownloaderEntity;
import com.oblavia.hunger.data.entity.FileDownloaderEvent;
import com.oblavia.hunger.data.entity.InstallApkSuccessEvent;
import com.oblavia.hunger.fragment.adapter.FmDownloadAdapter;
import com.oblavia.hunger.view.ListViewY1;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Download page for the apps DownLoadManager knows. With the "downloadSYSJ" extra true, the video
 * app's row starts downloading by itself the first time it is shown.
 */
public class FmNativeDownloadActivity extends TBaseActivity {

    private ListViewY1 listView;
    private TextView tip;

    /**
     * The adapter keeps this list, so it is changed in place.
     */
    private final List<FileDownloaderEntity> data = new ArrayList<>();
    private FmDownloadAdapter adapter;
    /**
     * Read in refreshIntent and passed to the adapter when it is built in initView, so the extra
     * must be read first or the adapter gets false.
     */
    private boolean downloadSYSJ = false;

    @Override
    public void refreshIntent() {
        super.refreshIntent();
        downloadSYSJ = getIntent().getBooleanExtra("downloadSYSJ", false);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_fm_native_download;
    }

    @Override
    public void beforeOnCreate() {
        super.beforeOnCreate();
        setSystemBar(true);
    }

    @Override
    public void afterOnCreate() {
        super.afterOnCreate();
        setAbTitle(R.string.applicationdownload_title);
        setStatusBar(Color.WHITE, true);
    }

    @Override
    public void initView() {
        super.initView();
        listView = findViewById(R.id.fm_download_list);
        tip = findViewById(R.id.fm_download_tip);
        adapter = new FmDownloadAdapter(this, data, downloadSYSJ);
        listView.setAdapter(adapter);
        // Paired with the removal in onDestroy; without that removal, DownLoadManager would keep
        // calling an adapter whose screen is gone.
        DownLoadManager.getInstance().addAllDownLoadListener(adapter);
    }

    @Override
    public void loadData() {
        super.loadData();
        updateListView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DownLoadManager.getInstance().removeAllDownLoadListener(adapter);
    }

    private void updateListView() {
        // DownLoadManager is handed this same list together with all its entries; the adapter
        // holds this list, so notifyDataSetChanged is enough to redraw the new content.
        DownLoadManager.getInstance().updateToView(data, DownLoadManager.getInstance().getAllAdvertisement());
        adapter.notifyDataSetChanged();
        // When the list is empty, only the tip is shown; otherwise only the list.
        if (data.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            tip.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            tip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every download event rebuilds the whole list, not only the row that changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(FileDownloaderEvent fileDownloaderEvent) {
        updateListView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(InstallApkSuccessEvent installApkSuccessEvent) {
        updateListView();
    }
}
