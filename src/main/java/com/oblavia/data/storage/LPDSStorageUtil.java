package com.oblavia.data.storage;

import android.content.Context;

import com.oblavia.framework.AppManager;
import com.oblavia.utils.Md5Util;

import java.io.File;

/**
 * Folders of the app's own storage, under its external files directory: "lpds" is the root, with
 * "apk" for downloaded installers and "videoFilecache" for the player's video cache. Folders are
 * created when first asked for.
 */
public class LPDSStorageUtil {

    private static final String LPDS = "lpds";
    private static final String APK = "apk";
    private static final String VIDEO_FILE_CACHE = "videoFilecache";

    /**
     * The storage root, or null when external storage is not available.
     */
    public static File getLpds() {
        Context context = AppManager.getInstance().getContext();
        File files = context.getExternalFilesDir(null);
        if (files == null) {
            return null;
        }
        return mkdirs(new File(files, LPDS));
    }

    /**
     * Throws NullPointerException when there is no storage root.
     */
    public static File getLpdsVideoFilecache() {
        return mkdirs(new File(getLpds(), VIDEO_FILE_CACHE));
    }

    /**
     * Where the finished APK downloaded from url is kept: one file per link, named by the MD5 of
     * the link. Null when there is no storage root.
     */
    public static File createApkPath(String url) {
        File dir = getApkDir();
        if (dir == null) {
            return null;
        }
        return new File(dir, Md5Util.encode(url) + ".apk");
    }

    /**
     * The partial file of a running download from url, next to the finished one. Null when there
     * is no storage root.
     */
    public static File createTmpApkPath(String url) {
        File dir = getApkDir();
        if (dir == null) {
            return null;
        }
        return new File(dir, Md5Util.encode(url) + ".apk.tmp");
    }

    private static File getApkDir() {
        File root = getLpds();
        if (root == null) {
            return null;
        }
        return mkdirs(new File(root, APK));
    }

    private static File mkdirs(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
