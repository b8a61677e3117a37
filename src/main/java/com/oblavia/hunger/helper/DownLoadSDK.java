/*
 * Static entry point for downloads. init stores the application context and registers the
 * LoadEntity table once. A single DownLoadWholeImp acts as the manager, and the factory methods
 * build tasks from WholeEntity values. scannerEntityBusiness brings an entity's exist flag in line
 * with the file on disk.
 */
package com.oblavia.hunger.helper;

import android.app.Application;

import com.lorrorex.db.DBUtil;
import com.lorrorex.util.ContextUtil;
import com.oblavia.hunger.data.LoadEntity;
import com.oblavia.hunger.data.WholeEntity;

import java.io.File;

/**
 * 下载sdk入口
 */
public class DownLoadSDK {
    public final static String TAG = "DownLoadSDK";

    public static boolean isEnableUpdate() {
        return isEnableUodate;
    }

    static Application application;

    static IAccessBusiness<LoadEntity> accessBusiness() {
        return AccessImp.generate();
    }

    public static ILAccess<LoadEntity> access() {
        return AccessImp.getInstance();
    }

    /**
     * Saves only when the flag changes. For example, a missing file with exist true sets the
     * status, clears exist and saves; an existing file already marked true returns without
     * writing. When the file is missing, the status is set even if nothing is saved.
     */
    final static void scannerEntityBusiness(LoadEntity entity) {
        File file = new File(entity.getFilePath());
        if (file.exists()) {
            if (!entity.isExist()) {
                entity.setExist(true);
            } else {
                return;
            }
        } else {
            entity.setStatus("\u51c6\u5907");
            if (entity.isExist()) {
                entity.setExist(false);
            } else {
                return;
            }
        }
        accessBusiness().update(entity);
    }

    /**
     * Guarded by application being null, so the table registration runs only on the first call.
     */
    public static void init() {
        if (application == null) {
            application = ContextUtil.getBaseContext();
            DBUtil.addTable(LoadEntity.class, DBUtil.getSqlOperate());
            DBUtil.initTableColumns(LoadEntity.class);
        }

    }
    public static boolean isEnableUodate = true;
    /**
     * Fixed ids, so every getLpjjTask call uses the same entity id and the apk directory.
     */
    public static final String LPJJ_ENTITY_ID = "LPJJ20200903";
    public static final String LPDS_UPDATE_ENTITY_ID = "LPds_update20200903";
    public static final String APK = "apk";

    static DownLoadWholeImp downLoadWholeImp = new DownLoadWholeImp();

    public static DownLoadWhole getManager() {
        return downLoadWholeImp;
    }


    public static ITask getLpjjTask(String url) {

        return createTask(LPJJ_ENTITY_ID, url, APK);
    }

    /**
     * 创建一个下载接口。entityId不能为空
     * 默认断点续传。
     *
     * @param entityId   idKey 必须
     * @param url        下载地址
     */
    public static ITask createTask(String entityId, String url, String dir) {
        // Resuming is always on here, taken from FILE.IS_CONTINUINGLY.
        return downLoadWholeImp.createTask(entityId, url, FILE.IS_CONTINUINGLY, dir);
    }

    public static IBusinessTask createNativeTast(String entityId, String url, boolean isContinuation, String dir) {
        // Builds a TaskImp directly from a new WholeEntity without going through downLoadWholeImp.
        return new TaskImp().build(new WholeEntity(entityId, url, isContinuation, dir));
    }

    static IBusinessTask createNativeTast(LoadEntity business) {
        return new TaskImp().build(new WholeEntity(business));
    }

    public static class FILE {
        public static final String CACHE_DIR = "dlDir";
        public static final boolean IS_CONTINUINGLY = true;
        /**
         * 1024^3 = 1073741824 bytes; this still fits in int arithmetic before widening to long.
         */
        public static final long MAX_CACHE_DIR_SIZE = 1024 * 1024 * 1024;
        /**
         * 300 * 1024 * 1024 = 314572800 bytes.
         */
        public static final long MAX_FILE_LENGHT = 1024 * 1024 * 300;
        public static final long MIN_FILE_LEGNHT = 1024;
    }
}
