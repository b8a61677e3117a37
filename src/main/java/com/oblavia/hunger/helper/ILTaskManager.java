/*
 * Generic manager that starts, creates and lists tasks of type T. It also receives task change
 * events, because it extends OnTaskChange.
 */
package com.oblavia.hunger.helper;

import com.oblavia.hunger.data.LoadEntity;

import java.util.List;

interface ILTaskManager<T extends ITask> extends OnTaskChange {
    T startTask(String cacheUrl, String cacheFilePathName, boolean needCache, String busisnessTag);

    T startLoadAndCache(String cacheUrl, String cacheFilePathName, String busisnessTag);

    T createTask(String cacheUrl, String cacheFilePathName, boolean needCache, String busisnessTag);

    T createTaskNoCheckDataBase(LoadEntity loadEntity);

    /**
     * Unlike the other factory methods, this one returns a plain ITask rather than T.
     */
    ITask createTask(LoadEntity entity);

    List<T> historyTask();

    void delete(ITask loadingTask);
}
