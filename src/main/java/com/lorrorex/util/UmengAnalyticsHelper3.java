/*
 * Holds a large set of string constants for analytics events and one static method, onEvent, that
 * records a single event. The constants split into short ASCII identifiers, most with a "101_"
 * prefix, and longer labels written as escapes. Nothing in the class ties a label to an
 * identifier, so callers choose the pair and pass both as arguments. onEvent writes a log line,
 * then fills the shared static context field by reflecting into the platform's ActivityThread, and
 * reuses that field on later calls. Any Exception thrown inside that lookup is caught and printed,
 * and no setup call is needed before the first event.
 */
package com.lorrorex.util;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static and the class keeps only the implicit public constructor, so instances
 * carry no state. All shared state lives in the single context field.
 */
public class UmengAnalyticsHelper3 {
    /**
     * The lower-case constants from here through recommend hold plain ASCII words rather than
     * escaped labels. Their values are not unique across names, as the next comments show. Nothing
     * in this class checks that callers pass one of them, and onEvent accepts any string.
     */
    public static final String sr_operation_type = "sr_operation";
    public static final String sr_time_type = "sr_time";
    /**
     * user_entry_name and discovery_entry_name both hold "entry_name". If both are used as keys in
     * one map, the second put overwrites the first. equals cannot tell them apart either, so the
     * distinction between them exists only in the source names.
     */
    public static final String user_entry_name = "entry_name";
    public static final String l_video_manage_type = "l_video_manage";
    public static final String personal_center = "personal_center";
    public static final String jifen_name = "jifen_name";
    public static final String recharge_entry = "recharge_entry";
    public static final String c_video_manage = "c_video_manage";
    public static final String screenshot_manage = "screenshot_manage";
    public static final String settings = "settings";
    public static final String share = "share";
    public static final String login_registration = "login_registration";
    public static final String discovery_entry_name = "entry_name";
    /**
     * botton_name, look_main_name and float_botton_name all resolve to the same "botton_name"
     * text, spelling included. A receiver matching on this key sees identical strings from all
     * three. Editing one value would split it from the other two.
     */
    public static final String botton_name = "botton_name";
    public static final String look_main_name = "botton_name";
    public static final String float_botton_name = "botton_name";
    public static final String recommend = "recommend";
    public static final String SIGN_SUCCED = "\u7b7e\u5230\uff0c\u6210\u529f\u7b7e\u5230\u4e00\u6b21+1";
    public static final String SIGN_SUCCED_CONTINUE = "\u8fde\u7eed\u7b7e\u5230\uff0c\u6210\u529f\u8fde\u7eed\u7b7e\u5230\u4e00\u6b21+1";
    /**
     * INTEGRAL_COIN_ID follows the "101_" identifier pattern used by the *_ID constants, even
     * though its name sits among the INTEGRAL_ labels. Search by value rather than by name suffix
     * when collecting every identifier.
     */
    public static final String INTEGRAL_COIN_ID = "101_jifen_coin";
    public static final String INTEGRAL_SUCCED_WORK_WATCH = "\u6bcf\u65e5\u4efb\u52a1\u89c2\u770b\u6fc0\u52b1\u89c6\u9891+1";
    public static final String INTEGRAL_SUCCED_WORK_SCREEN = "\u6bcf\u65e5\u4efb\u52a1\u5f55\u5c4f+1";
    public static final String INTEGRAL_SUCCED_WORK_EXPORT = "\u6bcf\u65e5\u5bfc\u51fa+1";
    public static final String INTEGRAL_CLICK = "\u6211\u7684-\u79ef\u5206\u5151\u6362\u70b9\u51fb\u4e00\u6b21+1";
    public static final String INTEGRAL_EXCHANGE_VIP_BUTTON_CLICK = "SVIP\u5151\u6362\u70b9\u51fb\u6b21\u6570,\u5151\u6362\u6309\u94ae\u70b9\u51fb\u4e00\u6b21+1";
    public static final String INTEGRAL_EXCHANGE_VIP_CLICK = "SVIP\u5151\u6362\u70b9\u51fb\u6b21\u6570,\u5151\u6362\u5f39\u6846\u786e\u8ba4\u70b9\u51fb\u4e00\u6b21+1";
    public static final String INTEGRAL_SUCCED_EXCHANGE_VIP_CLICK = "SVIP\u5151\u6362\u6210\u529f\u6b21\u6570\u4e00\u6b21+1";
    public static final String INTEGRAL_ERROR_EXCHANGE_VIP_CLICK = "SVIP\u5151\u6362\u5931\u8d25\u6b21\u6570\u4e00\u6b21+1";
    public static final String INTEGRAL_CLICK_EXCHANGE = "\u79ef\u5206\u9875_\u79ef\u5206\u5151\u6362\u70b9\u51fb\u6309\u94ae\u6216\u56fe\u7247\u90fd+1";
    /**
     * Unlike its neighbours, this label begins with ASCII "vip_" and has a space before "+1".
     * Strings compare character by character, so a receiver expecting the text without that space
     * would count it as a different event.
     */
    public static final String INTEGRAL_CLICK_VIP_BANNER = "vip_\u8f6e\u64ad\u56fe\u70b9\u51fb +1";
    public static final String TITLE_RIGHT_CLICK = "\u4e3b\u9875-\u770b\u770b\u9875\u9762\u53f3\u4e0a\u89d2\u70b9\u51fb";
    public static final String CLICK_VIDEO_AD = "\u70b9\u51fb\u89c2\u770b\u6fc0\u52b1\u89c6\u9891\u4efb\u52a1\u6309\u94ae\u4e00\u6b21+1";
    public static final String CLICK_SCREEN_RECORD = "\u70b9\u51fb\u5f55\u5236\u89c6\u9891\u4efb\u52a1\u540e\u9762\u7684\u6309\u94ae\u4e00\u6b21+1";
    public static final String CLICK_EXPORT_VIDEO_BY_VIP_TASK = "\u5bfc\u51fa\u89c6\u9891\u4efb\u52a1\u6309\u94ae\u70b9\u51fb\u4e00\u6b21+1";
    /**
     * By their names, these *_ID constants are candidates for onEvent's eventId argument. onEvent
     * itself uses eventId only in the log line. Any string is accepted there without checking, and
     * a null turns into the text "null" through string concatenation.
     */
    public static final String BOTTOM_ID = "101_bottom_botton";
    public static final String LOOK_ID = "101_look";
    public static final String RECOMMEND_ID = "101_recommend";
    public static final String DISCOVERY_ID = "101_discovery";
    public static final String USER_FEEDBACK_ID = "101_user_feedback";
    /**
     * VIP_buy breaks the identifier pattern: it has no "101_" prefix and its value equals its own
     * name. Code that recognises identifiers by that prefix would miss it.
     */
    public static final String VIP_buy = "VIP_buy";
    public static final String FLOAT_WINDOW_ID = "101_floating_window";
    public static final String RECHARGE_ID = "101_recharge";
    public static final String PERSONAL_CENTER_MAIN = "101_personal_center";
    /**
     * Labels from here on are grouped by a name prefix that echoes an identifier above.
     * BOTTOM_MAIN_ goes with BOTTOM_ID, FLOAT_WINDOW_MAIN_ with FLOAT_WINDOW_ID, and
     * RECHARGE_MAIN_ with RECHARGE_ID. The grouping exists only in the names, so the caller must
     * keep a label and its identifier consistent.
     */
    public static final String BOTTOM_MAIN_recommend = "\u5f53\u8fdb\u5165\u5230\u63a8\u8350\u4e00\u6b21+1";
    public static final String BOTTOM_MAIN_video = "\u5f53\u8fdb\u5165\u5230\u89c6\u9891\u9875\u9762\u4e00\u6b21+1";
    public static final String BOTTOM_MAIN_F = "\u5f53\u542f\u52a8\u5e94\u7528\u8fdb\u5165\u5230\u9996\u9875\u4e00\u6b21+1";
    public static final String BOTTOM_MAIN_my = "\u5f53\u8fdb\u5165\u5230\u6211\u7684\u9875\u9762\u4e00\u6b21+1";
    public static final String BOTTOM_MAIN_look = "\u5f53\u8fdb\u5165\u5230\u770b\u770b\u9875\u9762\u4e00\u6b21+1";
    /**
     * The FLOAT_WINDOW_MAIN_ labels give separate constants for showing, opening, closing,
     * starting, pausing and stopping. A caller reports a state change by choosing a constant, not
     * by passing a flag.
     */
    public static final String FLOAT_WINDOW_MAIN_show = "\u53ea\u8981\u6d6e\u7a97\u51fa\u73b0\u4e00\u6b21+1";
    public static final String FLOAT_WINDOW_MAIN_main_click = "\u6d6e\u7a97\u5c55\u5f00\u60c5\u51b5\u4e0b\uff0c\u70b9\u51fb\u4e3b\u9875\u4e00\u6b21+1";
    public static final String FLOAT_WINDOW_MAIN_show_camera_recording = "\u6d6e\u7a97\u5c55\u5f00\u60c5\u51b5\u4e0b\uff0c\u70b9\u51fb\u4e3b\u64ad\u6a21\u5f0f\u5f00\u542f\u4e00\u6b21+1";
    public static final String FLOAT_WINDOW_MAIN_close_camera_recording = "\u6d6e\u7a97\u5c55\u5f00\u60c5\u51b5\u4e0b\uff0c\u70b9\u51fb\u4e3b\u64ad\u6a21\u5f0f\u5173\u95ed\u4e00\u6b21+1";
    public static final String FLOAT_WINDOW_MAIN_show_start_screen_recording = "\u6d6e\u7a97\u5c55\u5f00\u60c5\u51b5\u4e0b\uff0c\u70b9\u51fb\u5f55\u5c4f\u4e00\u6b21+1";
    public static final String FLOAT_WINDOW_MAIN_show_pause_screen_recording = "\u6d6e\u7a97\u5f55\u5c4f\u60c5\u51b5\u4e0b\uff0c\u70b9\u51fb\u6682\u505c\u4e00\u6b21+1";
    public static final String FLOAT_WINDOW_MAIN_show_stop_screen_recording = "\u6d6e\u7a97\u5f55\u5c4f\u60c5\u51b5\u4e0b\uff0c\u70b9\u51fb\u505c\u6b62\u4e00\u6b21+1";
    public static final String FLOAT_WINDOW_MAIN_shot_screen = "\u6d6e\u7a97\u5c55\u5f00\u60c5\u51b5\u4e0b\uff0c\u70b9\u51fb\u622a\u56fe\u4e00\u6b21+1";
    /**
     * The recharge block pairs a choice label with a _succeed label for each of the 1, 3, 6 and 12
     * month variants, for both vip and svip. The 12-month pairs appear after the 6-month ones in
     * each series. A new duration needs both halves added to keep the pairing complete.
     */
    public static final String RECHARGE_MAIN_show_recharge = "VIP\u8d2d\u4e70\u9875\u9762\u5c55\u793a\u4e00\u6b21+1";
    public static final String RECHARGE_MAIN_mycenter_vip_click = "\u5728\u4e2a\u4eba\u9875\u9762\uff0c\u70b9\u51fbVIP\u6309\u94ae\u4e00\u6b21+1";
    public static final String RECHARGE_MAIN_videomanager_vip_click = "\u5728\u89c6\u9891\u9875\u9762\uff08\u5305\u62ec\u672c\u5730\uff0c\u4e91\u7aef\uff0c\u622a\u56fe\uff09\uff0c\u70b9\u51fbVIP\u6309\u94ae\u4e00\u6b21+1";
    public static final String RECHARGE_MAIN_svip_1_month_buy = "SVIP\u8d2d\u4e70\u9875\u9762\u9009\u62e9\u4e00\u4e2a\u6708\u7684\u60c5\u51b5\u4e0b\uff0c\u70b9\u51fb\u4e86\u786e\u5b9a\u4e00\u6b21+1";
    public static final String RECHARGE_MAIN_svip_3_month_buy = "SVIP\u8d2d\u4e70\u9875\u9762\u9009\u62e9\u4e09\u4e2a\u6708\u7684\u60c5\u51b5\u4e0b\uff0c\u70b9\u51fb\u4e86\u786e\u5b9a\u4e00\u6b21+1";
    public static final String RECHARGE_MAIN_svip_6_month_buy = "SVIP\u8d2d\u4e70\u9875\u9762\u9009\u62e9\u516d\u4e2a\u6708\u7684\u60c5\u51b5\u4e0b\uff0c\u70b9\u51fb\u4e86\u786e\u5b9a\u4e00\u6b21+1";
    public static final String RECHARGE_MAIN_svip_1_month_buy_succeed = "\u6210\u529f\u8d2d\u4e70\u4e86SVIP\u4e00\u4e2a\u6708\u4e00\u6b21+1";
    public static final String RECHARGE_MAIN_svip_3_month_buy_succeed = "\u6210\u529f\u8d2d\u4e70\u4e86SVIP\u4e09\u4e2a\u6708\u4e00\u6b21+1";
    public static final String RECHARGE_MAIN_svip_6_month_buy_succeed = "\u6210\u529f\u8d2d\u4e70\u4e86SVIP\u516d\u4e2a\u6708\u4e00\u6b21+1";
    public static final String RECHARGE_MAIN_svip_12_month_buy = "SVIP\u8d2d\u4e70\u9875\u9762\u9009\u62e9\u5341\u4e8c\u4e2a\u6708\u7684\u60c5\u51b5\u4e0b\uff0c\u70b9\u51fb\u4e86\u786e\u5b9a\u4e00\u6b21+1";
    public static final String RECHARGE_MAIN_svip_12_month_buy_succeed = "\u6210\u529f\u8d2d\u4e70\u4e86SVIP\u5341\u4e8c\u4e2a\u6708\u4e00\u6b21+1";
    public static final String RECHARGE_MAIN_vip_1_month_buy = "VIP\u8d2d\u4e70\u9875\u9762\u9009\u62e9\u4e00\u4e2a\u6708\u7684\u60c5\u51b5\u4e0b\uff0c\u70b9\u51fb\u4e86\u786e\u5b9a\u4e00\u6b21+1";
    public static final String RECHARGE_MAIN_vip_3_month_buy = "VIP\u8d2d\u4e70\u9875\u9762\u9009\u62e9\u4e09\u4e2a\u6708\u7684\u60c5\u51b5\u4e0b\uff0c\u70b9\u51fb\u4e86\u786e\u5b9a\u4e00\u6b21+1";
    public static final String RECHARGE_MAIN_vip_6_month_buy = "VIP\u8d2d\u4e70\u9875\u9762\u9009\u62e9\u516d\u4e2a\u6708\u7684\u60c5\u51b5\u4e0b\uff0c\u70b9\u51fb\u4e86\u786e\u5b9a\u4e00\u6b21+1";
    public static final String RECHARGE_MAIN_vip_1_month_buy_succeed = "\u6210\u529f\u8d2d\u4e70\u4e86VIP\u4e00\u4e2a\u6708\u4e00\u6b21+1";
    public static final String RECHARGE_MAIN_vip_3_month_buy_succeed = "\u6210\u529f\u8d2d\u4e70\u4e86VIP\u4e09\u4e2a\u6708\u4e00\u6b21+1";
    public static final String RECHARGE_MAIN_vip_6_month_buy_succeed = "\u6210\u529f\u8d2d\u4e70\u4e86VIP\u516d\u4e2a\u6708\u4e00\u6b21+1";
    public static final String RECHARGE_MAIN_vip_12_month_buy = "VIP\u8d2d\u4e70\u9875\u9762\u9009\u62e9\u5341\u4e8c\u4e2a\u6708\u7684\u60c5\u51b5\u4e0b\uff0c\u70b9\u51fb\u4e86\u786e\u5b9a\u4e00\u6b21+1";
    public static final String RECHARGE_MAIN_vip_12_month_buy_succeed = "\u6210\u529f\u8d2d\u4e70\u4e86VIP\u5341\u4e8c\u4e2a\u6708\u4e00\u6b21+1";
    public static final String RECHARGE_MAIN_recharge_vip_svip = "VIP\u8d2d\u4e70\u9875\u9762\u70b9\u51fb\u4e00\u4e0bVIP\u6216\u8005VIP\u7279\u6743\u4e00\u6b21+1";
    public static final String RECHARGE_MAIN_vip_buy = "VIP\u8d2d\u4e70\u9875\u9762\u70b9\u51fb\u786e\u5b9a\u4e00\u6b21+1";
    public static final String RECHARGE_MAIN_svip_buy = "SVIP\u8d2d\u4e70\u9875\u9762\u70b9\u51fb\u786e\u5b9a\u4e00\u6b21+1";
    public static final String RECHARGE_MAIN_vip_immediately_buy = "VIP\u9009\u62e9\u652f\u4ed8\u6e20\u9053\u9875\u9762\u70b9\u51fb\u7acb\u5373\u652f\u4ed8\u4e00\u6b21+1";
    public static final String RECHARGE_MAIN_svip_immediately_buy = "SVIP\u9009\u62e9\u652f\u4ed8\u6e20\u9053\u9875\u9762\u70b9\u51fb\u7acb\u5373\u652f\u4ed8\u4e00\u6b21+1";
    /**
     * RECHARGE_MAIN_my_center_1 and RECHARGE_MAIN_main_click_vip are distinct constants whose
     * escape sequences differ. A caller must pick the one that matches the entry point, because
     * the class does not merge them.
     */
    public static final String RECHARGE_MAIN_my_center_1 = "\u5728\u9996\u9875\u70b9\u51fbVIP\u8fdb\u5165\u6211\u7684\u94b1\u5305\u6216\u8005\u4e2a\u4eba\u4e2d\u5fc3\u70b9\u51fbVIP\u8fdb\u5165\u6211\u7684\u94b1\u5305\u4e00\u6b21+1";
    public static final String RECHARGE_MAIN_main_click_vip = "\u5728\u9996\u9875\u70b9\u51fbVIP\u6309\u94ae\u4e00\u6b21+1";
    public static final String PERSONAL_CENTER_my_center = "\u70b9\u51fb\u4e2a\u4eba\u4e2d\u5fc3\u6309\u94ae\u4e00\u6b21+1";
    public static final String PERSONAL_CENTER_play = "\u5728\u4e2a\u4eba\u4e2d\u5fc3\u9875\u9762\uff0c\u70b9\u51fb\u89c6\u9891\u64ad\u653e\u4e00\u6b21+1";
    public static final String PERSONAL_CENTER_setting = "\u5728\u4e2a\u4eba\u9875\u9762\uff0c\u70b9\u51fb\u8bbe\u7f6e\u6309\u94ae\u4e00\u6b21+1";
    public static final String PERSONAL_CENTER_my_message = "\u5728\u4e2a\u4eba\u9875\u9762\uff0c\u70b9\u51fb\u6d88\u606f\u6309\u94ae\u4e00\u6b21+1";
    public static final String PERSONAL_CENTER_more = "\u5728\u4e2a\u4eba\u9875\u9762\uff0c\u70b9\u51fb\u66f4\u591a\u6309\u94ae\uff08\u53f3\u7bad\u5934\uff09\u4e00\u6b21+1";
    /**
     * LOGIN_REGISTER_ID sits among the labels rather than with the identifiers near the top, but
     * its value still follows the "101_" pattern. The LOGIN_REGISTER_MAIN_ labels below belong
     * with it by name.
     */
    public static final String LOGIN_REGISTER_ID = "101_login_registration";
    public static final String LOGIN_REGISTER_MAIN_weibo_login_succeed = "\u4ee5\u5fae\u535a\u7684\u767b\u5f55\u65b9\u5f0f\u767b\u5f55\u6210\u529f\u4e00\u6b21+1";
    public static final String LOGIN_REGISTER_MAIN_qq_login_succeed = "\u4ee5QQ\u767b\u5f55\u7684\u65b9\u5f0f\u767b\u5f55\u6210\u529f\u4e00\u6b21+1";
    public static final String LOGIN_REGISTER_MAIN_phone_login_succeed = "\u4ee5\u624b\u673a\u53f7\u65b9\u5f0f\u767b\u5f55\u6210\u529f\u4e00\u6b21+1";
    public static final String LOGIN_REGISTER_MAIN_WeChat_login_succeed = "\u4ee5\u5fae\u4fe1\u767b\u5f55\u7684\u65b9\u5f0f\u767b\u5f55\u6210\u529f\u4e00\u6b21+1";
    public static final String LOGIN_REGISTER_MAIN_phone_requet_testcode_click = "\u5728\u767b\u5f55\u6ce8\u518c\u9875\uff0c\u70b9\u51fb\u83b7\u53d6\u9a8c\u8bc1\u7801\u6309\u94ae\u4e00\u6b21+1";
    public static final String LOGIN_REGISTER_MAIN_phone_edit_click = "\u5728\u767b\u5f55\u6ce8\u518c\u9875\uff0c\u70b9\u51fb\u624b\u673a\u53f7\u7801\u8f93\u5165\u6846\u4e00\u6b21+1";
    public static final String LOGIN_REGISTER_MAIN_testcode_edit_click = "\u5728\u767b\u5f55\u6ce8\u518c\u9875\uff0c\u70b9\u51fb\u9a8c\u8bc1\u7801\u8f93\u5165\u6846\u4e00\u6b21+1";
    public static final String USER_FEEDBACK_MAIN_feedback_click = "\u5ba2\u670d\u5f39\u7a97\uff0c\u70b9\u51fb\u7559\u8a00\u53cd\u9988\u4e00\u6b21+1";
    public static final String USER_FEEDBACK_MAIN_online_servce_click = "\u5ba2\u670d\u5f39\u7a97\uff0c\u70b9\u51fb\u5728\u7ebf\u5ba2\u670d\u4e00\u6b21+1";
    public static final String USER_FEEDBACK_MAIN_service_click = "\u5728\u9996\u9875\u70b9\u51fb\u5ba2\u670d\u6309\u94ae\u4e00\u6b21+1";
    /**
     * RECOMMEND_MAIN_recommend_click and BOTTOM_MAIN_recommend have similar names but different
     * escape sequences. They are two separate events, and sending one does not stand in for the
     * other.
     */
    public static final String RECOMMEND_MAIN_recommend_click = "\u5f53\u8fdb\u5165\u5230\u63a8\u8350\u9875\u9762\u6b21\u6570+1";
    public static final String RECOMMEND_MAIN_like = "\u63a8\u8350\u9875\u9762\uff0c\u70b9\u51fb\u4e00\u4e0b\u5fc3\u5f62\u6309\u94ae\u4e00\u6b21+1";
    public static final String RECOMMEND_MAIN_comment = "\u70b9\u51fb\u8bc4\u8bba\u6309\u94ae\u4e00\u6b21+1";
    public static final String RECOMMEND_MAIN_send_comment = "\u70b9\u51fb\u8bc4\u8bba\u72b6\u6001\u7684\u53d1\u9001\u8bc4\u8bba\u6309\u94ae\u4e00\u6b21+1";
    public static final String RECOMMEND_MAIN_share = "\u70b9\u51fb\u5206\u4eab\u6309\u94ae\u4e00\u6b21+1";
    public static final String RECOMMEND_MAIN_more = "\u70b9\u51fb\u66f4\u591a\u6309\u94ae\u4e00\u6b21+1";
    public static final String RECOMMEND_MAIN_change_horizontal = "\u7ad6\u5c4f\u72b6\u6001\u4e0b\uff0c\u70b9\u51fb\u4e00\u6b21\u5168\u5c4f\u6309\u94ae+1";
    public static final String RECOMMEND_MAIN_pause = "\u63a8\u8350\u9875\u9762\uff0c\u5c06\u89c6\u9891\u6682\u505c\u4e00\u6b21+1";
    public static final String RECOMMEND_MAIN_myPsersonal = "\u63a8\u8350\u9875\u9762\u70b9\u51fb\u4e2a\u4eba\u6309\u94ae\u4e00\u6b21+1";
    public static final String RECOMMEND_MAIN_share_succeed = "\u5c06\u89c6\u9891\u5206\u4eab\u51fa\u53bb\u5b8c\u6210\u4e4b\u540e+1\uff08\u6355\u6349\u5230\u771f\u7684\u5206\u4eab\u4e86\u4e00\u4e2a\u89c6\u9891\u51fa\u53bb\u7684\u884c\u4e3a\uff09";
    /**
     * SCREEND_SHORT_ID holds "101_screenshot" and LU_PING_ID below holds "101_screen_record". The
     * SCREEND_ labels on both sides of LU_PING_ID share one name prefix, so the prefix alone does
     * not show which identifier a SCREEND_ label belongs to.
     */
    public static final String SCREEND_SHORT_ID = "101_screenshot";
    public static final String SCREEND_SHORT_tab_click = "\u5728\u672c\u5730\u89c6\u9891\u548c\u4e91\u7aef\u89c6\u9891\u9875\u9762\uff0c\u70b9\u51fb\u622a\u56feTAB\u4e00\u6b21+1";
    public static final String SCREEND_SHORT_look = "\u5728\u622a\u56fe\u9875\u9762\uff0c\u70b9\u51fb\u622a\u56fe\u67e5\u770b\u5927\u56fe\u4e00\u6b21+1";
    public static final String SCREEND_SHORT_rename = "\u5728\u622a\u56fe\u9875\u9762\uff0c\u70b9\u51fb\u91cd\u547d\u540d\u4e00\u6b21+1";
    public static final String SCREEND_SHORT_share = "\u5728\u622a\u56fe\u9875\u9762\uff0c\u70b9\u51fb\u5206\u4eab\u6309\u94ae\u4e00\u6b21+1";
    public static final String LU_PING_ID = "101_screen_record";
    public static final String SCREEND_setting_open_camera = "\u7528\u6237\u5728\u8bbe\u7f6e\u754c\u9762\u5f00\u542f\u4e3b\u64ad\u6a21\u5f0f\uff0c\u7136\u540e\u5f00\u59cb\u5f00\u59cb\u5f55\u5c4f\u4e00\u6b21+1";
    public static final String SCREEND_setting_close_camera = "\u7528\u6237\u5728\u8bbe\u7f6e\u754c\u9762\u5173\u95ed\u4e3b\u64ad\u6a21\u5f0f\uff0c\u7136\u540e\u5f00\u59cb\u5f00\u59cb\u5f55\u5c4f\u4e00\u6b21+1";
    public static final String SCREEND_setting_open_but_no_permission = "\u7528\u6237\u8bbe\u7f6e\u4e2d\u662f\u6253\u5f00\u58f0\u97f3\u5f55\u5236\u7684\uff0c\u4f46\u662f\u7531\u4e8e\u6743\u9650\u6ca1\u7ed9\u5230\uff0c\u8fd9\u79cd\u60c5\u51b5\u4e0b\u5f55\u5c4f\u4e00\u6b21+1";
    public static final String SCREEND_setting_close_voice = "\u7528\u6237\u5728\u8bbe\u7f6e\u754c\u9762\u5173\u95ed\u4e86\u58f0\u97f3\uff0c\u7136\u540e\u5f00\u59cb\u5f00\u59cb\u5f55\u5c4f\u4e00\u6b21+1";
    public static final String SCREEND_setting_recording_hight = "\u7528\u6237\u5728\u8bbe\u7f6e\u754c\u9762\u6e05\u6670\u5ea6\u8bbe\u7f6e\u4e3a\u9ad8\u6e05\uff0c\u5f55\u5c4f\u5f00\u59cb\u542f\u52a8\u4e00\u6b21+1";
    public static final String SCREEND_setting_recording_standard = "\u7528\u6237\u5728\u8bbe\u7f6e\u754c\u9762\u6e05\u6670\u5ea6\u8bbe\u7f6e\u4e3a\u6807\u6e05\uff0c\u5f55\u5c4f\u5f00\u59cb\u542f\u52a8\u4e00\u6b21+1";
    /**
     * This value ends with a trailing space after "+1", as do DISCOVERY_MAIN_discovery_shop and
     * DISCOVERY_MAIN_discovery_shop_item. Trimming the string anywhere along the way would yield
     * text that no longer equals the constant.
     */
    public static final String SCREEND_setting_recording_super_hight_ = "\u7528\u6237\u5728\u8bbe\u7f6e\u754c\u9762\u6e05\u6670\u5ea6\u8bbe\u7f6e\u4e3a\u8d85\u9ad8\u6e05\uff0c\u5f55\u5c4f\u5f00\u59cb\u542f\u52a8\u4e00\u6b21+1 ";
    public static final String SCREEND_shake_start_screen_recording = "\u4ee5\u6447\u4e00\u6447\u6a21\u5f0f\u5f00\u59cb\u5f55\u5c4f\u4e00\u6b21+1";
    public static final String SCREEND_choose_screen_horizontal = "\u4ee5\u6a2a\u5c4f\u6a21\u5f0f\u5f00\u59cb\u5f55\u5c4f\u4e00\u6b21+1";
    public static final String SCREEND_choose_screen_vertical = "\u4ee5\u7ad6\u5c4f\u72b6\u6001\u5f00\u59cb\u5f55\u5c4f\u4e00\u6b21+1";
    public static final String SCREEND_no_float_start_screen_recording = "\u65e0\u6d6e\u7a97\u6a21\u5f0f\u4e0b\uff0c\u70b9\u51fb\u4e00\u6b21\u6a2a\u5c4f\u5f55\u5236\u6216\u8005\u7ad6\u5c4f\u5f55\u5236+1";
    public static final String SCREEND_notifycation_satrt_screen_recording = "\u5728\u901a\u77e5\u680f\u5f00\u59cb\u5f55\u5c4f\u4e00\u6b21+1";
    public static final String SCREEND_float_screen_click = "\u60ac\u6d6e\u7a97\u7684\u5f55\u5c4f\u6309\u94ae\u70b9\u51fb\u4e00\u6b21+1";
    public static final String SCREEND_start = "\u5f55\u5c4f\u5f00\u59cb\u542f\u52a8\u4e00\u6b21+1";
    public static final String SCREEND_continue = "\u5f55\u5c4f\u6682\u505c\u65f6\u70b9\u51fb\u7ee7\u7eed\u5f55\u5c4f\u4e00\u6b21+1";
    public static final String SCREEND_succeed = "\u5f55\u5236\u751f\u6210\u89c6\u9891\u65f6\u4e00\u6b21+1";
    public static final String SCREEND_end = "\u5f55\u5c4f\u8fc7\u7a0b\u4e2d\u7ed3\u675f\u4e00\u6b21+1";
    public static final String SCREEND_puase = "\u5f55\u5c4f\u8fc7\u7a0b\u4e2d\u6682\u505c\u4e00\u6b21+1";
    /**
     * These seven constants are named by second ranges. No code in this class selects one from a
     * recording length, so the caller decides which one applies at each boundary.
     */
    public static final String SCREEND_suceed_recorded_file_time_15s = "\u5f55\u5c4f\u65f6\u957f\u4e3a15\u79d2\u53ca\u4ee5\u4e0b\u7684+1";
    public static final String SCREEND_suceed_recorded_file_time_15s_60s = "\u5f55\u5c4f\u65f6\u957f\u4e3a15\u79d2\u53ca60\u4ee5\u4e0b\u7684+1";
    public static final String SCREEND_suceed_recorded_file_time_61s_180s = "\u5f55\u5c4f\u65f6\u957f\u4e3a61-180\u79d2\u7684+1";
    public static final String SCREEND_suceed_recorded_file_time_181s_300s = "\u5f55\u5c4f\u65f6\u957f\u4e3a181-300\u79d2\u7684+1";
    public static final String SCREEND_suceed_recorded_file_time_301s_600s = "\u5f55\u5c4f\u65f6\u957f\u4e3a301-600\u79d2\u7684+1";
    public static final String SCREEND_suceed_recorded_file_time_601s_1200s = "\u5f55\u5c4f\u65f6\u957f\u4e3a601-1200\u79d2\u7684+1";
    public static final String SCREEND_suceed_recorded_file_time_1200s = "\u5f55\u5c4f\u65f6\u957f\u4e3a1200\u79d2\u4ee5\u4e0a\u7684+1";
    /**
     * LOCAL_VIDEO_ID heads a block split by blank lines into the list actions, the edit page
     * actions and the export actions. The blank lines are only visual; every constant is an
     * independent public field.
     */
    public static final String LOCAL_VIDEO_ID = "101_local_video";
    public static final String LOCAL_VIDEO_native_video_click_tab_click = "\u5728\u4e91\u7aef\u89c6\u9891\u548c\u622a\u56fe\u9875\u9762\uff0c\u70b9\u51fb\u672c\u5730\u89c6\u9891TAB\u4e00\u6b21\u6216\u8005\u8fdb\u5165\u5230\u89c6\u9891\u9875\u9762\u4e00\u6b21+1";
    public static final String LOCAL_VIDEO_native_video_play_click = "\u5728\u672c\u5730\u89c6\u9891\u9875\u9762\uff0c\u70b9\u51fb\u89c6\u9891\u64ad\u653e\u4e00\u6b21+1";
    public static final String LOCAL_VIDEO_native_video_10s_edit_click = "\u5728\u672c\u5730\u89c6\u9891\u9875\u9762\uff0c10\u79d2\u53ca\u4ee5\u4e0a\u7684\u89c6\u9891\u70b9\u51fb\u526a\u8f91\u4e00\u6b21+1";
    public static final String LOCAL_VIDEO_native_video_rename_click = "\u5728\u672c\u5730\u89c6\u9891\u9875\u9762\uff0c\u70b9\u51fb\u91cd\u547d\u540d\u6309\u94ae\u4e00\u6b21+1";
    public static final String LOCAL_VIDEO_native_video_rename_succeed = "\u5728\u672c\u5730\u89c6\u9891\u9875\u9762\uff0c\u70b9\u51fb\u91cd\u547d\u540d\u6210\u529f\u4fdd\u5b58\u4e00\u6b21+1";
    public static final String LOCAL_VIDEO_native_share_click = "\u5728\u672c\u5730\u89c6\u9891\u9875\u9762\uff0c\u70b9\u51fb\u5206\u4eab\u6309\u94ae\u4e00\u6b21+1";
    public static final String LOCAL_VIDEO_native_video_delete_click = "\u5728\u672c\u5730\u89c6\u9891\u9875\u9762\uff0c\u70b9\u51fb\u5220\u9664\u6309\u94ae\u4e00\u6b21+1";
    public static final String LOCAL_VIDEO_native_please_click = "\u5728\u672c\u5730\u89c6\u9891\u9875\u9762\uff0c\u70b9\u51fb\u201c\u8bf7\u70b9\u8fd9\u91cc\u201d\u8df3\u8f6c\u4e00\u6b21+1";
    public static final String LOCAL_VIDEO_native_copy_click = "\u5728\u672c\u5730\u89c6\u9891\u9875\u9762\uff0c\u70b9\u51fb\u590d\u5236\u6309\u94ae\u4e00\u6b21+1";
    public static final String LOCAL_VIDEO_native_import_video_clicl = "\u5728\u89c6\u9891\u9875\u9762\uff0c\u70b9\u51fb\u5bfc\u5165\u6309\u94ae\u4e00\u6b21+1";
    public static final String LOCAL_VIDEO_native_import_list_click = "\u5728\u5bfc\u5165\u9009\u5355\u754c\u9762\uff0c\u70b9\u51fb\u5bfc\u5165\u4e00\u6b21+1";
    public static final String LOCAL_VIDEO_native_import_list_cancel_click = "\u5728\u5bfc\u5165\u9009\u5355\u754c\u9762\uff0c\u70b9\u51fb\u53d6\u6d88\u4e00\u6b21+1";

