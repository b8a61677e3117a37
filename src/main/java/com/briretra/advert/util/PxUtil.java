/*
 * Reads the screen size from the context's display metrics, in pixels or in density-independent
 * pixels.
 */
package com.briretra.advert.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具
 */
public class PxUtil {

    /**
     * 屏幕宽度（像素）
     */
    public static int getDeviceWidthInPixel(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（像素）
     */
    public static int getDeviceHeightInPixel(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 屏幕宽度（dp）
     */
    public static float getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Dividing pixels by density gives dp: 1080 px at density 3.0 is 360 dp.
        return dm.widthPixels / dm.density;
    }
}
