/*
 * Runs one resumable HTTP download of the entity's downlink on its own thread, writing into a
 * temporary file and renaming it to the final APK path when the stream ends. start() marks the
 * task running and spawns the thread, while stop() only sets a flag that the read loop checks. The
 * download thread then saves the entity and reports the stop. The entity's sizes are updated as
 * bytes arrive and saved through GameDownloaderManager on stop, success or error. Listeners get
 * preStart on the caller's thread, and every other event is posted through UITask.
 */
package com.oblavia.hunger.helper;

import android.util.Log;

import com.oblavia.data.storage.LPDSStorageUtil;
import com.oblavia.framework.GameDownloaderManager;
import com.oblavia.framework.thread.UITask;
import com.oblavia.hunger.data.entity.GameDownloaderEntity;
import com.oblavia.hunger.view.GameDownLoadListener;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 单个游戏安装包的下载任务：下载到 createTmpApkPath(downlink)，完成后改名为 createApkPath(downlink)。
 * 已下载的部分从断点继续；进度写回实体并保存到数据库，回调在主线程执行.
 */
public class GameDownLoader {

    private static final String TAG = "GameDownLoader";

    private final GameDownloaderEntity entity;
    private final List<GameDownLoadListener> listeners = new ArrayList<GameDownLoadListener>();
    /**
     * Set only by start() and cleared on each ending path (stop, success, or an error through
     * finishError); volatile because the download thread writes it while other threads read
     * isDownLoading().
     */
    private volatile boolean downLoading = false;
    /**
     * Reset by start() so a stopped task can be started again; the read loop exits as soon as it
     * sees true.
     */
    private volatile boolean stopped = false;

    public GameDownLoader(GameDownloaderEntity entity) {
        this.entity = entity;
    }

    public GameDownloaderEntity getEntity() {
        return entity;
    }

    public String getDownlink() {
        return entity.getDownlink();
    }

    public boolean isDownLoading() {
        return downLoading;
    }

