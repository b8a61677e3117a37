/*
 * Mirrors DownLoadListener callback for callback but takes GameDownloaderEntity, so game downloads
 * are reported through their own listener type.
 */
package com.oblavia.hunger.view;

import com.oblavia.hunger.data.entity.GameDownloaderEntity;

/**
 * 游戏下载任务的回调，除 preStart 外都在主线程调用
 */
public interface GameDownLoadListener {

    void preStart(GameDownloaderEntity entity);

    void onStart(GameDownloaderEntity entity);

    void onProgress(GameDownloaderEntity entity);

    void onStop(GameDownloaderEntity entity);

    void onSuccess(GameDownloaderEntity entity);

    void onError(GameDownloaderEntity entity);
}
