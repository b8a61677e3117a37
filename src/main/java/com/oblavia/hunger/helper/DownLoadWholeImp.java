/*
 * Acts as the single download entry point by handing task work to a TastManagerImp and listener
 * bookkeeping to a DispatcherManagerImp. Each task the manager creates or starts comes back
 * wrapped in a new TaskImage. Cache lookups walk the manager's task history and match each task
 * against a URL with TastManagerImp.checkRule. Database queries turn stored entities into tasks
 * without a second database check. Configuration is optional, because a default config is created
 * the first time a file path is needed.
 */
package com.oblavia.hunger.helper;

import android.content.ContentValues;

import com.oblavia.hunger.data.LoadEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

class DownLoadWholeImp implements DownLoadWhole, ILTaskManager, IDispatcherManager {
    /**
     * Typed as the concrete TastManagerImp because the task-change registration methods change its
     * onTaskChanges collection directly.
     */
    private final TastManagerImp ilTaskManager;
    private final IDispatcherManager dispatcherManager;
    private WholeConfig wholeConfig;

    DownLoadWholeImp() {
        ilTaskManager = new TastManagerImp();
        dispatcherManager = new DispatcherManagerImp();
    }

    @Override
    public void config(WholeConfig wholeConfig, boolean debug) {
        this.wholeConfig = wholeConfig;
    }

    @Override
    public String generateFilePath() {
        // When config was never called, a DownloadConfig is created and kept, so a later call to
        // config replaces it.
        if (wholeConfig == null) wholeConfig = new DownloadConfig();
        return wholeConfig.cacheDir();
    }

    @Override
    public ITask findByCacheTask(String url) {
        List<IBusinessTask> tasks = historyTask();
        // Returns the first history task that matches, so history order decides the winner when
        // several match, and returns null when none match.
        for (ITask task : tasks) if (TastManagerImp.checkRule(task, url)) return task;
        return null;
    }

    @Override
    public IController findByCacheBusiness(String url) {
        List<IBusinessTask> tasks = historyTask();
        for (IBusinessTask task : tasks) if (TastManagerImp.checkRule(task, url)) return task;
        return null;
    }

    @Override
    public LoadEntity findByCacheEnttiy(String url) {
        List<IBusinessTask> tasks = historyTask();
        for (IBusinessTask task : tasks)
            if (TastManagerImp.checkRule(task, url)) return task.getEntity();
        return null;
    }

    @Override
    public List<ITask> getTasksJoinMemoryByFilterAtDataBase(ContentValues contentValues) {
        // Each entity found by the filter becomes a task without another database lookup, and an
        // empty result gives an empty list.
        List<LoadEntity> entites = AccessImp.getInstance().where(contentValues);
        List<ITask> results = new ArrayList<ITask>();
        for (LoadEntity entity : entites) results.add(createTaskNoCheckDataBase(entity));
        return results;
    }

    @Override
    public ILTaskManager getTaskManager() {
        return ilTaskManager;
    }

    @Override
    public ITask startLoadAndCache(String url, String id, String object) {
        return startTask(url, id, true, object);
    }

    @Override
    public ITask startTask(String url, String id, boolean needCache, String object) {
        // Every call builds a new TaskImage, so two calls never return the same wrapper object
        // even when the task underneath is the same.
        return new TaskImage(ilTaskManager.startTask(url, id, needCache, object));
    }

    @Override
    @Deprecated
    public ITask createTask(String url, String id, boolean needCache, String object) {
        return new TaskImage(ilTaskManager.createTask(url, id, needCache, object));
    }

    @Override
    @Deprecated
    public ITask createTask(LoadEntity entity) {
        return new TaskImage(ilTaskManager.createTask(entity));
    }

    @Override
    public void registerOnTaskChange(OnTaskChange onTaskChange) {
        // The listener goes straight into the manager's collection, apart from the dispatcher's
        // listeners.
        ilTaskManager.onTaskChanges.add(onTaskChange);
    }

    @Override
    public void removeOnTaskChange(OnTaskChange onTaskChange) {
        ilTaskManager.onTaskChanges.remove(onTaskChange);
    }

    @Override
    public List<IBusinessTask> historyTask() {
        return ilTaskManager.historyTask();
    }

    @Override
    public ITask createTaskNoCheckDataBase(LoadEntity entity) {
        return new TaskImage(ilTaskManager.createTaskNoCheckDataBase(entity));
    }

    public void onTaskChange(int flag, ITask t) {
    }

    public void delete(ITask task) {
    }

    public void addListener(Object object) {
        // Dispatcher listeners are any Object and are kept apart from OnTaskChange registrations.
        dispatcherManager.addListener(object);
    }

    public void removeListener(Object object) {
        dispatcherManager.removeListener(object);
    }

    public Set<?> all() {
        return dispatcherManager.all();
    }
}
