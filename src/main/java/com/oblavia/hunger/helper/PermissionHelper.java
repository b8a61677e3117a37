/*
 * Picks the storage permissions to ask for by Android version, checks them through ContextCompat
 * against the application context, and requests them through MainActivity with REQUEST_CODE so the
 * grant result comes back to that activity. The private constructor leaves INSTANCE as the only
 * way to reach these methods.
 */
package com.oblavia.hunger.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.oblavia.framework.AppManager;
import com.oblavia.hunger.activity.MainActivity;

/**
 * 运行时权限的检查与申请。申请由 MainActivity 发出（请求码 101），结果在其 onRequestPermissionsResult 中处理.
 */
public class PermissionHelper {

    public static final PermissionHelper INSTANCE = new PermissionHelper();

    public static final int REQUEST_CODE = 101;

    private PermissionHelper() {
    }

    /**
     * 读写视频所需的存储权限：Android 13 起为媒体读取权限
     */
    public String[] getStoragePermission() {
        // From Android 13 the three granular media read permissions are asked for in place of
        // WRITE_EXTERNAL_STORAGE.
        if (AppManager.getInstance().isAndroid13()) {
            return new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_AUDIO
            };
        }
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * True only when every permission is granted.
     */
    public boolean isGranted(String[] permissions) {
        Context context = AppManager.getInstance().getContext();
        // The loop stops at the first permission that is not granted; an empty array passes it and
        // counts as granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Nothing is requested while MainActivity is not open.
     */
    public void requestPermission(String[] permissions) {
        Activity activity = AppManager.getInstance().getActivity(MainActivity.class);
        if (activity == null) {
            return;
        }
        // Without an activity the request cannot be shown, which is why a missing MainActivity
        // returns early.
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }
}
