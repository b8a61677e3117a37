/*
 * Holds public string constants with ad app ids and ad slot ids, grouped by ad provider, with
 * slots for the helper, user profile, settings, open screen and local video screens. Every value
 * is a String, including the numeric position ids.
 */
package com.oblavia.hunger.data;

public class Constants {

    public static final String OPPOADID = "YOUR_OPPO_AD_ID";//oppo
    public static final String OPPOAPP_ID = "YOUR_OPPO_APP_ID";//oppo

    public static final String CSJ_APP_ID = "YOUR_CSJ_APP_ID";//穿山甲

    //穿山甲广告位ID
    public static final String CSJ_HELPER_ID = "YOUR_CSJ_HELPER_ID";
    public static final String CSJ_USERPROFILE_ID = "YOUR_CSJ_USERPROFILE_ID";
    public static final String CSJ_SETTING_ID = "YOUR_CSJ_SETTING_ID";
    public static final String CSJ_OPEN_SCREEN_ID = "YOUR_CSJ_OPEN_SCREEN_ID";
    public static final String CSJ_LOCAL_VIDEO_ID = "YOUR_CSJ_LOCAL_VIDEO_ID";
    //广告位ID
    public static final String HELPER_AD_POSITION_ID = "83";
    public static final String USERPROFILE_AD_POSITION_ID = "85";
    public static final String SETTING_AD_POSITION_ID = "84";
    public static final String OPEN_SCREEN_AD_POSITION_ID = "81";
    public static final String LOCAL_VIDEO_AD_POSITION_ID = "82";

    //GDT
    public static final String GDTAPPID = "YOUR_GDT_APP_ID";
    public static final String GDT_HELPER_ID = "YOUR_GDT_HELPER_ID";
    public static final String GDT_USERPROFILE_ID = "YOUR_GDT_USERPROFILE_ID";
    public static final String GDT_SETTING_ID = "YOUR_GDT_SETTING_ID";
    public static final String GDTOPENSCREENID = "YOUR_GDT_OPEN_SCREEN_ID";
    public static final String GDTVIDEOLISTID = "YOUR_GDT_VIDEO_LIST_ID";
    public static final String GDT_LOCAL_VIDEO_ID = "YOUR_GDT_LOCAL_VIDEO_ID";

    //贝资
    public static final String BEI_ZI_APPID = "YOUR_BEI_ZI_APP_ID";
    public static final String BEI_ZI_SPLASH_ID = "YOUR_BEI_ZI_SPLASH_ID";

}
