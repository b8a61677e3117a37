/*
 * Holds the media ID and the ad code IDs for the splash, screen, native, my-center and cloud ad
 * slots as string constants.
 */
package com.oblavia.utils;

/**
 * 广告代码位常量
 */

public final class TodayHeadLineUtil {

    public static final String MEDIA_ID = "YOUR_MEDIA_ID";

    public static final String AD_SPLASH_ID = "YOUR_SPLASH_AD_ID";

    public static final String MESSAGE_SCREEND_AD = "YOUR_SCREEN_AD_ID";

    public static final String MESSAGE_NATIVE_AD = "YOUR_NATIVE_AD_ID";

    public static final String MESSAGE_MY_CENTER_AD = "YOUR_MY_CENTER_AD_ID";

    public static final String MESSAGE_CLOUD_AD = "YOUR_CLOUD_AD_ID";
}
