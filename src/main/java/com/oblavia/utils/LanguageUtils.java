/*
 * Decides once whether the device locale is Chinese and keeps the answer in static state, so
 * ifChinese returns false until init has run.
 */
package com.oblavia.utils;

import android.content.Context;
import android.util.Log;

import java.util.Locale;

/**
 * 语言的工具类
 *
 */
public class LanguageUtils {

    public static String TAG = "LanguageUtils";

    private static boolean isChinese = false;
    private static Locale curLocale = null;

    public static void init(Context context){
        // The locale is read only on the first call and reused afterwards, so a later change of
        // system language is not picked up.
        if (curLocale == null){
            curLocale = context.getResources().getConfiguration().locale;
        }
        String Language = curLocale.toString();
        String SIMPLIFIED_CHINESE = Locale.SIMPLIFIED_CHINESE.toString();
        String TRADITIONAL_CHINESE = Locale.TRADITIONAL_CHINESE.toString();
        String CHINESE = Locale.CHINESE.toString();
        Log.d(TAG, "Language : " + Language);
        // Locale.CHINESE gives "zh", which every Chinese locale string contains, so a locale such
        // as "zh_HK" reaches the third branch and still sets true.
        if (Language.contains(SIMPLIFIED_CHINESE)) {
            Log.d(TAG, "Language contains SIMPLIFIED_CHINESE");
            isChinese = true;
        } else if (Language.contains(TRADITIONAL_CHINESE)) {
            Log.d(TAG, "Language contains TRADITIONAL_CHINESE");
            isChinese = true;
        } else if (Language.contains(CHINESE)) {
            Log.d(TAG, "Language contains CHINESE");
            isChinese = true;
        } else {
            Log.d(TAG, "Language is not CHINESE");
            isChinese = false;
        }
    }

    public static boolean ifChinese(){
        return isChinese;
    }

}
