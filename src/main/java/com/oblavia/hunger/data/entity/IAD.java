/*
 * Shared ad constants: int type codes, string model keys and string location codes. Implementing
 * IAD puts them in scope.
 */
package com.oblavia.hunger.data.entity;

public interface  IAD {
    String  TAG="IAdvertisement_";
    /**
     * The codes are not contiguous: 0 to 5, 8, 9, 10 and 100. Code should match them by value
     * rather than assume a range.
     */
    int NO_AD = 0;
    int FM_AD = 1;
    int GDT_AD = 2;
    int ONEWAY_AD = 3;
    int TT_AD = 4;
    int GDT_MORE_AD = 5;
    int GDT_TEMPLATE_AD = 10;
    int XUNFEI_AD = 9;
    int JD_AD = 8;
    int FM_SIMPLE_VIDEO_AD = 100;


    String FM_MODEL = "fm_model";
    String GDT_TEMPLATE_MODEL = "TEMPLATE_GDT";
    String GDT_MORE_MODEL = "more_GDT";
    String TT_MODEL = "TT";
    String GDT_MODEL = "GDT";
    String ANZHI_MODEL = "ANZHI";
    String XUNFEI_MODEL = "XF";
    String JD_MODEL = "JD";


    /**
     * Location codes are strings of digits, so they must be compared with equals, not ==.
     */
    String SPLASH_MAIN_LOCAL = "1";
    String NATIVE_VIDEO_LOCAL = "13";
    String CLOUD_VIDEO_LOCAL = "14";
    String SCREEND_PICTURE_LOCAL = "15";
    String MY_CENTER_LOCAL = "22";
    String PLAY_SQUARE_LOCAL = "23";

}
