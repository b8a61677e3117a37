/*
 * Keeps a list of download tasks keyed by link, stored as one JSON array in a private preferences
 * file. startDownLoader creates or reuses a task entity, saves it, registers a Loader under its
 * link and runs it on its own thread. The Loader streams the response into the temporary file,
 * resuming from that file's length with a Range header, and hands every size change back through
 * UITask.post. On the main thread, the entity is updated and the listeners are called. The loaders
 * map is the only "running" flag: while a link is in it, refreshState and updateFromDatabase leave
 * its entity alone.
 */
package com.oblavia.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.oblavia.data.storage.LPDSStorageUtil;
import com.oblavia.framework.entity.JSONHelper;
import com.oblavia.framework.thread.UITask;
import com.oblavia.hunger.data.entity.FileDownloaderEntity;
import com.oblavia.hunger.data.entity.FileDownloaderEvent;
import com.oblavia.hunger.view.DownLoadListener;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Downloads of the advertised apps (the download list). Each link is one task: it is written to
 * LPDSStorageUtil.createTmpApkPath(link), resumed from there after a stop, and renamed to
 * createApkPath(link) when complete. The tasks are kept in their own preferences file, so the list
 * survives a restart. Listeners (the list adapters) are called on the main thread.
 */
public class DownLoadManager {

    /**
     * Also used as the name of every download thread.
     */
    public static final String TAG = "DownLoadManager";

    /**
     * Name of the preferences file; KEY_TASKS holds the whole task list as JSON, rewritten by each
     * save.
     */
    private static final String STORE = "file_downloader";
    private static final String KEY_TASKS = "tasks";
    private static final int BUFFER_SIZE = 8192;
    /**
     * At most one progress callback per this many milliseconds.
     */
    private static final long PROGRESS_INTERVAL = 300;

    /**
     * Created lazily by getInstance.
     */
    private static DownLoadManager instance;

    /**
     * Tasks in the order they were added; getAllAdvertisement hands out these same objects, so
     * view lists built from it show later changes to them.
     */
    private final List<FileDownloaderEntity> entities = new ArrayList<>();
    private final List<DownLoadListener> listeners = new ArrayList<>();
    /**
     * Link to running Loader: an entry lives from startDownLoader until the Loader's finish
     * runnable runs on the main thread.
     */
    private final Map<String, Loader> loaders = new HashMap<>();

    public static DownLoadManager getInstance() {
        if (instance == null) {
            synchronized (DownLoadManager.class) {
                // The second check inside the lock keeps two threads that both saw null from
                // building two managers.
                if (instance == null) {
                    instance = new DownLoadManager();
                }
            }
        }
        return instance;
    }

    /**
     * The first call reads the stored tasks.
     */
    private DownLoadManager() {
        // This reads preferences through AppManager's context, so the first getInstance must come
        // after that context is set.
        updateFromDatabase();
    }

    /**
     * Starts (or resumes) the download of link. A link already downloading is left as it is.
     */
    public void startDownLoader(String fileUrl, String adId) {
        Log.d(TAG, "startDownLoader: fileUrl=" + fileUrl + " adId=" + adId);
        if (fileUrl == null) {
            return;
        }
        // A second start of a running link returns here, so there is at most one Loader per link.
        if (isDownLoading(fileUrl)) {
            return;
        }
        File tmp = LPDSStorageUtil.createTmpApkPath(fileUrl);
        File apk = LPDSStorageUtil.createApkPath(fileUrl);
        // Without both paths there is nowhere to write or rename to, so no task is created or
        // changed.
        if (tmp == null || apk == null) {
            Log.e(TAG, "startDownLoader: no storage");
            return;
        }
        // An existing task (paused or failed) is reused with its fields, so the Loader resumes its
        // temporary file.
        FileDownloaderEntity entity = getEntity(fileUrl);
        boolean added = false;
        if (entity == null) {
            entity = new FileDownloaderEntity();
            entity.setFileUrl(fileUrl);
            entities.add(entity);
            added = true;
        }
        // A null adId keeps the id from an earlier start.
        if (adId != null) {
            entity.setAd_id(adId);
        }
        entity.setFilePath(apk.getPath());
        entity.setDownloading(true);
        entity.setPausing(false);
        entity.setDownloaded(false);
        // After a restart no Loader exists, so refreshState turns this stored downloading flag
        // back into the state read from the files.
        save();

        Loader loader = new Loader(entity, tmp, apk);
        // Registered before the thread starts, so isDownLoading is true at once and an immediate
        // stop finds the Loader.
        loaders.put(fileUrl, loader);
        // Dispatched directly on the calling thread, ahead of any START the Loader posts; dispatch
        // must run on the main thread, so this method is called there too.
        dispatch(Callback.PRE_START, entity);
        new Thread(loader, TAG).start();
        if (added) {
            // The download list shows the new task.
            EventBus.getDefault().post(new FileDownloaderEvent());
        }
    }

