/*
 * Holds the single SQLite helper for db_support_lpds, opened at version DdVersion.CODE2, and hands
 * its writable database to DBUtil. onCreate creates no tables.
 */
package com.lorrorex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;
import android.util.Log;

import com.lorrorex.util.ContextUtil;

/**
 * 功能描述: 存储工具
 **/
class LpdsDataBase extends SQLiteOpenHelper {

    public final static int VERSION_CODES = 20240626;
    public static final String DB_NAME = "db_support_lpds";
    private static final String TAG = "LpdsDataBase";

    /**
     * Created when the class initializes, so ContextUtil.getBaseContext() is read once, on the
     * first database access.
     */
    private static final LpdsDataBase ourInstance = new LpdsDataBase(ContextUtil.getBaseContext(),
            DB_NAME, null, DdVersion.CODE2);

    private LpdsDataBase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public static LpdsDataBase getInstance() {
        return ourInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("LpdsDataBasesql", "onCreate: SQLiteDatabase");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only an upgrade whose target version is CODE2 drops tb_download; other targets change
        // nothing.
        if (newVersion == DdVersion.CODE2) {
            db.execSQL("DROP TABLE IF EXISTS tb_download");
            Log.i(TAG, "onUpgrade: DROP TABLE IF EXISTS tb_download");
        }
    }

    /**
     * synchronized, so callers take turns on the class lock; getWritableDatabase opens or upgrades
     * the database on its first call and then returns the same open instance.
     */
    public static synchronized SQLiteDatabase getSqlOperate() {
        if (null == ourInstance) {
            return null;
        }
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
        }
        return ourInstance.getWritableDatabase();
    }

    public static class DdVersion {
        public final static int CODE = 20200325;
        public final static int CODE2 = 20200519;
    }

}
