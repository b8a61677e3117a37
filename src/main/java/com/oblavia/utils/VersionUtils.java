/*
 * Reads this app's package name, version code and version name, and compares version names or
 * codes. The two version lookups first resolve the package name through getCurrentPackageName and
 * then ask PackageManager. Failures are printed and turned into the fallbacks "" or -1 rather than
 * thrown. String comparison splits names on dots and compares them part by part through
 * compareVersionPart.
 */
package com.oblavia.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

public class VersionUtils {

    private static final String TAG = VersionUtils.class.getSimpleName();

    /**
     * 获取当前的包名
     * @param context mContext
     * @return 包名
     */
    public static String getCurrentPackageName(Context context){
        String result = "";
        try {
            String packageName = context.getPackageName();
            Log.d(TAG, "getCurrentPackageName: " + packageName);
            result = context.getPackageName();
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取当前的版本号
     * @param context mContext
     * @return 版本号
     */
    public static int getCurrentVersionCode(Context context){
        // -1 is returned when PackageManager cannot find the package.
        int result = -1;
        try {
            PackageManager  pkgm  = context.getPackageManager();
            PackageInfo pkgi  = pkgm.getPackageInfo(VersionUtils.getCurrentPackageName(context),0);
            int curCode = pkgi.versionCode;
            result = curCode;
            Log.d(TAG, "getCurrentVersionCode: " + result);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取当前的版本名
     * @param context mContext
     * @return 版本名
     */
    public static String getCurrentVersionName(Context context){
        String result = "";
        try {
            PackageManager  pkgm  = context.getPackageManager();
            PackageInfo pkgi  = pkgm.getPackageInfo(VersionUtils.getCurrentPackageName(context),0);
            // versionName is null when the manifest sets none, so this can return null as well as
            // the "" fallback.
            String curName = pkgi.versionName;
            result = curName;
            Log.d(TAG, "getCurrentVersionName: " + result);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 通过两个String版本名进行比较（忽略大小写）
     * @param oldVersion 版本名
     * @param newVersion 版本名
     * @return oldVersion 大于 newVersion 时为true
     */
    public static boolean isNewVersion(String oldVersion, String newVersion){
        // Compares dot-separated parts, numerically when both parts are digits, otherwise
        // ignoring case. For old "1.10" and new "1.9", 10 > 9 gives true. A null oldVersion throws.
        String[] oldParts = oldVersion.split("\\.");
        String[] newParts = newVersion.split("\\.");
        int count = Math.min(oldParts.length, newParts.length);
        for (int i = 0; i < count; i++) {
            int cmp = compareVersionPart(oldParts[i], newParts[i]);
            if (cmp != 0) {
                return cmp > 0;
            }
        }
        // When the common parts are equal, the name with more parts wins, so "1.2.0" against "1.2"
        // gives true, and equal names give false.
        return oldParts.length > newParts.length;
    }

    private static int compareVersionPart(String a, String b) {
        if (a.matches("\\d+") && b.matches("\\d+")) {
            // The lookahead keeps the final zero, so "007" becomes "7" but "000" becomes "0", not
            // empty.
            String x = a.replaceFirst("^0+(?!$)", "");
            String y = b.replaceFirst("^0+(?!$)", "");
            // Without leading zeros the longer digit string is the larger number, so "10" against
            // "9" returns 1 without parsing, and long parts cannot overflow.
            if (x.length() != y.length()) {
                return x.length() - y.length();
            }
            return x.compareTo(y);
        }
        // Any non-numeric part compares as text, so "10" against "9a" is negative because '1'
        // sorts before '9'.
        return a.compareToIgnoreCase(b);
    }

    /**
     * 获取Android的SDK版本号
     * @return sdk版本号
     */
    public static int getAndroidSDKVersion() {
        int version = 1;
        try {
            version = Build.VERSION.SDK_INT;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 通过Int版本号进行比较
     * @param oldVersion 版本号
     * @param newVersion 版本号
     * @return oldVersion 大于 newVersion 时为true
     */
    public static boolean isNewVersion(int oldVersion, int newVersion){
        // Equal codes give false.
        return oldVersion>newVersion;
    }
}
