/*
 * Builds the parameter maps sent with REST requests, one method per call, each returning a new
 * mutable HashMap that the caller can add to. Device and version fields come from the static
 * androidVersion, which createMap and several builders reuse. A few builders also read login state
 * from PreferencesHepler or the app channel from the analytics helper. The class is a lazily
 * created singleton but keeps no per-request state, so maps from separate calls are independent.
 */
package com.oblavia.data.restapi;

import android.os.Build;

import com.oblavia.data.preferences.PreferencesHepler;
import com.oblavia.framework.AppManager;
import com.oblavia.framework.image.MD5Util;
import com.oblavia.hunger.helper.UmengAnalyticsHelper;
import com.oblavia.utils.ScreenUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数仓库
 */
public class RequestParams {

    /**
     * Same value as the a_cjlp literal that the builders below write directly into their target
     * fields.
     */
    public final static String CJLP = "a_cjlp";
    /**
     * Prefix that cjlpGetMsgCode puts before the phone number to form its key field.
     */
    private static String passwordKey = "YOUR_PASSWORD_KEY";

    private static RequestParams instance;
    private static Object syncObject = new Object();

    /**
     * Lazily creates the single instance, locking on syncObject only while instance is still null.
     */
    public static RequestParams getInstance() {
        if (instance == null) {
            synchronized (syncObject) {
                if (instance == null) {
                    instance = new RequestParams();
                }
            }
        }
        return instance;
    }

    /**
     * Every value except gameId is fixed, so each game detail request carries the same app,
     * platform, client and empty agent fields.
     */
    public Map<String, Object> gameDetail(String gameId) {
        int appId = 100;// 推广id
        int from = 3;// 平台：2、ios   3 android
        String agent = "";// 代理id，默认可为空
        int clientId = 125;//渠道id
        Map<String, Object> map = new HashMap<>();
        map.put("gameid", gameId);
        map.put("appid", appId);
        map.put("from", from);
        map.put("clientid", clientId);
        map.put("agent", agent);
        return map;
    }

    public Map<String, Object> srtList203(String video_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("video_id", video_id);
        return map;
    }

    /**
     * Adds the device and version fields from androidVersion plus a fixed clientType of android.
     */
    public Map<String, Object> shareVideoPlayer(String video_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("video_id", video_id);
        androidVersion(map);
        map.put("clientType","android");
        return map;
    }

    public Map<String, Object> associate201(String classType, String keyWord) {
        Map<String, Object> map = new HashMap<>();
        map.put("classType", classType);
        map.put("keyWord", keyWord);
        return map;
    }

