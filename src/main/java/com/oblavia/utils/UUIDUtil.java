/*
 * Generates random UUID strings and logs each one; the two methods differ only in whether the
 * hyphens are kept.
 */
package com.oblavia.utils;

import android.util.Log;

import java.util.UUID;

public class UUIDUtil {

    private static final String TAG = UUIDUtil.class.getSimpleName();

    public static String currentUUID(){
        String uuid = UUID.randomUUID().toString();
        Log.i(TAG, "UUID=" + uuid);
        return uuid;
    }


    public static String getUUID(){
        // Dropping the four hyphens leaves 32 hex characters instead of 36.
        String uuid = UUID.randomUUID()
                .toString()
                .replaceAll("-","")
                ;
        Log.i(TAG, "UUID=" + uuid);
        return uuid;
    }
}