    /**
     * Stops the download of link; the part already loaded is kept for a later start. The
     * listeners get onStop once the download thread has stopped.
     */
    public void stopDownLoader(String fileUrl) {
        Log.d(TAG, "stopDownLoader: fileUrl=" + fileUrl);
        Loader loader = loaders.get(fileUrl);
        if (loader != null) {
            // Only sets a flag: the read loop sees it once the current read returns, so a stalled
            // server can delay the stop by up to the 30 s read timeout. Until finish runs, the
            // link stays in loaders and a new start is ignored.
            loader.cancel();
        }
    }

    /**
     * False when no download of link is running.
     */
    public boolean isDownLoading(String fileUrl) {
        return fileUrl != null && loaders.containsKey(fileUrl);
    }

    /**
     * Reloads the tasks from the store: tasks not known yet are added, known ones keep their
     * object (and so the state of a running download); tasks no longer stored and not running are
     * dropped. The state shown (downloaded, paused, installed) is then read again from the files.
     */
    public void updateFromDatabase() {
        // load gives an empty list when nothing is stored or the JSON fails to parse; every task
        // that is not running is then dropped below.
        List<FileDownloaderEntity> stored = load();
        for (FileDownloaderEntity item : stored) {
            FileDownloaderEntity entity = getEntity(item.getFileUrl());
            if (entity == null) {
                entities.add(item);
            } else if (!isDownLoading(entity.getFileUrl())) {
                entity.setAd_id(item.getAd_id());
                entity.setFilePath(item.getFilePath());
                entity.setPackageName(item.getPackageName());
                entity.setApp_name(item.getApp_name());
                entity.setFileSize(item.getFileSize());
                entity.setDownloadSize(item.getDownloadSize());
            }
        }
        Iterator<FileDownloaderEntity> iterator = entities.iterator();
        while (iterator.hasNext()) {
            FileDownloaderEntity entity = iterator.next();
            // E.g. stored {A}, held {A, B, C} with C running: B is removed, C stays.
            if (!contains(stored, entity.getFileUrl()) && !isDownLoading(entity.getFileUrl())) {
                iterator.remove();
            }
        }
        for (FileDownloaderEntity entity : entities) {
            refreshState(entity);
        }
    }

    public void addAllDownLoadListener(DownLoadListener listener) {
        // Adding the same listener twice has no effect, so it is called once per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAllDownLoadListener(DownLoadListener listener) {
        listeners.remove(listener);
    }

    /**
     * Every task, with its state read again from the files.
     */
    public List<FileDownloaderEntity> getAllAdvertisement() {
        for (FileDownloaderEntity entity : entities) {
            refreshState(entity);
        }
        // A new list, but it holds the live task objects.
        return new ArrayList<>(entities);
    }

    /**
     * Makes viewList (changed in place, since adapters hold it) match list by link: entries it
     * lacks are appended, matching ones take the task's state, and entries without a task are
     * removed.
     */
    public void updateToView(List<FileDownloaderEntity> viewList, List<FileDownloaderEntity> list) {
        for (FileDownloaderEntity download : list) {
            FileDownloaderEntity entity = find(viewList, download.getFileUrl());
            if (entity == null) {
                viewList.add(download);
            } else if (entity != download) {
                copyState(download, entity);
            }
        }
        // E.g. viewList {A, B}, list {A}: B is removed.
        Iterator<FileDownloaderEntity> iterator = viewList.iterator();
        while (iterator.hasNext()) {
            if (find(list, iterator.next().getFileUrl()) == null) {
                iterator.remove();
            }
        }
    }

    /**
     * Copies every field except the link, which already matched.
     */
    private static void copyState(FileDownloaderEntity from, FileDownloaderEntity to) {
        to.setAd_id(from.getAd_id());
        to.setFilePath(from.getFilePath());
        to.setPackageName(from.getPackageName());
        to.setApp_name(from.getApp_name());
        to.setFileSize(from.getFileSize());
        to.setDownloadSize(from.getDownloadSize());
        to.setDownloading(from.isDownloading());
        to.setPausing(from.isPausing());
        to.setDownloaded(from.isDownloaded());
        to.setInstalled(from.isInstalled());
    }

