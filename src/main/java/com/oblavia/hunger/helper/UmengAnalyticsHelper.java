/*
 * Wraps the Umeng MobclickAgent analytics SDK behind static calls and holds the event ID strings
 * passed to onEvent. It also resolves the app's distribution channel once: getChannel3 reads it
 * with WalleChannelReader, falls back to fixed names when that yields nothing or fails, and caches
 * the result in the static channel field. The other channel methods, visibleByChannel and
 * isMiguVipShowByChannel all route through getChannel3. Event and error calls forward straight to
 * MobclickAgent, and onEvent catches exceptions so an SDK failure does not reach the caller.
 */
package com.oblavia.hunger.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.meituan.android.walle.WalleChannelReader;
import com.oblavia.framework.AppManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Umeng统计分析工具类
 */
@Deprecated
public class UmengAnalyticsHelper {


    private static final String TAG = "UmengAnalyticsHelper";

    /**
     * 登录界面定点
     */
    public static final String MAIN_LR = "210_main_lr";
    /**
     * 视频定点
     */
    public static final String MAIN_VIDEO = "210_main_video";
    /**
     * 设置定点
     */
    public static final String MAIN_SETTING = "210_main_setting";
    /**
     * 消息定点
     */
    public static final String MAIN_MESSAGE = "210_main_message";
    /**
     * 个人定点
     */
    public static final String MAIN_M = "210_main_m";
    /**
     * 账号密码定点
     * 密码定点
     */
    public static final String MAIN_PERSONAL = "210_main_personal";
    /**
     * Event IDs from here through FM_SERVICE all start with 210_, like those above; the string
     * value, not the constant name, is what onEvent sends.
     */
    public static final String MAIN_PR = "210_main_pr";
    public static final String SHARE_WXFRIENDS = "210_share_wxfriends";
    public static final String SHARE_WB = "210_share_wb";
    public static final String SHARE_QQ = "210_share_qq";
    public static final String SHARE_ALL = "210_share_all";
    public static final String SHARE_SYSJ = "210_share_sysj";
    /**
     * 去登录
     */
    public static final String SHARE_GO_LOGIN = "210_go_login";
    /**
     * 分享微信群
     */
    public static final String SHARE_WX = "210_share_wx";
    /**
     * 分享成功视频
     */
    public static final String SHARE_SUCCES_VIDEO = "210_share_succes_video";
    public static final String SHARE_TYPE_LSCS = "210_share_type_lscs";
    public static final String SHARE_TYPE_CYHX = "210_share_type_cyhx";
    public static final String SHARE_TYPE_WZRR = "210_share_type_wzrr";
    public static final String SHARE_TYPE_LDXY = "210_share_type_ldxy";
    public static final String SHARE_TYPE_TTKP = "210_share_type_ttkp";
    public static final String SHARE_TYPE_MSG = "210_share_type_msg";
    public static final String SHARE_TYPE_BLCT = "210_share_type_blct";
    public static final String SHARE_TYPE_QMCS = "210_share_type_qmcs";
    public static final String SHARE_TYPE_DTCQ = "210_share_type_dtcq";
    public static final String SHARE_TYPE_QMQZ = "210_share_type_qmqz";
    public static final String SHARE_TYPE_WSZZ = "210_share_type_wszz";
    public static final String SHARE_TYPE_ZYZZ = "210_share_type_zyzz";
    public static final String SHARE_TYPE_QJNN = "210_share_type_qjnn";
    public static final String SHARE_TYPE_WDSJ = "210_share_type_wdsj";
    public static final String SHARE_TYPE_QT = "210_share_type_qt";


    public static final String RECORD_STANDARD = "210_record_standard";
    public static final String RECORD_HIGH = "210_record_high";
    public static final String RECORD_ULTRA_HIGH = "210_record_ultraHigh";
    public static final String RECORD_SCREEN_CAPTURE = "210_record_screenCapture";
    public static final String RECORD_NOTIFICATION = "210_record_notification";
    public static final String RECORD_SHAKE_RECORDING = "210_record_shakeRecording";
    public static final String RECORD_FLOATING_WINDIWS_CLOSE = "210_record_floatingWindiws_close";
    public static final String RECORD_FLOATING_WINDIWS_OPEN = "210_record_floatingWindiws_open";
    public static final String RECORD_PAUSE = "210_record_pause";
    public static final String RECORD_SUCCES = "210_record_succes";
    public static final String RECORD_FAILURE = "210_record_failure";

    public static final String SETTING_OPEN = "210_shezhi";
    public static final String SETTING_SOUND_RECORDING_CLOSE = "210_setting_soundRecording_close";
    public static final String SETTING_SHAKE_RECORDING_OPEN = "210_setting_shakeRecording_open";
    public static final String SETTING_RECORDED_JUMP_OPEN = "210_setting_recordedJump_open";
    public static final String SETTING_TOUCH_POSITION_OPEN = "210_setting_touchPosition_open";
    public static final String SETTING_FRONT_CAMERA_OPEN = "210_setting_frontCamera_open";
    public static final String SETTING_FEEKBACK = "210_setting_feekback";
    public static final String SETTING_INVITE_FRIENDS = "210_setting_inviteFriends";
    public static final String SETTING_QQ = "210_setting_qq";
    public static final String SETTING_HELP = "210_setting_help";

