/*
 * SQLite helper that creates the statistics table. The column names come from ARGS, in order,
 * through a format string.
 */
package com.oblavia.hunger.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DBHelp extends SQLiteOpenHelper {
    public final static String DB_NAME="db_statistics";
    public final static String TB_STATISTICS="tb_statistics";


    /**
     * The 20 names fill the 20 placeholders in onCreate by position: the first becomes the
     * autoincrement integer key, the second text, num05 to num08 bit, and the rest nvarchar(50).
     * Adding a column needs both a name and a placeholder.
     */
    public final static String[] ARGS=
            new String[]{"id","hash", "id01", "id02", "title01", "id03",  "num01", "num02",
                    "num03", "num04", "num05", "num06", "num07", "num08", "id04", "title02", "time01", "time02", "time03","time04"};

    public DBHelp(Context context,String name, SQLiteDatabase.CursorFactory factory,int version) {
        super(context,name,factory,version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table name is written literally here, so it must stay equal to TB_STATISTICS.
        db.execSQL(String.format("CREATE TABLE IF NOT EXISTS tb_statistics(%s INTEGER primary key autoincrement,%s text,%s nvarchar(50),%s nvarchar(50),%s nvarchar(50),%s nvarchar(50),%s nvarchar(50),%s nvarchar(50),%s nvarchar(50),%s nvarchar(50),%s bit,%s bit,%s bit,%s bit,%s nvarchar(50),%s nvarchar(50),%s nvarchar(50),%s nvarchar(50),%s nvarchar(50),%s nvarchar(50));",
                (Object[])ARGS));
    }

    /**
     * Empty, so a version bump leaves an existing schema as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


}