    public static final String LOCAL_VIDEO_native_save_click = "\u5728\u89c6\u9891\u7f16\u8f91\u9875\u9762\uff0c\u70b9\u51fb\u4fdd\u5b58\u4e00\u6b21+1";
    public static final String LOCAL_VIDEO_edit_change_super_schema = "\u5728\u89c6\u9891\u7f16\u8f91\u9875\u9762\uff0c\u70b9\u51fb\u5207\u6362\u5230\u9ad8\u7ea7\u7f16\u8f91\u6a21\u5f0f\u4e00\u6b21+1";
    public static final String LOCAL_VIDEO_edit_down_load_ediy_lpjj_succeed = "\u5728\u89c6\u9891\u7f16\u8f91\u9875\u9762\uff0c\u6210\u529f\u4e0b\u8f7d\u5f55\u5c4f\u5927\u5e08\u526a\u8f91\u5f3a\u5316\u7248\u4e00\u6b21+1";

    /**
     * A click on export and a finished export are separate constants here, and so is the export
     * click when the user is a member. A caller that wants all three counts must send each one at
     * its own moment.
     */
    public static final String LOCAL_VIDEO_export_click = "\u70b9\u51fb\u5bfc\u51fa\u6309\u94ae\u4e00\u6b21+1";
    public static final String LOCAL_VIDEO_export_succeed_check_click = "\u5bfc\u51fa\u5b8c\u6210\u4e4b\u540e\uff0c\u70b9\u51fb\u7acb\u5373\u67e5\u770b\u4e00\u6b21+1";
    public static final String LOCAL_VIDEO_export_succeed = "\u70b9\u51fb\u5bfc\u51fa\u6309\u94ae\uff0c\u5bfc\u51fa\u6210\u529f\u540e+1";
    public static final String LOCAL_VIDEO_export_vip3_click = "\u5f53\u7528\u6237\u4e3aSVIP\u4f1a\u5458\u65f6\uff0c\u70b9\u51fb\u5bfc\u51fa\u6309\u94ae+1";