    /**
     * Does nothing while a download of this task is already running.
     */
    public synchronized void start() {
        // The check and the set happen under the object's lock, so two concurrent start() calls
        // cannot both spawn a download thread.
        if (downLoading) {
            return;
        }
        downLoading = true;
        stopped = false;
        notifyPreStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, TAG).start();
    }

    /**
     * The running download ends at its next read and reports onStop.
     */
    public void stop() {
        stopped = true;
    }

    public void destroy() {
        stop();
    }

    public synchronized void addGameDownLoadListeners(GameDownLoadListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void addAllGameDownLoadListeners(List<GameDownLoadListener> list) {
        for (GameDownLoadListener listener : list) {
            addGameDownLoadListeners(listener);
        }
    }

    public synchronized void removeGameDownLoadListeners(GameDownLoadListener listener) {
        listeners.remove(listener);
    }

    public synchronized void clearGameDownLoadListeners() {
        listeners.clear();
    }

    private void download() {
        File tmpFile = LPDSStorageUtil.createTmpApkPath(entity.getDownlink());
        File apkFile = LPDSStorageUtil.createApkPath(entity.getDownlink());
        // Without both paths there is nowhere to write, so the task ends as an error before any
        // connection is opened.
        if (tmpFile == null || apkFile == null) {
            finishError(null);
            return;
        }
        HttpURLConnection connection = null;
        try {
            // Bytes kept from an earlier attempt become the resume offset; a 3000-byte temp file
            // sends "Range: bytes=3000-".
            long downloaded = tmpFile.exists() ? tmpFile.length() : 0;
            connection = (HttpURLConnection) new URL(entity.getDownlink()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (downloaded > 0) {
                connection.setRequestProperty("Range", "bytes=" + downloaded + "-");
            }
            int code = connection.getResponseCode();
            // A 200 reply carries the whole body, so writing restarts at offset 0; a 206 reply
            // keeps the offset; any other status ends as an error and leaves the temp file
            // untouched.
            if (code == HttpURLConnection.HTTP_OK) {
                // The server ignored the range: start over.
                downloaded = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                finishError(null);
                return;
            }
            // For a 206 reply the content length is the remaining bytes, so the total is offset
            // plus length, e.g. 3000 + 7000 = 10000; an unknown length (-1) is stored as -1 and
            // replaced by the byte count once the stream ends.
            long length = connection.getContentLength();
            entity.setFileSize(length < 0 ? -1 : downloaded + length);
            entity.setDownloadSize(downloaded);
            notifyEvent(EVENT_START);

            InputStream in = connection.getInputStream();
            RandomAccessFile out = new RandomAccessFile(tmpFile, "rw");
            // setLength cuts off stale bytes when the server restarted from 0, so no old data
            // remains past the newly written part.
            out.setLength(downloaded);
            out.seek(downloaded);
            byte[] buffer = new byte[8192];
            int len;
            long lastNotify = 0;
            try {
                // stopped is checked before each read, so a stop takes effect after at most one
                // more buffer of up to 8192 bytes.
                while (!stopped && (len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    downloaded += len;
                    entity.setDownloadSize(downloaded);
                    long now = System.currentTimeMillis();
                    // Progress events are throttled to one per 500 ms, while the entity's
                    // downloadSize is updated on every chunk.
                    if (now - lastNotify > 500) {
                        lastNotify = now;
                        notifyEvent(EVENT_PROGRESS);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // The temp file keeps what was written, so the next start() resumes from its length.
            if (stopped) {
                downLoading = false;
                GameDownloaderManager.saveOrUdateByGameId(entity);
                notifyEvent(EVENT_STOP);
                return;
            }
            if (entity.getFileSize() < 0) {
                entity.setFileSize(downloaded);
            }
            // An existing APK at the target is removed first; if the rename still fails, the task
            // is reported as an error.
            if (apkFile.exists()) {
                apkFile.delete();
            }
            if (!tmpFile.renameTo(apkFile)) {
                finishError(null);
                return;
            }
            downLoading = false;
            GameDownloaderManager.saveOrUdateByGameId(entity);
            notifyEvent(EVENT_SUCCESS);
        } catch (Exception e) {
            finishError(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void finishError(Exception e) {
        Log.e(TAG, "download error: " + entity.getDownlink(), e);
        downLoading = false;
        GameDownloaderManager.saveOrUdateByGameId(entity);
        notifyEvent(EVENT_ERROR);
    }

    private static final int EVENT_START = 1;
    private static final int EVENT_PROGRESS = 2;
    private static final int EVENT_STOP = 3;
    private static final int EVENT_SUCCESS = 4;
    private static final int EVENT_ERROR = 5;

    /**
     * Listeners are copied under the lock, so callbacks may add or remove listeners while the copy
     * is being iterated.
     */
    private synchronized List<GameDownLoadListener> copyListeners() {
        return new ArrayList<GameDownLoadListener>(listeners);
    }

    private void notifyPreStart() {
        for (GameDownLoadListener listener : copyListeners()) {
            listener.preStart(entity);
        }
    }

    /**
     * The entity is read when the posted Runnable runs, not when it is posted, so onProgress may
     * see a larger downloadSize than at posting time.
     */
    private void notifyEvent(final int event) {
        UITask.post(new Runnable() {
            @Override
            public void run() {
                for (GameDownLoadListener listener : copyListeners()) {
                    switch (event) {
                        case EVENT_START:
                            listener.onStart(entity);
                            break;
                        case EVENT_PROGRESS:
                            listener.onProgress(entity);
                            break;
                        case EVENT_STOP:
                            listener.onStop(entity);
                            break;
                        case EVENT_SUCCESS:
                            listener.onSuccess(entity);
                            break;
                        case EVENT_ERROR:
                            listener.onError(entity);
                            break;
                    }
                }
            }
        });
    }
}
