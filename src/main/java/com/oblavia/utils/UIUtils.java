/*
 * Every method reads the context's display metrics at the time of the call, so its results follow
 * the current configuration. The density converts between dp and px in both directions.
 */
package com.oblavia.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Size conversions and screen sizes from a context's display metrics. ScreenUtil uses these with
 * the application context.
 */
public class UIUtils {

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5 = 28 px.
        return (int) (dp * density + 0.5f);
    }

    public static float px2dip(Context context, int px) {
        float density = context.getResources().getDisplayMetrics().density;
        // No rounding here, so the result can be fractional, for example 45 px at density 2 gives
        // 22.5.
        return px / density;
    }

    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density;
    }
}