    /**
     * CLOUD_VIDEO_ID heads the cloud labels. CLOUD_VIDEO_native_video_click_tab_click shares its
     * name suffix with the local-video constant above but holds a different, shorter value with no
     * "+1" ending, so the two are separate events.
     */
    public static final String CLOUD_VIDEO_ID = "101_cloud_video";
    public static final String CLOUD_VIDEO_detail_click = "\u5728\u4e91\u7aef\u89c6\u9891\u9875\u9762\uff0c\u70b9\u51fb\u67e5\u770b\u8be6\u60c5\u4e00\u6b21+1";
    public static final String CLOUD_VIDEO_download_click = "\u5728\u4e91\u7aef\u89c6\u9891\u9875\u9762\uff0c\u70b9\u51fb\u4e0b\u8f7d\u6309\u94ae\u4e00\u6b21+1";
    public static final String CLOUD_VIDEO_delete_click = "\u5728\u4e91\u7aef\u89c6\u9891\u9875\u9762\uff0c\u70b9\u51fb\u5220\u9664\u6309\u94ae\u4e00\u6b21+1";
    public static final String CLOUD_VIDEO_share_click = "\u5728\u4e91\u7aef\u89c6\u9891\u9875\u9762\uff0c\u70b9\u51fb\u5206\u4eab\u6309\u94ae\u4e00\u6b21+1";
    public static final String CLOUD_VIDEO_play_click = "\u5728\u4e91\u7aef\u89c6\u9891\u9875\u9762\uff0c\u70b9\u51fb\u64ad\u653e\u4e00\u4e2a\u4e91\u7aef\u89c6\u9891\u4e00\u6b21+1";
    public static final String CLOUD_VIDEO_go_fans_interaction = "\u5728\u4e91\u7aef\u89c6\u9891\u9875\u9762\uff0c\u70b9\u51fb\u201c\u53ef\u524d\u5f80...\u7c89\u4e1d\u4e92\u52a8\u201d\u4e00\u6b21+1";
    public static final String CLOUD_VIDEO_download_export = "\u5728\u4e91\u7aef\u89c6\u9891\u9875\u9762\uff0c\u70b9\u51fb\u5bfc\u51fa\u6309\u94ae\u4e00\u6b21+1";
    public static final String CLOUD_VIDEO_apply_recommend_sysj_click = "\u5728\u4e91\u7aef\u89c6\u9891\u9875\u9762\uff0c\u70b9\u51fb\u7533\u8bf7\u624b\u6e38\u89c6\u754c\u63a8\u8350\u4f4d\u4e00\u6b21+1";
    public static final String CLOUD_VIDEO_native_video_click_tab_click = "\u4e91\u7aef\u70b9\u51fbtab";
    public static final String DISCOVERY_MAIN_discovery_click = "\u5f53\u8fdb\u5165\u5230\u53d1\u73b0\u9875\u9762\u4e00\u6b21+1";
    public static final String DISCOVERY_MAIN_discovery_service_click = "\u5728\u5ba2\u6237\u670d\u52a1\u9875\u9762\uff0c\u70b9\u51fb\u4eba\u5de5\u5ba2\u670d\u4e00\u6b21+1";
    public static final String DISCOVERY_MAIN_discovery_contact_us_click = "\u5728\u53d1\u73b0\u9875\u9762\uff0c\u70b9\u51fb\u8054\u7cfb\u6211\u4eec\u4e00\u6b21+1";
    public static final String DISCOVERY_MAIN_discovery_help_click = "\u5728\u5ba2\u6237\u670d\u52a1\u9875\u9762\uff0c\u70b9\u51fb\u6559\u7a0b\u4e00\u6b21+1";
    public static final String DISCOVERY_MAIN_discovery_story_click = "\u5728\u53d1\u73b0\u9875\u9762\uff0c\u70b9\u51fb\u5c0f\u8bf4\u4e00\u6b21+1";
    public static final String DISCOVERY_MAIN_discovery_cartoon_click = "\u5728\u53d1\u73b0\u9875\u9762\uff0c\u70b9\u51fb\u6f2b\u753b\u4e00\u6b21+1";
    public static final String DISCOVERY_MAIN_discovery_game_click = "\u5728\u53d1\u73b0\u9875\u9762\uff0c\u70b9\u51fb\u6e38\u620f\u4e00\u6b21+1";
    public static final String DISCOVERY_MAIN_discovery_integral_ganem_click = "\u5728\u53d1\u73b0\u9875\u9762\uff0c\u70b9\u51fb\u79ef\u5206\u5546\u57ce\u4e00\u6b21+1";
    public static final String DISCOVERY_MAIN_discovery_luck_store_click = "\u5728\u53d1\u73b0\u9875\u9762\uff0c\u70b9\u51fb\u798f\u5229\u5546\u57ce\u4e00\u6b21+1";
    public static final String DISCOVERY_MAIN_discovery_shop = "\u798f\u5229\u5546\u57ce\u9875\u9762\uff0c\u6ed1\u52a8\u9009\u62e9\u6216\u8005\u70b9\u51fb ";
    public static final String DISCOVERY_MAIN_discovery_shop_item = "\u798f\u5229\u5546\u57ce\u9875\u9762\uff0c\u6ed1\u52a8\u9009\u62e9\u5217\u8868 ";
    /**
     * SETTING_ID holds "101_set", which is shorter than the identifier values around it. The
     * SETTING_MAIN_ toggles come in open/close pairs, one constant per direction, so the direction
     * of a change is encoded by which constant the caller passes.
     */
    public static final String SETTING_ID = "101_set";
    public static final String SETTING_MAIN_setting_click = "\u5728\u9996\u9875\u70b9\u51fb\u8bbe\u7f6e\u6309\u94ae\u4e00\u6b21+1";
    public static final String SETTING_MAIN_float_close_change_open = "\u5728\u9996\u9875\uff0c\u628a\u60ac\u6d6e\u7a97\u6309\u94ae\u7531\u5173\u95ed\u53d8\u6362\u4e3a\u5f00\u542f\u4e00\u6b21+1";
    public static final String SETTING_MAIN_float_open_change_close = "\u5728\u9996\u9875\uff0c\u628a\u60ac\u6d6e\u7a97\u6309\u94ae\u7531\u5f00\u542f\u53d8\u6362\u4e3a\u5173\u95ed\u4e00\u6b21+1";
    public static final String SETTING_MAIN_open_check_Permission = "\u5728\u8bbe\u7f6e\u754c\u9762\u70b9\u51fb\u8fd0\u884c\u6743\u9650\u4e00\u6b21+1";
    public static final String SETTING_MAIN_set_open_voice = "\u5728\u8bbe\u7f6e\u754c\u9762\u5c06\u58f0\u97f3\u6253\u5f00\u4e00\u6b21+1";
    public static final String SETTING_MAIN_set_close_voice = "\u5728\u8bbe\u7f6e\u754c\u9762\u5c06\u58f0\u97f3\u5173\u95ed\u4e00\u6b21+1";
    public static final String SETTING_MAIN_set_super_hight = "\u5728\u8bbe\u7f6e\u754c\u9762\u5c06\u6e05\u6670\u5ea6\u8bbe\u7f6e\u4e3a\u8d85\u9ad8\u6e05\u4e00\u6b21+1";
    public static final String SETTING_MAIN_set_hight = "\u5728\u8bbe\u7f6e\u754c\u9762\u5c06\u6e05\u6670\u5ea6\u8bbe\u7f6e\u4e3a\u9ad8\u6e05\u4e00\u6b21+1";
    public static final String SETTING_MAIN_set_standard = "\u5728\u8bbe\u7f6e\u754c\u9762\u5c06\u6e05\u6670\u5ea6\u8bbe\u7f6e\u4e3a\u6807\u6e05\u4e00\u6b21+1";
    public static final String SETTING_MAIN_set_open_camera = "\u5728\u8bbe\u7f6e\u754c\u9762\u6253\u5f00\u4e3b\u64ad\u6a21\u5f0f\u4e00\u6b21+1";
    public static final String SETTING_MAIN_set_close_camera = "\u5728\u8bbe\u7f6e\u754c\u9762\u5173\u95ed\u4e3b\u64ad\u6a21\u5f0f\u4e00\u6b21+1";
    public static final String SETTING_MAIN_set_shake_open = "\u5728\u8bbe\u7f6e\u754c\u9762\u5c06\u6447\u6643\u5f55\u5c4f\u5f00\u542f\u4e00\u6b21+1";
    public static final String SETTING_MAIN_set_shake_close = "\u5728\u8bbe\u7f6e\u754c\u9762\u5c06\u6447\u6643\u5f55\u5c4f\u5173\u95ed\u4e00\u6b21+1";
    public static final String SETTING_MAIN_invitation_friend = "\u5728\u8bbe\u7f6e\u754c\u9762\u70b9\u51fb\u9080\u8bf7\u597d\u53cb\u4e00\u6b21+1";
    public static final String SETTING_MAIN_set_about_me = "\u5728\u8bbe\u7f6e\u754c\u9762\u70b9\u51fb\u5173\u4e8e\u6211\u4eec\u4e00\u6b21+1";
    public static final String SETTING_MAIN_help_feedback_click = "\u5728\u8bbe\u7f6e\u754c\u9762\u70b9\u51fb\u6559\u7a0b\u4e0e\u53cd\u9988\u4e00\u6b21+1";
    public static final String SETTING_MAIN_update_version = "\u5728\u8bbe\u7f6e\u754c\u9762\u70b9\u51fb\u7248\u672c\u66f4\u65b0\u4e00\u6b21+1";
    public static final String SETTING_MAIN_screen_succeed_close_edit = "\u5728\u8bbe\u7f6e\u754c\u9762\u5c06\u5f55\u5c4f\u540e\u8df3\u8f6c\u81f3\u7f16\u8f91\u9875\u9762\u5173\u95ed\u4e00\u6b21+1";
    public static final String SETTING_MAIN_screen_succeed_open_edit = "\u5728\u8bbe\u7f6e\u754c\u9762\u5c06\u5f55\u5c4f\u540e\u8df3\u8f6c\u81f3\u7f16\u8f91\u9875\u9762\u5f00\u542f\u4e00\u6b21+1";

