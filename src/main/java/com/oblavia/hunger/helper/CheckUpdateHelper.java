/*
 * Reads the installed versionCode from the package manager, falling back to 0 when the package
 * lookup fails, and derives where a downloaded installer is saved: the update directory from
 * FileUtils joined with the last path segment of the URL.
 */
package com.oblavia.hunger.helper;

import android.content.Context;
import android.content.pm.PackageManager;

import com.oblavia.framework.FileUtils;

import java.io.File;

/**
 * 版本更新辅助
 */
public class CheckUpdateHelper {

    /**
     * 当前应用的 versionCode，取不到时为 0
     */
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 安装包保存路径：更新目录 + 下载地址的文件名
     */
    public static String getSaveFilePath(String url) {
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        return FileUtils.getInstance().getUpdateFilePath() + File.separator + fileName;
    }
}
