/*
 * Contract for the global download manager: configuration, lookups of cached tasks, controllers
 * and entities by id, task-change listeners, and task queries that combine the database with
 * memory.
 */
package com.oblavia.hunger.helper;

import android.content.ContentValues;

import com.oblavia.hunger.data.LoadEntity;

import java.util.List;

/**
 * 下载全局设置接口
 */
public interface DownLoadWhole {
    void config(WholeConfig config, boolean subFile);

    ITask findByCacheTask(String id);

    String generateFilePath();

    IController findByCacheBusiness(String id);

    LoadEntity findByCacheEnttiy(String id);

    void registerOnTaskChange(OnTaskChange onTaskChange);

    void removeOnTaskChange(OnTaskChange onTaskChange);

    List<ITask> getTasksJoinMemoryByFilterAtDataBase(ContentValues cv);

    ILTaskManager getTaskManager();
}
