package com.oblavia.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Scales sizes taken from the 750 x 1334 px design drafts to this screen: X values by the width
 * ratio, Y values by the height ratio. Until init runs, the system display metrics are used.
 */
public class ScreenUtils {

    private static final float DESIGN_WIDTH = 750f;
    private static final float DESIGN_HEIGHT = 1334f;

    private static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    private static int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

    /**
     * Reads the real size of the activity's screen; MainActivity calls it in onCreate.
     */
    public static void init(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static int getScaleX(float value) {
        return (int) (value * screenWidth / DESIGN_WIDTH);
    }

    public static int getScaleY(float value) {
        return (int) (value * screenHeight / DESIGN_HEIGHT);
    }

    /**
     * For text sizes and other values that should keep their proportions: scaled by the width,
     * the smaller side in portrait.
     */
    public static int getScaleValue(int value) {
        return getScaleX(value);
    }
}
