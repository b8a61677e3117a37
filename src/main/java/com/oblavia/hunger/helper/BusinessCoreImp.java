/*
 * Runs one resumable HTTP download for the entity held by an IBusinessTask. The outer class
 * forwards start, pause, cancel, delete and isRunning to an inner Kernel. Kernel.start works on
 * the calling thread until the transfer ends: it resolves the target file and measures any partial
 * copy, asks for the remaining byte range, streams the body to disk and reports prepare, update,
 * pause, success or error to the task. Entity changes are saved through
 * DownLoadSDK.accessBusiness().update at each stage. The running flag is guarded by the outer
 * instance's monitor, while pauseMask is a plain flag polled between 1024-byte chunks.
 */
package com.oblavia.hunger.helper;

import android.util.Log;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.oblavia.framework.network.RequestClient;
import com.oblavia.hunger.data.IPolicyCell;
import com.oblavia.hunger.data.LoadEntity;
import com.oblavia.hunger.data.WholeEntity;
import com.oblavia.utils.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public class BusinessCoreImp implements IPolicyCell {

    /**
     * Minimum gap in milliseconds between progress updates passed on to the task; it is static and
     * non-final, so it is shared by every instance.
     */
    private static long INTERVAL_UPDATE_TIME = 1500L;

    /**
     * Size in bytes of each read in saveStream, which is also how often a pause request is
     * noticed.
     */
    private static final int BUFFER = 1024;

    private IBusinessTask task;
    /**
     * Assigned only in the constructor, so the null checks in the delegating methods always pass.
     */
    private IController kernel;

    public BusinessCoreImp(IBusinessTask task) {
        this.task = task;
        kernel = new Kernel();
    }


    @Override
    public void start() {
        if (kernel != null) {
            kernel.start();
        }
    }

    @Override
    public void pause() {
        if (kernel != null) {
            kernel.pause();
        }
    }

    @Override
    public void cancel() {
        if (kernel != null) {
            kernel.cancel();
        }
    }

    @Override
    public void delete() {
        if (kernel != null) {
            kernel.delete();
        }
    }

    @Override
    public boolean isRunning() {
        if (kernel != null) {
            return kernel.isRunning();
        }
        return false;
    }

    @Override
    public int level() {
        // Read from the task's entity on every call rather than cached.
        return task.getEntity().getLevel();
    }

    public class Kernel implements IController {

        private OkHttpClient client;
        private Request request;
        private Response response;
        private Call call;
        private boolean running = false;

        /**
         * Set by pause() and cancel() and cleared at the start of each run; saveStream polls it to
         * stop early, and start uses it to hold back the error report after a deliberate stop.
         */
        private boolean pauseMask = false;

        public Kernel() {
            // The shared client is cloned so the 5-second connect timeout applies only to this
            // kernel.
            client = RequestClient.getOkHttpClient().clone();
            client.setConnectTimeout(5000, TimeUnit.MILLISECONDS);
        }

        @Override
        public void start() {
            LoadEntity entity = task.getEntity();
            // Calling start while a response is held or a run is active cancels that run instead
            // of starting another one.
            if (response != null || running) {
                cancel();
                return;
            }
            long thisLenght = 0;
            long fileLenght = 0;
            // The outer instance's monitor makes the check-and-set of running atomic with
            // isRunning, so two concurrent start calls cannot both proceed.
            synchronized (BusinessCoreImp.this) {
                if (StringUtil.isNull(entity.getFilePath()) || StringUtil.isNull(entity.getFileDir())) {
                    WholeEntity.buildPath(entity);
                }
                if (running) {
                    return;
                } else {
                    running = true;
                }
            }
            try {
                pauseMask = false;
                Request.Builder requestBuilder = new Request.Builder();
                File file = new File(entity.getFilePath());
                // An existing file counts as a partial download; its length becomes the resume
                // offset.
                if (file.exists()) {
                    thisLenght = file.length();
                    entity.setThisLenght(thisLenght);
                    entity.setStatus("\u51c6\u5907");
                    entity.setExist(true);
                } else {
                    // The parent directory and empty file are created only when the parent is
                    // missing; in every branch the local offset stays 0, so no Range header is
                    // sent.
                    if (!file.getParentFile().exists()) {
                        if (file.getParentFile().mkdirs()) {
                            if (file.createNewFile()) {
                                entity.setExist(true);
                                entity.setThisLenght(0L);
                                entity.setStatus("\u4e0b\u8f7d\u4e2d");
                            }
                        }
                    }
                    entity.setThisLenght(0L);
                }
                DownLoadSDK.accessBusiness().update(entity);
                fileLenght = entity.getFileLenght();
                // A range is requested only when both sizes are known, e.g. 4096 bytes on disk of
                // a 10000-byte file gives "bytes=4096-10000".
                if (fileLenght > 0 && thisLenght > 0) {
                    builder(requestBuilder, thisLenght, fileLenght);
                }
                // Integer percentage, e.g. 2500 of 10000 bytes gives 25; zero when either length
                // is unknown, which also avoids dividing by zero.
                int progress = entity.getThisLenght() != 0L && entity.getFileLenght() > 0L ? (int) (entity.getThisLenght() * 100 / entity.getFileLenght()) : 0;
                loadListener.prepare(entity.getEntityId(),
                        entity.getUrl(), entity.getFilePath(), entity.getFileLenght()
                        , entity.getThisLenght(), progress);


                request = requestBuilder.url(task.getEntity().getUrl()).build();
                call = client.newCall(request);
                // Blocks until headers arrive; a cancel from another thread makes this throw
                // IOException, which is handled below.
                response = call.execute();
                // Bytes are appended only when the server honoured the Range header.
                boolean append = response.code() == 206;
                // With any other status the body is the whole file, so the counter restarts and
                // saveStream overwrites the file instead of appending.
                if (!append) {
                    entity.setThisLenght(0L);
                }

                // The total size is learned from Content-Length only when it was unknown; OkHttp
                // reports -1 when the header is absent, hence the positive check.
                if (entity.getFileLenght() <= 0 && response.isSuccessful()) {
                    long l = response.body().contentLength();
                    if (l > 0) {
                        entity.setFileLenght(l);
                        DownLoadSDK.accessBusiness().update(entity);
                    }

                }

                // An unsuccessful status gives no stream, so it falls into the failure branch
                // unless a pause was requested.
                InputStream is = response.isSuccessful() ? response.body().byteStream() : null;
                if (is != null && saveStream(entity.getFilePath(), is, append)) {
                    entity.setStatus("\u4e0b\u8f7d\u5b8c\u6bd5");
                    loadListener.sucess(entity.getEntityId(),
                            entity.getUrl(), entity.getFilePath(), entity.getFileLenght());
                } else if (!pauseMask) {
                    entity.setStatus("\u4e0b\u8f7d\u5931\u8d25");
                    loadListener.error(entity.getEntityId(),
                            entity.getUrl(), entity.getFilePath(), entity.getFileLenght());
                }
                DownLoadSDK.accessBusiness().update(entity);
            } catch (IOException e) {
                loadListener.error(entity.getEntityId(),
                        entity.getUrl(), entity.getFilePath(), entity.getFileLenght());
                entity.setStatus("\u4e0b\u8f7d\u5931\u8d25");
                DownLoadSDK.accessBusiness().update(entity);
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                loadListener.error(entity.getEntityId(),
                        entity.getUrl(), entity.getFilePath(), entity.getFileLenght());
                entity.setStatus("\u4e0b\u8f7d\u5931\u8d25");
                DownLoadSDK.accessBusiness().update(entity);
                ToastHelper.s(e.getMessage());
            } finally {
                running = false;
                cancel();
            }
        }

        private void builder(Request.Builder builder, long rangeStart, long rangeEnd) {
            // The end of the range is the total length. Identity encoding asks the server not to
            // compress, so the bytes received line up with the file's byte offsets.
            builder.addHeader("RANGE", "bytes=" + rangeStart + "-" + rangeEnd);
            builder.addHeader("Accept-Encoding", "identity");

        }


        @Override
        public void pause() {
            pauseMask = true;
        }

        @Override
        public void cancel() {
            // Setting pauseMask first makes a transfer in progress stop at its next chunk before
            // the HTTP call is cancelled.
            pause();
            // The call is cancelled only once a response exists; clearing response lets the guard
            // at the top of start accept a later run.
            if (client != null && request != null && response != null) {
                response = null;
                try {
                    client.cancel(request);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public boolean isRunning() {
            synchronized (BusinessCoreImp.this) {
                return running;
            }
        }


        /**
         * The append argument chooses whether the file is extended or truncated. The method
         * returns true only when the stream is read to its end; a pause, a missing stream or an
         * I/O error returns false, and both streams are closed in every case.
         */
        private boolean saveStream(final String filePath, InputStream is, boolean isReFresh) {
            LoadEntity entity = BusinessCoreImp.this.task.getEntity();
            if (is == null) {
                return false;
            }
            File dstFile = null;
            try {
                dstFile = new File(filePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (dstFile == null) {
                return false;
            }

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(dstFile, isReFresh);
                byte[] buf = new byte[BUFFER];
                int len = -1;
                while ((len = is.read(buf)) != -1) {
                    // Checked before writing, so the chunk just read when a pause arrives is
                    // dropped and the stored length matches the bytes on disk.
                    if (pauseMask) {
                        entity.setStatus("\u6682\u505c");
                        loadListener.pause(entity.getEntityId(),
                                entity.getUrl(), entity.getFilePath(), entity.getFileLenght()
                                , entity.getThisLenght(), entity.getFileLenght() > 0L ? (int) (entity.getThisLenght() * 100 / entity.getFileLenght()) : 0);
                        return false;
                    }
                    fos.write(buf, 0, len);
                    // The stored length grows by each chunk, so progress counts from the resume
                    // offset, e.g. 4096 plus a 1024-byte chunk gives 5120.
                    entity.setThisLenght(entity.getThisLenght() + len);
                    entity.setStatus("\u4e0b\u8f7d\u4e2d");
                    loadListener.update(entity.getEntityId(),
                            entity.getUrl(), entity.getFilePath(), entity.getFileLenght()
                            , entity.getThisLenght(), entity.getFileLenght() > 0L ? (int) (entity.getThisLenght() * 100 / entity.getFileLenght()) : 0);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        /**
         * Wraps every task callback in a try/catch so a failing listener cannot abort the download
         * or its error handling.
         */
        private final LoadListener loadListener = new LoadListener() {
            long thisTime = System.currentTimeMillis();

            @Override
            public void prepare(String entityId, String url, String filePath, long allLenght, long thisLenght, int progress) {
                try {
                    BusinessCoreImp.this.task.prepare(entityId, url, filePath, allLenght, thisLenght, progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void update(String entityId, String url, String filePath, long allLenght, long thisLenght, int progress) {
                try {
                    // Updates are throttled: thisTime starts when the kernel is created, so calls
                    // 1000 ms and 1400 ms later are dropped, one at 1600 ms is passed on, and the
                    // next is passed on only after 3100 ms.
                    long nowTime = System.currentTimeMillis();
                    long times = nowTime - thisTime;
                    if (times > INTERVAL_UPDATE_TIME) {
                        thisTime = nowTime;
                        Log.i("update_time", "update: " + progress + ",path = " + filePath);
                        BusinessCoreImp.this.task.update(entityId, url, filePath, allLenght, thisLenght, progress);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void pause(String entityId, String url, String filePath, long allLenght, long thisLenght, int progress) {
                try {
                    BusinessCoreImp.this.task.pause(entityId, url, filePath, allLenght, thisLenght, progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void sucess(String entityId, String url, String filePath, long allLenght) {
                try {
                    BusinessCoreImp.this.task.sucess(entityId, url, filePath, allLenght);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String entityId, String url, String filePath, long allLenght) {
                try {
                    BusinessCoreImp.this.task.error(entityId, url, filePath, allLenght);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Always false.
            @Deprecated
            @Override
            public boolean isEnable() {
                return false;
            }
        };

        @Override
        public void delete() {

        }
    }
}
