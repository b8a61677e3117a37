package com.oblavia.utils;

import android.content.Context;

import com.oblavia.framework.AppManager;

/**
 * Shorthands over UIUtils: dp2px needs no context because it uses the application's.
 */
public class ScreenUtil {

    public static int dp2px(int dp) {
        return UIUtils.dp2px(AppManager.getInstance().getContext(), dp);
    }

    public static int getScreenWidth(Context context) {
        return UIUtils.getScreenWidthInPx(context);
    }

    public static int getScreenHeight(Context context) {
        return UIUtils.getScreenHeight(context);
    }
}
