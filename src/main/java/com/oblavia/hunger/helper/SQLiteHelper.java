/*
 * Keeps one row per recording in tb_video, keyed by file path, behind a process-wide singleton
 * built on the application context. insertData replaces any row with the same path, selectData
 * reads all rows ordered by time descending, and modifyData rewrites a row's title and path on
 * rename. dropTable empties the store by recreating the table. onDestory closes the helper and
 * clears the singleton, after which getInstance creates a fresh one.
 */
package com.oblavia.hunger.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.oblavia.hunger.data.VideoData;
import com.oblavia.hunger.data.entity.RenameEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地视频列表的数据库：每个录制文件一行，以文件路径区分.
 */
public class SQLiteHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "db_video";
    private static final int DB_VERSION = 1;
    private static final String TB_VIDEO = "tb_video";

    private static final String COLUMN_PATH = "path";
    private static final String COLUMN_TITLE = "title";
    private static final String COLUMN_DATE = "date";
    private static final String COLUMN_DURATION = "duration";
    private static final String COLUMN_TIME = "time";
    private static final String COLUMN_PIC_PATH = "pic_path";

    private static SQLiteHelper instance;

    public static synchronized SQLiteHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is stored, so the singleton holds no activity.
            instance = new SQLiteHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Closes the database; the next getInstance opens it again.
     */
    public static synchronized void onDestory() {
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }

    private SQLiteHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // path is the primary key, which is what lets insertData replace a duplicate; time is
        // INTEGER so ordering by it is numeric.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TB_VIDEO + "("
                + COLUMN_PATH + " TEXT PRIMARY KEY,"
                + COLUMN_TITLE + " TEXT,"
                + COLUMN_DATE + " TEXT,"
                + COLUMN_DURATION + " TEXT,"
                + COLUMN_TIME + " INTEGER,"
                + COLUMN_PIC_PATH + " TEXT)");
    }

    /**
     * With no migration steps here, raising DB_VERSION leaves the existing table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 保存一条视频，同一路径的旧记录被替换
     */
    public void insertData(VideoData videoData) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_PATH, videoData.getPath());
        values.put(COLUMN_TITLE, videoData.getTitle());
        values.put(COLUMN_DATE, videoData.getDate());
        values.put(COLUMN_DURATION, videoData.getDuration());
        values.put(COLUMN_TIME, videoData.getTime());
        values.put(COLUMN_PIC_PATH, videoData.getPic_path());
        // CONFLICT_REPLACE removes the row holding the same path and inserts the new values, so
        // saving one file twice keeps a single row.
        getWritableDatabase().insertWithOnConflict(TB_VIDEO, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 所有视频，最新的在前
     */
    public List<VideoData> selectData() {
        List<VideoData> list = new ArrayList<>();
        // Every column is read, and sorting time descending puts the most recently stamped
        // recording first.
        Cursor cursor = getReadableDatabase().query(TB_VIDEO, null, null, null, null, null, COLUMN_TIME + " DESC");
        try {
            while (cursor.moveToNext()) {
                VideoData videoData = new VideoData();
                videoData.setPath(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_PATH)));
                videoData.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TITLE)));
                videoData.setDate(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_DATE)));
                videoData.setDuration(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_DURATION)));
                // time is read as a long and the others as strings; a NULL text column comes back
                // as null.
                videoData.setTime(cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_TIME)));
                videoData.setPic_path(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_PIC_PATH)));
                list.add(videoData);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 重命名：按旧路径找到记录，改为新标题和新路径
     */
    public void modifyData(RenameEntity renameEntity) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_TITLE, renameEntity.getTitle());
        values.put(COLUMN_PATH, renameEntity.getNewPath());
        // Only the row whose path equals the old path changes, and nothing happens if there is
        // none; renaming onto a path another row already holds breaks the primary key and the
        // update fails.
        getWritableDatabase().update(TB_VIDEO, values, COLUMN_PATH + " = ?", new String[]{renameEntity.getOldPath()});
    }

    public void deleteData(String path) {
        // A path with no row deletes nothing.
        getWritableDatabase().delete(TB_VIDEO, COLUMN_PATH + " = ?", new String[]{path});
    }

    /**
     * 删除整张表并建一张空表，用于重新扫描视频目录之前
     */
    public void dropTable() {
        SQLiteDatabase db = getWritableDatabase();
        // onCreate is called directly to rebuild the same schema on the open database, leaving an
        // empty table.
        db.execSQL("DROP TABLE IF EXISTS " + TB_VIDEO);
        onCreate(db);
    }
}
