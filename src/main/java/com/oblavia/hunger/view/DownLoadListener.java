/*
 * Declares six callbacks, from preStart to onError, each taking the FileDownloaderEntity it
 * reports on; the interface itself sets no order of calls.
 */
package com.oblavia.hunger.view;

import com.oblavia.hunger.data.entity.FileDownloaderEntity;

/**
 * 应用（广告）安装包下载任务的回调
 */
public interface DownLoadListener {

    void preStart(FileDownloaderEntity entity);

    void onStart(FileDownloaderEntity entity);

    void onProgress(FileDownloaderEntity entity);

    void onStop(FileDownloaderEntity entity);

    void onSuccess(FileDownloaderEntity entity);

    void onError(FileDownloaderEntity entity);
}