    public static final String VIDEO_DELETE = "210_video_delete";
    public static final String VIDEO_EDIT = "210_video_edit";
    public static final String VIDEO_MOVE = "210_video_move";
    public static final String VIDEO_REMANE = "210_video_remane";
    public static final String VIDEO_SELECT = "210_video_select";
    public static final String VIDEO_IMPORT = "210_video_import";
    public static final String VIDEO_MY_CLOUND_VIDEO = "210_video_myCloundVideo";
    public static final String VIDEO_STORAGE = "210_video_storage";
    public static final String VIDEO_MY_SCREEN_SHOT = "210_video_myScreenShot";
    public static final String VIDEO_IMPORT_COFIRM = "210_video_import_cofirm";
    public static final String VIDEO_APPLICATION_DOWNLOAD = "210_videoApplication_download";
    public static final String VIDEO_APPLICATION = "210_videoApplication";
    public static final String FM_SERVICE = "210_fm_service";


    /**
     * 广告曝光
     */
    public static final String G_Display = "G_Display";

    /**
     * 广告点击
     */
    public static final String G_Click = "G_Click";

    /**
     * 请求广告
     */
    public static final String G_Request = "G_Request";

    /**
     * 自建广告统计
     */
    public static final String X_Display = "X_Display";
    /**
     * The G_ and X_ IDs carry no 210_ prefix.
     */
    public static final String X_Click = "X_Click";
    public static final String X_Request = "X_Request";

    public static void setDebugMode(boolean b) {
        // Debug mode and uncaught-exception capture are passed straight to the SDK.
        MobclickAgent.setDebugMode(b);
    }

    public static void setCatchUncaughtExceptions(boolean b) {
        MobclickAgent.setCatchUncaughtExceptions(b);
    }

    public static void reportError(Context context, String error) {
        // Not wrapped in try/catch, unlike onEvent, so SDK exceptions propagate.
        MobclickAgent.reportError(context, error);
    }

    public static void reportError(Context context, Throwable e) {
        MobclickAgent.reportError(context, e);
    }

    /**
     * Cached channel; it is public and is only checked for null or empty, so a value set here
     * beforehand is used without calling WalleChannelReader.
     */
    public static String channel;

    @Deprecated
    public static boolean getChannel(Context context, String str) {
        // Exact, case-sensitive comparison; getChannel3 never returns null, so equals here cannot
        // fail on a null receiver.
        return getChannel3(context).equals(str);
    }

    @Deprecated
    public static String getChannel(Context context) {
        return getChannel3(context);
    }

    public static boolean getChannel2(String str) {
        return getChannel(AppManager.getInstance().getApplication(), str);
    }

    /**
     * Logs each resolved value under CJLP_CHANNEL at debug level before returning it.
     */
    public static String getChannel2() {
        String channel = getChannel3(AppManager.getInstance().getApplication());
        Log.d("CJLP_CHANNEL : ", channel);
        return channel;
    }

    public static String getChannel3(Context context) {
        if(null == channel || "".equals(channel)) {
            try {
                // The context parameter is not used; the reader always gets AppManager's context.
                channel = WalleChannelReader.getChannel(AppManager.getInstance().getContext());
                // A null or empty result falls back to "vivo", and any exception falls back to
                // "feimo1". Either fallback is cached, so the reader is not retried.
                if (TextUtils.isEmpty(channel))
                    channel = "vivo";
                Log.e("channel", channel);

            } catch (Exception e) {
                e.printStackTrace();
                channel = "feimo1";
            }
        }
        // Logged on every call, including cached hits.
        Log.i("new_method","getChannel: "+channel);
        return channel;
    }

    /**
     * 通过对应渠道决定是否显示
     *
     * @param view
     * @param channels
     * @param visibility
     */
    public static void visibleByChannel(View view, String[] channels, int visibility) {

        boolean flag = false;
        // Does nothing for a null view, a view without a context, or a null or empty channel list.
        if (!(view == null || view.getContext() == null || channels == null || channels.length <= 0)) {
            int length = channels.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                } else if (channels[i].equals(getChannel(view.getContext()))) {
                    flag = true;
                    break;
                } else {
                    i++;
                }
            }
            // Only a match changes visibility; otherwise the view keeps its current state.
            // Example: channels {"baidu","ali"} with channel "ali" sets the visibility, while with
            // "vivo" the view is left as it is.
            if (flag) {
                view.setVisibility(visibility);
            }
        }
    }

    public static boolean isMiguVipShowByChannel() {
        // True only for the five listed channel names; the switch matches exactly and never sees
        // null, since getChannel3 returns a fallback.
        switch (getChannel(AppManager.getInstance().getContext())) {
            case "wandoujia":
            case "sougou":
            case "baidu":
            case "ali":
            case "meizu":
                return true;
            default:
                return false;
        }
    }

    /**
     * Forwards page lifecycle to MobclickAgent's session statistics; pair each onResume with an
     * onPause for the same context.
     */
    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onEvent(Context context, String str) {

        Log.d(TAG, "onEvent: eventId=" + str);

        try {
            // SDK exceptions are printed, not rethrown, so a failed report does not disturb the
            // caller.
            MobclickAgent.onEvent(context, str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onEvent(Context context, String str, String str2) {
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            // The second string becomes the value of a single "type" attribute on the event; a
            // null str2 is stored as is, since HashMap accepts null values.
            hashMap.put("type", str2);
            MobclickAgent.onEvent(context, str, hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
