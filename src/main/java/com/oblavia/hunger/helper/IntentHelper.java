package com.oblavia.hunger.helper;

import com.oblavia.framework.ActivityManager;
import com.oblavia.framework.AppManager;

/**
 * 打开视频应用
 */
public class IntentHelper {

    /**
     * Opens the app download page, where the video app can be opened when installed or is
     * downloaded; with downloadNow the page starts its download by itself.
     */
    public static void openVideoApplication(boolean downloadNow) {
        ActivityManager.startApplicationDownloadActivity(AppManager.getInstance().getContext(), downloadNow);
    }
}
