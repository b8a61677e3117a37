/*
 * A light handle on a download known only by its entity id. Each control and query call looks up
 * the live task, controller or entity in DownLoadSDK's manager cache by that id and forwards to
 * it, so the handle holds no download state itself. When the cache has no match, the control calls
 * log and return, isRunning returns false, and setLoadListener drops the listener.
 */
package com.oblavia.hunger.helper;

import android.content.ContentValues;
import android.util.Log;

import com.oblavia.framework.DownLoadManager;
import com.oblavia.hunger.data.LoadEntity;

public class TaskImage implements ITask, IWholeEmployee<LoadEntity>, IController {

    /**
     * Holds the entity id string, which is the cache key for every lookup.
     */
    private String entity;

    private TaskImage(String entity) {
        this.entity = entity;
    }

    /**
     * Copies only the id from the given task, so that task's getEntity() must not be null.
     */
    TaskImage(ITask iTask) {
        this(iTask.getEntity().getEntityId());
    }

    @Override
    public void setLoadListener(LoadListener loadListener) {
        ITask findByCacheBusiness = DownLoadSDK.getManager().findByCacheTask(entity);
        if (findByCacheBusiness == null) {
            Log.i(DownLoadManager.TAG, "setLoadListener: findByCacheBusiness = null");
            return;
        }
        // The listener goes to the cached task, not to this handle, so nothing is kept here for a
        // task cached later.
        findByCacheBusiness.setLoadListener(loadListener);
    }

    @Override
    public boolean isSucceed() {
        // Any exception, including one raised when the cache yields no entity for the id, is
        // printed and reported as not succeeded.
        try{
            return getEntity().isSuceed();
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }
    }


    @Override
    public void start() {
        IController iController = DownLoadSDK.getManager().findByCacheBusiness(entity);
        if (iController == null) {
            Log.e(DownLoadManager.TAG, "start: findByCacheBusiness = null");
            return;
        }
        iController.start();
    }

    @Override
    public void pause() {
        IController iController = DownLoadSDK.getManager().findByCacheBusiness(entity);
        if (iController == null) {
            Log.e(DownLoadManager.TAG, "pause: findByCacheBusiness = null");
            return;
        }
        iController.pause();
    }

    @Override
    public void cancel() {
        IController iController = DownLoadSDK.getManager().findByCacheBusiness(entity);
        if (iController == null) {
            Log.e(DownLoadManager.TAG, "cancel: findByCacheBusiness = null");
            return;
        }
        iController.cancel();
    }

    @Override
    public void delete() {
        IController iController = DownLoadSDK.getManager().findByCacheBusiness(entity);
        if (iController == null) {
            Log.e(DownLoadManager.TAG, "delete: findByCacheBusiness = null");
            return;
        }
        iController.delete();
    }

    @Override
    public boolean isRunning() {
        IController iController = DownLoadSDK.getManager().findByCacheBusiness(entity);
        if (iController == null) {
            Log.e(DownLoadManager.TAG, "isRunning: findByCacheBusiness = null");
            return false;
        }
        return iController.isRunning();
    }

    @Override
    public LoadEntity getEntity() {
        // Resolved from the cache on every call rather than stored, so it reflects the cached
        // entity's current state.
        return DownLoadSDK.getManager().findByCacheEnttiy(entity);
    }

    @Override
    public String getEntityId() {
        return entity;
    }

    @Override
    public void updateEntity(LoadEntity newEntity) {
    }

    @Override
    public ContentValues getContentValuesByInsert() {
        return null;
    }

    @Override
    public void setContentValuesByInsert(ContentValues contentValues) {
    }

    /**
     * Returns this handle unchanged; the argument is not used.
     */
    @Override
    public ITask build(IWholeEmployee param) {
        return this;
    }
}
