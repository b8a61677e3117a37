package com.oblavia.framework;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * The xUtils database of the game downloads (GameDownloaderManager). It is opened when this class
 * is first used, which must be after x.Ext.init (MyApplication.onCreate). DB stays null when the
 * database cannot be opened; GameDownloaderManager catches the resulting exceptions.
 */
public class xUtilsDb {

    private static final String DB_NAME = "db_game_downloader";
    private static final int DB_VERSION = 1;

    public static DbManager DB;

    static {
        DbManager.DaoConfig config = new DbManager.DaoConfig()
                .setDbName(DB_NAME)
                .setDbVersion(DB_VERSION);
        try {
            DB = x.getDb(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