    /**
     * SHARE_ID heads the share labels. Two of them below carry Javadoc naming their use, and the
     * rest rely on the constant name alone.
     */
    public static final String SHARE_ID = "101_share";
    public static final String SHARE_MAIN_all_share = "\u6240\u6709\u5730\u65b9\u7684\u5206\u4eab\u70b9\u51fb\u6b21\u6570\u90fd+1";
    public static final String SHARE_MAIN_video_manager_weChat_share = "\uff08\u672c\u5730\uff0c\u4e91\u7aef\uff0c\u622a\u56fe\uff09\u5206\u4eab\u65f6\uff0c\u70b9\u51fb\u5fae\u4fe1\u4e00\u6b21+1";
    public static final String SHARE_MAIN_video_manager_weChat_frineds_share = "\uff08\u672c\u5730\uff0c\u4e91\u7aef\uff0c\u622a\u56fe\uff09\u5206\u4eab\u65f6\uff0c\u70b9\u51fb\u670b\u53cb\u5708\u4e00\u6b21+1";
    public static final String SHARE_MAIN_video_manager_qq_share = "\uff08\u672c\u5730\uff0c\u4e91\u7aef\uff0c\u622a\u56fe\uff09\u5206\u4eab\u65f6\uff0c\u70b9\u51fbQQ\u6e20\u9053\u4e00\u6b21+1";
    public static final String SHARE_MAIN_video_manager_qq_zone_share = "\uff08\u672c\u5730\uff0c\u4e91\u7aef\uff0c\u622a\u56fe\uff09\u5206\u4eab\u65f6\uff0c\u70b9\u51fbQQ\u7a7a\u95f4\u4e00\u6b21+1";
    public static final String SHARE_MAIN_video_manager_wb_share = "\uff08\u672c\u5730\uff0c\u4e91\u7aef\uff0c\u622a\u56fe\uff09\u5206\u4eab\u65f6\uff0c\u70b9\u51fb\u5fae\u535a\u4e00\u6b21+1";
    public static final String SHARE_MAIN_type_share_live = "\u672c\u5730\u5206\u4eab\u65f6\uff0c\u7c7b\u578b\u9009\u62e9\u754c\u9762\uff0c\u70b9\u51fb\u4e00\u4e0b\u751f\u6d3b\u7c7b\u4e00\u6b21+1";
    /**
     * 本地视频点击分享按钮次数
     */
    public static final String SHARE_MAIN_native_video_share_ = "\u672c\u5730\u89c6\u9891\u70b9\u51fb\u5206\u4eab\u6309\u94ae\u6b21\u6570\u4e00\u6b21+1";
    /**
     * 云端点击分享按钮次数
     */
    public static final String SHARE_MAIN_cloud_video_share = "\u4e91\u7aef\u70b9\u51fb\u5206\u4eab\u6309\u94ae\u6b21\u6570";
    public static final String SHARE_MAIN_game_share_more_label = "\u5206\u4eab\u6e38\u620f\u89c6\u9891\u754c\u9762\uff0c\u70b9\u51fb\u6807\u7b7e\u7684\u66f4\u591a\u6309\u94ae\u4e00\u6b21+1";
    public static final String SHARE_MAIN_share_request_recommend = "\u5206\u4eab\u6e38\u620f\u89c6\u9891\u754c\u9762\uff0c\u70b9\u51fb\u7533\u8bf7\u5b98\u65b9\u63a8\u8350\u6309\u94ae\u4e00\u6b21+1";
    public static final String SHARE_MAIN_type_game_share_label = "\u5206\u4eab\u6e38\u620f\u89c6\u9891\u754c\u9762\uff0c\u4e00\u4e2a\u89c6\u9891\u5982\u679c\u9009\u62e9\u4e86\u6807\u7b7e\u4e0d\u8bba\u51e0\u4e2a +1";
    public static final String SHARE_MAIN_share_native_other_click = "\u5206\u4eab\u672c\u5730\u89c6\u9891\u754c\u9762\uff0c\u70b9\u51fb\u4efb\u4f55\u7279\u6743\u4e00\u6b21+1";
    /**
     * SHARE_MAIN_generate_link_uploading and SHARE_MAIN_upload_succeed are separate events.
     * Sending the first does not imply the second, so a failed upload leaves only the first
     * recorded.
     */
    public static final String SHARE_MAIN_generate_link_uploading = "\u751f\u6210\u94fe\u63a5\uff0c\u89c6\u9891\u4e0a\u4f20\u4e2d\u5c31+1";
    public static final String SHARE_MAIN_upload_succeed = "\u89c6\u9891\u4e0a\u4f20\u5b8c\u6210\u5c31+1";

