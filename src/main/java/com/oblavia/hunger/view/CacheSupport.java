/*
 * Keeps the video play cache within MAX_CACHE_SIZE. check() adds up the size of every entry in the
 * cache directory, walking subdirectories recursively. When the total is over the cap, it sorts
 * the entries oldest first by last-modified time and deletes whole entries until the running total
 * is at or below the cap.
 */
package com.oblavia.hunger.view;

import android.util.Log;

import com.oblavia.data.storage.LPDSStorageUtil;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 播放缓存目录的大小控制：每个视频一个子目录，总量超过上限时从最久未改动的开始删除.
 */
class CacheSupport {

    private static final String TAG = "CacheSupport";
    /**
     * 300 * 1024 * 1024 bytes.
     */
    static final long MAX_CACHE_SIZE = 300L * 1024 * 1024;

    static void check() {
        File cacheDir;
        try {
            cacheDir = LPDSStorageUtil.getLpdsVideoFilecache();
        } catch (Exception e) {
            // No storage root: nothing is cached either.
            e.printStackTrace();
            return;
        }
        File[] items = cacheDir.listFiles();
        // listFiles gives null when the directory is missing or unreadable, and then there is
        // nothing to trim.
        if (items == null) {
            return;
        }
        long total = 0;
        for (File item : items) {
            total += sizeOf(item);
        }
        if (total <= MAX_CACHE_SIZE) {
            return;
        }
        Arrays.sort(items, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        // Example: at 320 MB with entries of 30, 50 and 240 MB from oldest to newest, only the 30
        // MB entry goes (290 MB left) and the loop stops.
        for (File item : items) {
            if (total <= MAX_CACHE_SIZE) {
                break;
            }
            long size = sizeOf(item);
            delete(item);
            // The total falls by the size measured before deletion, whether or not delete()
            // removed every file.
            total -= size;
            Log.i(TAG, "check: removed " + item.getName());
        }
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children go first because File.delete does not remove a non-empty directory.
        file.delete();
    }
}