    /**
     * The order argument is sent under the key type, not order.
     */
    public Map<String, Object> getShoppingList(int page, String title, int order) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("title", title);
        map.put("type", order);
        return map;
    }

    public Map<String, Object> hotGameList() {
        return new HashMap<>();
    }
    public Map<String, Object> sharePlayerSquare(String member_id){
        Map<String, Object> map = new HashMap<>();
        map.put("member_id",member_id);
        return map;
    }

    /**
     * Adds the app version strings, device manufacturer, SDK level, and screen height and width
     * measured from the application context held by AppManager. Being static, it can fill any map;
     * createMap, shareVideoPlayer, UserProfilePersonalInformation and videoComRecommendAd all call
     * it.
     */
    public static final void androidVersion(Map<String, Object> map) {
        map.put("current_version", "1.4.2.3");
        map.put("version_code", String.valueOf(20260120));
        map.put("manufacturer", android.os.Build.MANUFACTURER);
        map.put("android_sdk", Build.VERSION.SDK_INT);
        map.put("p_height", ScreenUtil.getScreenHeight(AppManager.getInstance().getContext()));
        map.put("P_width", ScreenUtil.getScreenWidth(AppManager.getInstance().getContext()));
    }
    /**
     * The key value is passwordKey followed directly by the telephone string with no separator;
     * the phone is not sent as a field of its own.
     */
    public Map<String, Object> cjlpGetMsgCode(String telephone) {
        Map<String, Object> map = new HashMap();
        map.put("key", passwordKey + telephone);
        map.put("target", "a_cjlp");
        return map;
    }

    public Map<String, Object> videoCommentList(String video_id, String member_id, String page) {
        Map<String, Object> map = new HashMap<>();
        map.put("video_id", video_id);
        map.put("member_id", member_id);
        map.put("page", page);
        return map;
    }

    /**
     * The a_cjlp argument is sent under the key flag.
     */
    public Map<String, Object> triggerReward(String member_id, String hook, String task_id, String target, String a_cjlp) {
        Map<String, Object> map = new HashMap<>();
        map.put("member_id", member_id);
        map.put("hook", hook);
        map.put("task_id", task_id);
        map.put("target", target);
        map.put("flag", a_cjlp);
        return map;
    }

    public Map<String, Object> cjlpLogin(String phone, String code) {
        return new HashMap<>();
    }

    public Map<String, Object> cjlpUser(String member_id, String user_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("member_id", member_id);
        map.put("user_id", user_id);
        return map;
    }


    /**
     * Starts from createMap, so the device fields are included; the phone argument is sent as
     * member_id.
     */
    public Map<String, Object> videoComRecommend(String phone, int page) {
        Map<String, Object> map = createMap();
        map.put("member_id", phone);
        map.put("page", page);
        return map;
    }

    public Map<String, Object> UserProfilePersonalInformation(String id, String member_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", id);
        map.put("member_id", member_id);
        androidVersion(map);
        return map;
    }

    /**
     * initParameter and initCjlp build identical maps; the channel is read from the analytics
     * helper at call time.
     */
    public Map<String, Object> initParameter() {
        Map<String, Object> map = new HashMap();
        map.put("current_version", "1.4.2.3");
        map.put("version_code", String.valueOf(20260120));
        map.put("channel", UmengAnalyticsHelper.getChannel2());
        map.put("target", "a_cjlp");
        return map;
    }

    public Map<String, Object> initCjlp() {
        Map<String, Object> map = new HashMap();
        map.put("current_version", "1.4.2.3");
        map.put("version_code", String.valueOf(20260120));
        map.put("channel", UmengAnalyticsHelper.getChannel2());
        map.put("target", "a_cjlp");
        return map;
    }

    public static final Map<String, Object> createMap(){
        HashMap<String,Object> hashMap = new HashMap<>();
        androidVersion(hashMap);
        return hashMap;
    }

    public Map<String, Object> videoComRecommendAd(String id) {
        Map<String, Object> param = new HashMap<>();
        androidVersion(param);
        param.put("member_id", id);
        return param;
    }

    /**
     * memberId is added only while logged in, so anonymous views send only the video fields;
     * skipNum goes out as jumpNum and pnum as viewPercentage.
     */
    public Map<String, Object> recordViewInfo(String videoId,int skipNum,String pnum) {
        Map<String, Object> map = new HashMap<>();
        if(PreferencesHepler.getInstance().isLogin())
            map.put("memberId",PreferencesHepler.getInstance().getMember_id());
        map.put("videoId",videoId);
        map.put("jumpNum",skipNum);
        map.put("viewPercentage",pnum);
        return map;
    }

    public Map<String, Object> UserProfileUploadAvatar(String id) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        return param;
    }

    public Map<String, Object> getMember_id(String member_id) {
        Map<String, Object> param = new HashMap<>();
        param.put("member_id", member_id);
        return param;
    }

    public Map<String, Object> getLogoutInfoParams() {
        Map<String, Object> param = new HashMap<>();
        param.put("target", "a_cjlp");
        return param;
    }

    /**
     * getLogoutStatusParams, getLogoutParams and getLogoutCancelParams each send only member_id.
     */
    public Map<String, Object> getLogoutStatusParams(String id) {
        Map<String, Object> param = new HashMap<>();
        param.put("member_id", id);
        return param;
    }

    public Map<String, Object> getLogoutParams(String id) {
        Map<String, Object> param = new HashMap<>();
        param.put("member_id", id);
        return param;
    }

    public Map<String, Object> getLogoutCancelParams(String id) {
        Map<String, Object> param = new HashMap<>();
        param.put("member_id", id);
        return param;
    }

    public Map<String, Object> getShoppingTab(){
        return new HashMap<>();
    }

    public Map<String, Object> initAd() {
        Map<String, Object> map = new HashMap();
        map.put("platform", "android");
        map.put("target", "a_cjlp");
        map.put("current_version", "1.4.2.3");
        return map;
    }
    /**
     * The key is computed from the phone by MD5Util, and the raw phone number is not included; the
     * verify method below builds exactly the same map.
     */
    public Map<String, Object> getChuanglanSmsCode(String phone) {
        Map<String, Object> map = new HashMap();
        map.put("platform", "android");
        map.put("target", "a_cjlp");
        map.put("current_version", "1.4.2.3");
        map.put("key", MD5Util.getChuangLanKey(phone));
        return map;
    }

    public Map<String, Object> verifyChuangLanCode(String phone) {
        Map<String, Object> map = new HashMap();
        map.put("platform", "android");
        map.put("target", "a_cjlp");
        map.put("current_version", "1.4.2.3");
        map.put("key", MD5Util.getChuangLanKey(phone));
        return map;
    }
}
