/*
 * A download task that pairs a data holder (wholeEmployee) with a BusinessCoreImp engine and
 * relays the prepare, update, pause, success and error callbacks it receives to a weakly held
 * LoadListener. build must run before the other methods, because it stores the holder and creates
 * the engine. start hands the engine to PolicyRunning unless the entity has already succeeded.
 * pause, cancel and isRunning go straight to the engine, and delete goes through the task manager.
 */
package com.oblavia.hunger.helper;

import android.util.Log;

import com.oblavia.hunger.data.IPolicyCell;
import com.oblavia.hunger.data.LoadEntity;
import com.oblavia.hunger.data.entity.CloudLoadEntity;

import java.lang.ref.WeakReference;

/**
 * 产品层
 */
final class TaskImp implements IBusinessTask {

    private static final String TAG = "ITask";

    public IWholeEmployee<LoadEntity> wholeEmployee;
    private IPolicyCell businessCore;
    /**
     * Weak so the task does not keep its listener reachable; each callback checks both the
     * reference and its target, so a collected listener is skipped silently.
     */
    private WeakReference<LoadListener> loadListener;


    @Override
    public void prepare(String id, String url, String filePath, long received_bytes, long total_bytes, int progess) {
        Log.i(TAG, "prepare: "+String.format("%s , %s , %s , %d , %d , %d" , id , url , filePath , received_bytes , total_bytes ,progess));
        if (loadListener != null && loadListener.get() != null)
            loadListener.get().prepare(id, url, filePath, received_bytes, total_bytes, progess);
    }

    @Override
    public void update(String id, String url, String filePath, long received_bytes, long total_bytes, int progess) {
        Log.i(TAG, "update: "+String.format("%s , %s , %s , %d , %d , %d" , id , url , filePath , received_bytes , total_bytes ,progess));
        // Progress updates are also gated by the global DownLoadSDK.isEnableUpdate switch; the
        // other callbacks are not.
        if (loadListener != null && loadListener.get() != null && DownLoadSDK.isEnableUpdate())
            loadListener.get().update(id, url, filePath, received_bytes, total_bytes, progess);
    }

    @Override
    public void pause(String id, String url, String filePath, long received_bytes, long total_bytes, int progess) {
        Log.i(TAG, "pause: "+String.format("%s , %s , %s , %d , %d , %d" , id , url , filePath , received_bytes , total_bytes ,progess));
        if (loadListener != null && loadListener.get() != null) {
            loadListener.get().pause(id, url, filePath, received_bytes, total_bytes, progess);
        }
    }

    @Override
    public void sucess(String id, String url, String filePath, long total_bytes) {
        Log.i(TAG, "sucess: "+String.format("%s , %s , %s" , id , url , filePath));
        if (loadListener != null && loadListener.get() != null) {
            loadListener.get().sucess(id, url, filePath, total_bytes);
        }
    }

    @Override
    public void error(String id, String url, String filePath, long total_bytes) {

        // The error goes to CloudLoadEntity before the listener check, with the byte count as a
        // string and a fixed "0", so it is posted even when no listener is set.
        CloudLoadEntity.postData(id,""+total_bytes,"0");
        Log.i(TAG, "error: "+String.format("%s , %s , %s" , id , url , filePath));
        if (loadListener != null && loadListener.get() != null) {
            loadListener.get().error(id, url, filePath, total_bytes);
        }
    }


    @Override
    public IBusinessTask build(IWholeEmployee param) {
        this.wholeEmployee = param;
        // Cancelling the previous engine before creating a new one keeps a rebuilt task from
        // driving two engines.
        if (businessCore != null)
            businessCore.cancel();
        businessCore = new BusinessCoreImp(this);
        return this;
    }

    @Override
    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = new WeakReference<>(loadListener);
    }
    @Override
    public boolean isSucceed() {
        return wholeEmployee.getEntity().isSuceed();
    }

    @Override
    public LoadEntity getEntity() {
        return wholeEmployee.getEntity();
    }

    @Override
    public String getEntityId() {
        return getEntity().getEntityId();
    }


    @Override
    public boolean isEnable() {
        return false;
    }


    @Override
    public void start() {
        // Finished downloads are not run again; isSucceed dereferences wholeEmployee, so build
        // must have been called first.
        if (isSucceed())
            return;
        PolicyRunning.getInstance().running(businessCore);
    }

    @Override
    public void pause() {
        businessCore.pause();
    }

    @Override
    public void cancel() {
        businessCore.cancel();
    }

    @Override
    public void delete() {
        // Delegated so that the manager cancels the task, drops it from its list, and removes its
        // record and file.
        DownLoadSDK.getManager().getTaskManager().delete(this);
    }

    @Override
    public boolean isRunning() {
        return businessCore.isRunning();
    }

}
