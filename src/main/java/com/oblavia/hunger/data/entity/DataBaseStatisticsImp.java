/*
 * Stores StatisticsEntity records in the SQLite table tb_statistics and reads them back. The
 * constructor opens one writable database through DBHelp, and every method shares that handle.
 * Reads map each row with convertCursor. The JSON methods serialise those lists with Gson, keeping
 * only fields marked @Expose. updatas writes by hash: a matching row only gets its play time
 * refreshed, and anything else is inserted as a full new row.
 */
package com.oblavia.hunger.data.entity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.oblavia.hunger.helper.DBHelp;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class DataBaseStatisticsImp  implements IDataBaseStatistics {

    private static final String TAG="DataBaseStatisticsImp";
    private Context context;
    private SQLiteDatabase sqLiteDatabase;

/**
 * The database is opened once, here. Every later query, insert and delete runs on this handle, so
 * the instance must not be used if opening fails.
 */
DataBaseStatisticsImp(Context context)
{
    this.context=context;
    DBHelp dbHelp=new DBHelp(context,"db_statistics",null,20180522);
    sqLiteDatabase=dbHelp.getWritableDatabase();
}


    @Override
    public String getDbJsonData( int   size) {
        GsonBuilder gsonBuilder = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation();
        Gson gson =  gsonBuilder.create();
        return  gson.toJson(getResourceData(size));
    }

    @Override
    public String getDbAllJsonData() {
        Collection<StatisticsEntity> colls = getResourceAllData();
        if( colls.size()==0 )
            return   null;
        GsonBuilder gsonBuilder = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation();
        Gson gson =  gsonBuilder.create();
        return  gson.toJson(colls);
    }

    @Override
    public boolean exportDbAllDataToFile(File file) {
        String str =getDbAllJsonData();
        if (str == null)
            return  false;
        InputStream input = new ByteArrayInputStream(str.getBytes());
        OutputStream output = null;
        try {
            output = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            /**
             * 每次读取的字节数，如果为-1，代表全部读取完毕
             */
            int len = 0;
            // Copies in 1024-byte chunks until read returns -1. A 2500-byte string is written as
            // 1024, 1024 and then 452 bytes.
            while ( (len = input.read(buffer)) != -1){
                output.write(buffer, 0, len);
            }
            output.close();
            input.close();
            return  true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return  false;
    }

    @Override
    public List<StatisticsEntity> getResourceData(int size) {
        List<StatisticsEntity> statisticsEntityList=new ArrayList<>();
        // The size is appended as text: 50 gives "select * from tb_statistics LIMIT 50". With no
        // ORDER BY clause, which rows come back is left to SQLite.
        Cursor  cursor = sqLiteDatabase.rawQuery("select * from tb_statistics LIMIT "+size, null);
        try {
            // An empty result skips the loop, so the caller gets an empty list, never null.
            if( cursor.getCount()>0  && cursor.moveToFirst())
            {
                do {
                    StatisticsEntity statisticsEntity = convertCursor(cursor);
                    statisticsEntityList.add(statisticsEntity);
                }
                while (cursor.moveToNext());
            }
        } finally {
            // Closing in finally releases the cursor even if convertCursor throws, for example on
            // a missing column.
            cursor.close();
        }
        return statisticsEntityList;
    }

    @Override
    public List<StatisticsEntity> getResourceAllData() {
        List<StatisticsEntity> statisticsEntityList=new ArrayList<>();
        Cursor  cursor = sqLiteDatabase.rawQuery("select * from tb_statistics", null);
        try {
            if( cursor.getCount()>0  && cursor.moveToFirst())
            {
                do {
                    StatisticsEntity statisticsEntity = convertCursor(cursor);
                    statisticsEntityList.add(statisticsEntity);
                }
                while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return statisticsEntityList;
    }


    @Override
    public void updatas(StatisticsEntity entity) {
        if(isHad(entity.getHash())){
            ContentValues contentValues=getContentValues1(entity);
            // update returns the number of rows it changed, so 0 means no row matched the hash.
            long  count = sqLiteDatabase.update("tb_statistics",contentValues, "hash = ?",new String[]{entity.getHash()});
            if(count>0)
                Log.i(TAG, "update: 修改成功 "+entity);
        }else {
            ContentValues contentValues=getContentValues(entity);
            // insert returns the new row id, or -1 on failure, so count > 0 means the row was
            // added.
            long  count = sqLiteDatabase.insert("tb_statistics",null,contentValues);
            if(count>0)
                Log.i(TAG, "insert: 新增成功 "+entity);
        }
    }

    @Override
    public void deleteAll() {
        sqLiteDatabase.delete("tb_statistics",null, null);
    }

    @Override
    public void deleteTo(int id) {
        // Deletes every row whose id is less than or equal to the argument. With id 40, rows 1 to
        // 40 go and row 41 stays.
        sqLiteDatabase.delete("tb_statistics", "id <= ?", new String[]{String.valueOf(id)});
    }

    /**
     * Used only for rows that already exist, so play time is the single column that updatas ever
     * refreshes.
     */
    private ContentValues getContentValues1(StatisticsEntity entity){
        ContentValues values = new ContentValues();
        values.put("time01",entity.getPlayTime());
        return values;
    }
    /**
     * Column names are generic, so this mapping must match convertCursor exactly. Both send flower
     * count to num03 and comment count to num04. The id column is never written here.
     */
    private ContentValues getContentValues(StatisticsEntity entity){
        ContentValues values = new ContentValues();
        values.put("id01",entity.getMemberId());
        values.put("num02",entity.getClickCount());
        values.put("num04",entity.getCommentCount());
        values.put("num03",entity.getFlowerCount());
        values.put("id03",entity.getGameId());
        values.put("num05",entity.getFlower_tick());
        values.put("num06",entity.getIsComment());
        values.put("time01",entity.getPlayTime());
        values.put("num01",entity.getRealClickCount());
        values.put("time02",entity.getTime());
        values.put("id04",entity.getTypeId());
        values.put("title02",entity.getTypeName());
        values.put("time03",entity.getUploadTime());
        values.put("id02",entity.getVideoId());
        values.put("title01",entity.getVideoName());
        values.put("num08",entity.getFndown_tick());
        values.put("num07",entity.getCollection_tick());
        values.put("time04",entity.getTime_length());
        values.put("hash",entity.getHash());
        return values;
    }
    @Override
    public boolean isHad( String hash) {
        Cursor  cursor = sqLiteDatabase.query("tb_statistics",null," hash = ?",new String[]{hash},null,null,null,null);
        try {
            return cursor.getCount()==1;
        } finally {
            cursor.close();
        }
    }
    /**
     * The cursor must already sit on a row. Each field is read by column name, so renaming a
     * column in one place means renaming it in getContentValues too.
     */
    public static StatisticsEntity convertCursor(Cursor cursor)
    {
        StatisticsEntity statisticsEntity=new StatisticsEntity();
        statisticsEntity.setId(cursor.getInt(cursor.getColumnIndex("id")));
        statisticsEntity.setMemberId(cursor.getString(cursor.getColumnIndex("id01")));
        statisticsEntity.setClickCount(cursor.getString(cursor.getColumnIndex("num02")));
        statisticsEntity.setCommentCount(cursor.getString(cursor.getColumnIndex("num04")));
        statisticsEntity.setFlowerCount(cursor.getString(cursor.getColumnIndex("num03")));
        statisticsEntity.setGameId(cursor.getString(cursor.getColumnIndex("id03")));
        statisticsEntity.setFlower_tick(cursor.getInt(cursor.getColumnIndex("num05")));
        statisticsEntity.setIsComment(cursor.getInt(cursor.getColumnIndex("num06")));
        statisticsEntity.setPlayTime(cursor.getString(cursor.getColumnIndex("time01")));
        statisticsEntity.setRealClickCount(cursor.getString(cursor.getColumnIndex("num01")));
        statisticsEntity.setTime(cursor.getString(cursor.getColumnIndex("time02")));
        statisticsEntity.setTypeId(cursor.getString(cursor.getColumnIndex("id04")));
        statisticsEntity.setTypeName(cursor.getString(cursor.getColumnIndex("title02")));
        statisticsEntity.setUploadTime(cursor.getString(cursor.getColumnIndex("time03")));
        statisticsEntity.setVideoId(cursor.getString(cursor.getColumnIndex("id02")));
        statisticsEntity.setVideoName(cursor.getString(cursor.getColumnIndex("title01")));
        statisticsEntity.setFndown_tick(cursor.getInt(cursor.getColumnIndex("num08")));
        statisticsEntity.setCollection_tick(cursor.getInt(cursor.getColumnIndex("num07")));
        statisticsEntity.setTime_length(cursor.getString(cursor.getColumnIndex("time04")));
        statisticsEntity.setHash(cursor.getString(cursor.getColumnIndex("hash")));
        return statisticsEntity;
    }
}
