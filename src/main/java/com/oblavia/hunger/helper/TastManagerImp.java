/*
 * Keeps an in-memory list of download tasks and a set of change observers. Each create method
 * first returns an existing task whose entity id matches; otherwise it asks DownLoadSDK for a new
 * native task and appends it. startTask creates the task and then starts it. delete cancels a
 * running task, removes it from the list, the stored record and the file, and then notifies
 * observers with type 100.
 */
package com.oblavia.hunger.helper;

import android.util.Log;

import com.oblavia.hunger.data.LoadEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class TastManagerImp implements ILTaskManager {

    private static final String TAG = "TastManagerImp";
    final List<IBusinessTask> tasks = new ArrayList<>();
    final Set<OnTaskChange> onTaskChanges = new HashSet<>();

    @Override
    public ITask startLoadAndCache(String id, String url, String type) {
        return startTask(id, url, true, type);
    }

    @Override
    public ITask startTask(String id, String url, boolean iscache, String type) {
        ITask task = createTask(id, url, iscache, type);
        System.out.println("startLoad ：id = " + id + "，url = " + url + ", type = " + type);
        task.start();
        return task;
    }

    @Override
    public ITask createTask(String id, String url, boolean iscache, String type) {
        for (IBusinessTask itm : tasks) {
            if (checkRule(itm, id)) {
                return itm;
            }
        }
        ITask itask = DownLoadSDK.createNativeTast(id, url, iscache, type);
        // The cast throws ClassCastException unless createNativeTast returns a TaskImp; its holder
        // is registered with accessBusiness before the task is listed.
        TaskImp taskImp = (TaskImp) itask;
        DownLoadSDK.accessBusiness().add(taskImp.wholeEmployee);
        tasks.add(taskImp);
        return itask;
    }

    static boolean checkRule(final ITask itm, String id) {
        // Linear scan with exact string equality; a listed task whose entity or entity id is null
        // throws here.
        if (itm.getEntity().getEntityId().equals(id)) {
            return true;
        }
        System.out.println("checkRule false");
        return false;
    }

    @Override
    public List<IBusinessTask> historyTask() {
        System.out.println("historyTask ");
        return tasks;
    }


    @Override
    public ITask createTaskNoCheckDataBase(LoadEntity iLoadEntity) {
        for (IBusinessTask itm : tasks) {
            if (checkRule(itm, iLoadEntity.getEntityId())) {
                return itm;
            }
        }
        // Unlike the other two create paths, this one does not register the holder with
        // accessBusiness.
        ITask itask = DownLoadSDK.createNativeTast(iLoadEntity);
        tasks.add((IBusinessTask) itask);
        return itask;
    }


    @Override
    public ITask createTask(LoadEntity wholeEmployee) {
        for (IBusinessTask itm : tasks) {
            if (checkRule(itm, wholeEmployee.getEntityId())) {
                return itm;
            }
        }
        ITask itask = DownLoadSDK.createNativeTast(wholeEmployee);
        TaskImp taskImp = (TaskImp) itask;
        DownLoadSDK.accessBusiness().add(taskImp.wholeEmployee);
        tasks.add(taskImp);
        return itask;
    }

    @Override
    public void delete(ITask task) {


        // Cancelled first so the download stops before its file is deleted.
        if (task.isRunning())
            task.cancel();

        tasks.remove(task);
        DownLoadSDK.access().deleteById(task.getEntity().getId());
        try{
            File find_file = new File(task.getEntity().getFilePath());
            // File.delete returns false rather than throwing when the file is absent; the catch
            // covers failures such as a null path from getFilePath.
            find_file.delete();
        }catch(Exception e){
            Log.i(TAG, "delete: "+task.getEntity().getFilePath());
            e.printStackTrace();
        }

        onTaskChange(100, task);
    }

    @Override
    public void onTaskChange(int type, ITask ITask) {
        for (OnTaskChange iTM : onTaskChanges) {
            iTM.onTaskChange(type, ITask);
        }
    }
}