    private FileDownloaderEntity getEntity(String fileUrl) {
        return find(entities, fileUrl);
    }

    private static FileDownloaderEntity find(List<FileDownloaderEntity> list, String fileUrl) {
        // A null link or list finds nothing.
        if (fileUrl == null || list == null) {
            return null;
        }
        for (FileDownloaderEntity entity : list) {
            if (fileUrl.equals(entity.getFileUrl())) {
                return entity;
            }
        }
        return null;
    }

    private static boolean contains(List<FileDownloaderEntity> list, String fileUrl) {
        return find(list, fileUrl) != null;
    }

    /**
     * Reads a task's state from disk while it is not downloading: a complete APK means
     * downloaded (and installed when its package is on the device), a partial file means paused.
     */
    private void refreshState(FileDownloaderEntity entity) {
        // A running task's fields belong to its Loader until finish.
        if (isDownLoading(entity.getFileUrl())) {
            return;
        }
        entity.setDownloading(false);
        File apk = LPDSStorageUtil.createApkPath(entity.getFileUrl());
        File tmp = LPDSStorageUtil.createTmpApkPath(entity.getFileUrl());
        // E.g. no APK and a 4096-byte temporary file: paused with downloadSize 4096; neither file:
        // size 0; APK present: the stored size is kept.
        boolean downloaded = apk != null && apk.exists();
        entity.setDownloaded(downloaded);
        entity.setPausing(!downloaded && tmp != null && tmp.exists());
        if (!downloaded && !entity.isPausing()) {
            entity.setDownloadSize(0);
        } else if (entity.isPausing()) {
            entity.setDownloadSize(tmp.length());
        }
        // The package name is known only after readApk has run on a finished download; null counts
        // as not installed.
        entity.setInstalled(downloaded && isInstalled(entity.getPackageName()));
    }

    private static boolean isInstalled(String packageName) {
        if (packageName == null) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException when no such package is installed.
            AppManager.getInstance().getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Takes the package name and the app's name from a downloaded APK.
     */
    private static void readApk(FileDownloaderEntity entity, File apk) {
        PackageManager pm = AppManager.getInstance().getContext().getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apk.getPath(), 0);
        if (info == null) {
            return;
        }
        entity.setPackageName(info.packageName);
        ApplicationInfo applicationInfo = info.applicationInfo;
        if (applicationInfo != null) {
            // getApplicationLabel loads the label from resources at these paths, so they must
            // point at the archive itself.
            applicationInfo.sourceDir = apk.getPath();
            applicationInfo.publicSourceDir = apk.getPath();
            CharSequence label = pm.getApplicationLabel(applicationInfo);
            if (label != null) {
                entity.setApp_name(label.toString());
            }
        }
    }