    /**
     * By name, these share-time purchase labels cover 12, 6 and 3 months plus one buy label.
     * Unlike the recharge block, they have no 1-month label and no _succeed counterparts.
     */
    public static final String SHARE_MAIN_share_vip_12_month = "\u5206\u4eab\u65f6\u7684\u7279\u6743\u8d2d\u4e70\u9875\u9762\uff0c\u70b9\u51fb\u5341\u4e8c\u4e2a\u6708\u4e00\u6b21+1";
    public static final String SHARE_MAIN_share_vip_6_month = "\u5206\u4eab\u65f6\u7684\u7279\u6743\u8d2d\u4e70\u9875\u9762\uff0c\u70b9\u51fb\u516d\u4e2a\u6708\u4e00\u6b21+1";
    public static final String SHARE_MAIN_share_vip_3_month = "\u5206\u4eab\u65f6\u7684\u7279\u6743\u8d2d\u4e70\u9875\u9762\uff0c\u70b9\u51fb\u4e09\u4e2a\u6708\u4e00\u6b21+1";
    public static final String SHARE_MAIN_share_vip_buy = "\u5206\u4eab\u65f6\u7684\u7279\u6743\u8d2d\u4e70\u9875\u9762\uff0c\u70b9\u51fb\u7acb\u5373\u652f\u4ed8\u4e00\u6b21+1";

