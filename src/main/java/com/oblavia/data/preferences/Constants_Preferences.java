/*
 * Holds the string keys under which the app stores its preference entries; the class has only
 * constants, so callers reference them directly. The value, not the constant name, is what gets
 * persisted, so changing a value makes data saved under the old one unreachable, while renaming a
 * constant is harmless. Values mix camelCase, snake_case and capitalised forms, and lookup is by
 * the exact, case-sensitive string.
 */
package com.oblavia.data.preferences;

/**
 * Preferences Key
 */
public class Constants_Preferences {
    public static final String MAIN = "main";
    public static final String FMSTART_DEF = "fmstartDef";
    public static final String UPDATE_VERSION = "updateVersion";
    public static final String AUDIO_PERMISSION = "Audio_Permission";
    public static final String CHANGE_DEFUALT_CONFIG_PX_CODE = "change_setting_defualt_px";
    public static final String RECORDING_SETTING = "recordingSetting";
    public static final String COPY_RECORDING_SETTING = "copyRecordingSetting";
    public static final String FIRST_RECORD_PERMISSION = "record_permission";
    public static final String ROOT = "root";
    /**
     * MEMBER_ID and ID are separate entries, and LOGOUT_MEMBER_ID further down is a third one.
     */
    public static final String MEMBER_ID = "member_id";
    public static final String ID = "id";
    public static final String LAST_TIME = "lastTime";
    public static final String GROUP_IDS = "groupIds";
    public static final String VIDEO_IDS = "videoIds";
    public static final String VIDEO_IDS_TIME = "videoIdsTime";
    public static final String MANUFACTURER = "manufacturer";
    /**
     * Constant name and stored value differ here (power_permission), as they do for AVA
     * (avator_url) and MAIN_BOTOM_IMAGE; search by value when tracing saved data.
     */
    public static final String AUTHORITY_PERMISSION = "power_permission";
    public static final String SETUP_AD = "appSetupAD";
    public static final String SWEEP_STAKE = "sweep_stake";
    public static final String MEMBER_INFO = "member_info";
    /**
     * Four launch-image keys: two for the image and two for its change time, each pair split into
     * a plain and an INDEX_ variant.
     */
    public static final String LAUNCH_IMAHE = "launchImage";
    public static final String INDEX_LAUNCH_IMAHE = "indexLaunchImage";
    public static final String LAUNCH_IMAHE_CHANGETIME = "launchImageChangeTime";
    public static final String INDEX_LAUNCH_IMAHE_CHANGETIME = "indexLaunchImageChangeTime";
    public static final String AVA = "avator_url";
    public static final String MAIN_AD_FLOAT = "main_ad_float";
    public static final String LOGIN = "login";
    public static final String LOGOUT_MEMBER_ID = "logoutmemberId";
    public static final String SERVICE_URL = "service_url";
    public static final String USER_PROFILE_PERSONAL_INFORMATION = "userProfilePersonalInformation";
    public static final String APPSTART_ACTIVITY_FIRSTSETUP = "appstartActivityFirstsetup";
    public static final String APPSTART_RECORD_AUDIO = "appstartActivityFirstsetup";
    public static final String RENAME_LUPINGDASHI = "renameLuPingDaShi";
    public static final String DELETE_UNUSED_FLODER = "deleteUnusedFloder";
    public static final String MAIN_BOTOM_IMAGE = "main_bottom_image";
    public static final String FLOAT_WINDOW_TIPS_FIRST_TIME = "floatWindowTipsFirstTime";
    public static final String MAIN_TIP = "mainTip";
    public static final String HISTORY_SEARCH = "historySearch";
    public static final String IS_UPLOAD_VIDEO_DIALOG_SHOW = "isUploadVideoDialogShow";

    public static final String INITIALIZATION_SETTING = "initializationSetting";//软件多种配置
    public static final String INITIALIZATION_AD = "initializationAd";//广告推广图片

    public static final String INITIALIZATION_SETTINGCJLP = "initializationSetting";//软件多种配置
    public static final String NEW_VER_MEDIA_CHECK = "mediaCheck" ;//新版中涉黄、反、共 检测开关

    public static final String ADVERTISEMENT_AD_LOCATION_204 = "advertisementAdLocation204" ;//广告204的广告位
    /**
     * ADVERTISEMENT_1 through ADVERTISEMENT_10 are contiguous and differ only in suffix, so a new
     * slot would take advertisement_11; AD_EXTERNAL_CONFIGURATION placed among them is not part of
     * that numbering.
     */
    public static final String ADVERTISEMENT_1 = "advertisement_1" ;//广告接口数据存储 开机
    public static final String ADVERTISEMENT_2 = "advertisement_2" ;//广告接口数据存储 站内
    public static final String DETAIL_NEW = "detailNew" ;//详情页面新版样式

    public static final String ADVERTISEMENT_3 = "advertisement_3" ;//广告ID存储 站内
    public static final String ADVERTISEMENT_4 = "advertisement_4" ;//广告ID存储 站内
    public static final String ADVERTISEMENT_5= "advertisement_5" ;//广告ID存储 站内

    public static final String AD_EXTERNAL_CONFIGURATION = "adexternalMessageconfiguration" ;//外部配置通道

    public static final String ADVERTISEMENT_6 = "advertisement_6" ;//广告ID存储 站内
    public static final String ADVERTISEMENT_7 = "advertisement_7" ;//广告ID存储 站内
    public static final String ADVERTISEMENT_8 = "advertisement_8" ;//广告ID存储 站内
    public static final String ADVERTISEMENT_9= "advertisement_9" ;//广告ID存储 站内
    public static final String ADVERTISEMENT_10= "advertisement_10" ;//广告ID存储 站内

    public static final String ASSOCIATE201 = "associate201" ;//搜索页下面的关联广告接口内容

    public static final String AD_CONTROL = "adControl" ;//广告总开关

    /**
     * The AD_ suffixes are sparse (2 to 4, 13 to 15, 24 and 25); no constant exists for other
     * numbers, so a key such as ad_5 would have to be added here.
     */
    public static final String AD_2 = "ad_2" ;
    public static final String AD_3= "ad_3" ;
    public static final String AD_4 = "ad_4" ;

    public static final String AD_13= "ad_13" ;
    public static final String AD_14 = "ad_14" ;
    public static final String AD_15= "ad_15" ;

    public static final String AD_24= "ad_24" ;
    public static final String AD_25 = "ad_25" ;

    public static final String MAIN_OPPO_TIP= "mainOppoTip" ;
    public static final String VIP_7_DAY_TIP= "vip_7_day_tip" ;
    public static final String MAIN_VIVO_FIRST_START = "mainVivoFirstStart" ;
    public static final String HISTORY_VIDEO_LIST = "historyVideoList" ;//主页视频历史记录
    public static final String INSPECTING = "inspecting" ;//审核,游客模式

    /**
     * Differs from the APPSTART_ACTIVITY_FIRSTSETUP value by its suffix and by the capital S in
     * FirstSetup, so the two are stored as separate entries.
     */
    public static final String APPSTART_ACTIVITY_FIRSTSETUP_FOR_XIAOMI = "appstartActivityFirstSetupForXiaoMi" ;

    /**
     * Both values are snake_case; INIT_PERMISSION is an entry of its own, apart from
     * FIRST_RECORD_PERMISSION, AUTHORITY_PERMISSION and AUDIO_PERMISSION.
     */
    public static final String INIT_PERMISSION = "init_permission";
    public static final String IGNORE_AUDIO = "ignore_audio";
}