    private SharedPreferences store() {
        return AppManager.getInstance().getContext().getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    private List<FileDownloaderEntity> load() {
        String json = store().getString(KEY_TASKS, null);
        List<FileDownloaderEntity> list = new ArrayList<>();
        if (json == null) {
            return list;
        }
        try {
            // A parse failure is only logged and leaves the list empty.
            FileDownloaderEntity[] array = JSONHelper.parse(json, FileDownloaderEntity[].class);
            if (array != null) {
                list.addAll(Arrays.asList(array));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    private void save() {
        // apply writes in the background; the whole list is written each time.
        store().edit().putString(KEY_TASKS, JSONHelper.to(entities)).apply();
    }

    private enum Callback {PRE_START, START, PROGRESS, STOP, SUCCESS, ERROR}

    /**
     * Calls every listener; must run on the main thread.
     */
    private void dispatch(Callback callback, FileDownloaderEntity entity) {
        // Iterating a copy lets a listener add or remove listeners inside its callback.
        for (DownLoadListener listener : new ArrayList<>(listeners)) {
            switch (callback) {
                case PRE_START:
                    listener.preStart(entity);
                    break;
                case START:
                    listener.onStart(entity);
                    break;
                case PROGRESS:
                    listener.onProgress(entity);
                    break;
                case STOP:
                    listener.onStop(entity);
                    break;
                case SUCCESS:
                    listener.onSuccess(entity);
                    break;
                case ERROR:
                    listener.onError(entity);
                    break;
            }
        }
    }

    /**
     * One running download. Sizes are handed to the main thread, which updates the entity and
     * calls the listeners.
     */
    private class Loader implements Runnable {

        private final FileDownloaderEntity entity;
        private final File tmp;
        private final File apk;
        /**
         * volatile so the download thread sees a cancel set on the main thread.
         */
        private volatile boolean canceled;

        Loader(FileDownloaderEntity entity, File tmp, File apk) {
            this.entity = entity;
            this.tmp = tmp;
            this.apk = apk;
        }

        void cancel() {
            canceled = true;
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            InputStream in = null;
            FileOutputStream out = null;
            try {
                // The resume offset: what an earlier run left in the temporary file.
                long loaded = tmp.exists() ? tmp.length() : 0;
                connection = (HttpURLConnection) new URL(entity.getFileUrl()).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                if (loaded > 0) {
                    // E.g. 4096 bytes on disk sends "bytes=4096-", and a 206 reply carries only
                    // the rest.
                    connection.setRequestProperty("Range", "bytes=" + loaded + "-");
                }
                int code = connection.getResponseCode();
                // Any other status, e.g. 416 when the range starts past the end, ends as ERROR
                // with the temporary file kept.
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    throw new IOException("HTTP " + code);
                }
                if (code == HttpURLConnection.HTTP_OK) {
                    // The server ignored the range: start the file again.
                    loaded = 0;
                }
                // getContentLength is -1 when unknown. E.g. loaded 4096 and length 10000 give
                // total 14096; unknown gives total 0.
                long length = connection.getContentLength();
                final long total = length > 0 ? loaded + length : 0;
                post(Callback.START, loaded, total);

                in = connection.getInputStream();
                // Appends only when resuming; after a 200 loaded is 0, so the file is overwritten.
                out = new FileOutputStream(tmp, loaded > 0);
                byte[] buffer = new byte[BUFFER_SIZE];
                // Starting at 0 makes the first chunk always post progress.
                long last = 0;
                int read;
                while (!canceled && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    loaded += read;
                    long now = System.currentTimeMillis();
                    if (now - last >= PROGRESS_INTERVAL) {
                        last = now;
                        post(Callback.PROGRESS, loaded, total);
                    }
                }
                out.flush();
                // After a stop the temporary file keeps the loaded bytes, and finish marks the
                // task paused.
                if (canceled) {
                    finish(Callback.STOP, loaded, total);
                    return;
                }
                // The old APK is deleted first, because renameTo can fail when the target exists.
                if (apk.exists()) {
                    apk.delete();
                }
                if (!tmp.renameTo(apk)) {
                    throw new IOException("cannot rename " + tmp + " to " + apk);
                }
                // With an unknown total the loaded count stands in as the file size.
                finish(Callback.SUCCESS, loaded, total > 0 ? total : loaded);
            } catch (Exception e) {
                e.printStackTrace();
                // The size is read back from the temporary file; an exception raised while
                // stopping still reports STOP. The total keeps the entity's last known size.
                finish(canceled ? Callback.STOP : Callback.ERROR, tmp.exists() ? tmp.length() : 0, entity.getFileSize());
            } finally {
                close(in);
                close(out);
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        private void post(final Callback callback, final long loaded, final long total) {
            UITask.post(new Runnable() {
                @Override
                public void run() {
                    // Entity fields are written only on the main thread, through these posted
                    // runnables.
                    entity.setDownloadSize(loaded);
                    entity.setFileSize(total);
                    dispatch(callback, entity);
                }
            });
        }

        /**
         * The download is over: the task leaves the running ones, and its state is stored.
         */
        private void finish(final Callback callback, final long loaded, final long total) {
            UITask.post(new Runnable() {
                @Override
                public void run() {
                    // Removed first, so listeners and refreshState see the task as not running,
                    // and a start from a listener is accepted.
                    loaders.remove(entity.getFileUrl());
                    entity.setDownloadSize(loaded);
                    entity.setFileSize(total);
                    entity.setDownloading(false);
                    // ERROR leaves both flags false; refreshState later reports paused if the
                    // temporary file exists.
                    entity.setPausing(callback == Callback.STOP);
                    entity.setDownloaded(callback == Callback.SUCCESS);
                    if (callback == Callback.SUCCESS) {
                        // The rename has already happened, so the APK path holds the archive that
                        // readApk reads.
                        readApk(entity, apk);
                        entity.setInstalled(isInstalled(entity.getPackageName()));
                    }
                    // Stored before listeners run, so a reload from the store during a callback
                    // sees the final state.
                    save();
                    dispatch(callback, entity);
                }
            });
        }

        /**
         * A failing close is only logged, so the other stream and the connection are still closed.
         */
        private void close(java.io.Closeable closeable) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