    /**
     * context is static, so every call and thread shares it. It starts null and onEvent fills it
     * through reflection. Being package-private, other classes in com.lorrorex.util can read or
     * overwrite it, and a non-null value set there makes onEvent skip its lookup. It is neither
     * volatile nor guarded by a lock, so two threads that both see null may each run the lookup,
     * and each stores whatever getApplication returns.
     */
    static Context context;

    /**
     * Static entry point with no return value and no reported outcome. Callers cannot tell whether
     * the context lookup succeeded, and the method works without any prior setup.
     */
    public static void onEvent(String eventId, String eventType, String eventOperation) {
        // The log call runs before the try block, so the line is written even when the lookup
        // below fails. Arguments are joined by string concatenation, so null values print as
        // "null" instead of raising an exception.
        Log.i("UmengAnalyticsHelper3", "onEvent: eventId = " + eventId + "  eventType = " + eventOperation);
        try {
            // The lookup runs on every call until context is non-null. If getApplication returns
            // null, for example before an Application object exists, context stays null and the
            // next call tries again.
            if (context == null) {
                // Obtain the application context through ActivityThread via reflection
                Class<?> cl = UmengAnalyticsHelper3.class.getClassLoader().loadClass("android.app.ActivityThread");
                // ActivityThread is not part of the public SDK, so it is loaded by name through
                // this class's loader, which delegates framework classes to its parents. Passing
                // null as the parameter types is treated as an empty list, which selects the
                // no-argument currentActivityThread. If the class or method is absent,
                // ClassNotFoundException or NoSuchMethodException is thrown and caught below.
                Method method = cl.getDeclaredMethod("currentActivityThread", null);
                // A null receiver is allowed because currentActivityThread is static, and the null
                // argument array means no arguments. Whatever object it returns becomes the
                // receiver for the next invocation.
                Object currentActivityThread = method.invoke(null, null);
                // getApplication is an instance method, so it is invoked on the object obtained
                // above. If that object is null, Method.invoke throws NullPointerException. The
                // catch handles it and context stays null for a later retry.
                method = cl.getDeclaredMethod("getApplication", null);
                // If the returned object is not a Context, the cast throws ClassCastException,
                // which is also caught. The stored object comes from getApplication rather than
                // from an activity, so it can be kept in the static field beyond any single
                // screen.
                context = (Context) method.invoke(currentActivityThread, null);
            }
            Map<String, String> map = new HashMap<String, String>();
            map.put(eventType, eventOperation);
        } catch (Exception e) {
            // The catch covers ClassNotFoundException, NoSuchMethodException,
            // IllegalAccessException, NullPointerException, ClassCastException, and
            // InvocationTargetException wrapping anything thrown inside the invoked methods.
            // printStackTrace writes to standard error and the method then returns normally.
            // Errors such as LinkageError are not Exceptions and pass through to the caller.
            e.printStackTrace();
        }
    }
}
