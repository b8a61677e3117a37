/*
 * Offers static entry points that each fire one network request and return nothing. Each builds
 * its request the same way: the URL from the RequestUrl singleton, and the parameters from the
 * RequestParams singleton or from the caller. These are wrapped in a RequestObject with a numeric
 * kind (1, 2 or 3) and an optional file map, a response entity is attached, and the request goes
 * to a new RequestHelper through doService or doExecutor. Results go wherever RequestHelper
 * delivers the attached entity, so callers must look there, not at these methods.
 */
package com.oblavia.data;

import com.oblavia.data.model.respones.InitializeCjlpEntity;
import com.oblavia.data.model.respones.UserResponseEntity;
import com.oblavia.data.restapi.RequestParams;
import com.oblavia.data.restapi.RequestUrl;
import com.oblavia.framework.entity.BaseResponseEntity;
import com.oblavia.framework.network.RequestHelper;
import com.oblavia.framework.network.RequestObject;
import com.oblavia.hunger.data.entity.AdControlEntity;
import com.oblavia.hunger.data.entity.GameDetailEntity;
import com.oblavia.hunger.data.entity.HotGameEntity;
import com.oblavia.hunger.data.entity.InitializeAd;
import com.oblavia.hunger.data.entity.InitializeLpdsEntity;
import com.oblavia.hunger.data.entity.LogoutCancelEntity;
import com.oblavia.hunger.data.entity.LogoutEntity;
import com.oblavia.hunger.data.entity.LogoutInfoEnvity;
import com.oblavia.hunger.data.entity.LogoutStatusEntity;
import com.oblavia.hunger.data.entity.MsgCodeEntity;
import com.oblavia.hunger.data.entity.RecommendAdEntity;
import com.oblavia.hunger.data.entity.RecommondEntity;
import com.oblavia.hunger.data.entity.RecordViewInfoEntity;
import com.oblavia.hunger.data.entity.ServiceTimeEntity;
import com.oblavia.hunger.data.entity.SharePlayerSquareEntity;
import com.oblavia.hunger.data.entity.ShareVideoEntity;
import com.oblavia.hunger.data.entity.ShoppingTabEntity;
import com.oblavia.hunger.data.entity.TriggerRewardEntity;
import com.oblavia.hunger.data.entity.UserEntity;
import com.oblavia.hunger.data.entity.UserProfilePersonalInformationEntity;
import com.oblavia.hunger.data.entity.VideoCommentListEntity;
import com.oblavia.hunger.data.respone.LoginRespone;
import com.oblavia.hunger.data.respone.ShoppingResponese;
import com.oblavia.hunger.data.respone.VerifyCodeRespone;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Has no instance state. Every method creates its own helper and request object, so calls don't
 * share objects within this class.
 */
public class DataManager {
    /**
     * The class's simple name, public and reassignable.
     */
    public static String TAG = DataManager.class.getSimpleName();

    /**
     * 游戏详情
     */
    public static void gameDetail(String id) {
        // The id goes straight to RequestParams.gameDetail. The request is kind 1 with no files
        // and is sent by doService. It is one of five methods here that use doService; the rest
        // use doExecutor.
        RequestHelper<String> requestHelper = new RequestHelper<>();
        String url = RequestUrl.getInstance().gameDetail();
        Map<String, Object> params = RequestParams.getInstance().gameDetail(id);
        RequestObject requestObject = new RequestObject(1, url, params, null);
        requestObject.setEntity(new GameDetailEntity());
        requestHelper.doService(requestObject);
    }

    /**
     * 闪购
     */
    public static void getShoppingList(int page, String goodsStatus, int pageSize) {
        // page, goodsStatus and pageSize pass to the params builder in that order. The request is
        // kind 2 and is answered into a ShoppingResponese.
        RequestHelper<String> requestHelper = new RequestHelper<>();
        String url = RequestUrl.getInstance().getShoppingList();
        Map<String, Object> params = RequestParams.getInstance().getShoppingList(page, goodsStatus, pageSize);
        RequestObject requestObject = new RequestObject(2, url, params, null);
        requestObject.setEntity(new ShoppingResponese());
        requestHelper.doExecutor(requestObject);
    }

    /**
     * 广告控制，初始化地址
     */
    public static void initializeCjlp() {
        // Uses a raw RequestHelper. The params come from initCjlp, the same builder shared by the
        // test variant and the ad-control request below.
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().initializeCjlp();
        Map<String, Object> params = RequestParams.getInstance().initCjlp();
        RequestObject requestObject = new RequestObject(1, url, params, null);
        requestObject.setEntity(new InitializeCjlpEntity());
        requestHelper.doExecutor(requestObject);
    }

    /**
     * 广告控制，初始化地址
     */
    public static void initializeCjlpTest() {
        // Identical to initializeCjlp except for the URL, which comes from initializeCjlpTest. The
        // params builder and entity type are the same.
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().initializeCjlpTest();
        Map<String, Object> params = RequestParams.getInstance().initCjlp();
        RequestObject requestObject = new RequestObject(1, url, params, null);
        requestObject.setEntity(new InitializeCjlpEntity());
        requestHelper.doExecutor(requestObject);
    }

    /**
     * 广告控制开关
     */
    public static void initializeAdControl() {
        // Reuses the initCjlp params, but pairs them with the ad-control URL and an
        // AdControlEntity.
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().getAdControl();
        Map<String, Object> params = RequestParams.getInstance().initCjlp();
        RequestObject requestObject = new RequestObject(1, url, params, null);
        requestObject.setEntity(new AdControlEntity());
        requestHelper.doExecutor(requestObject);
    }

    /**
     * 广告位ID初始化
     */
    public static void initializeAd() {
        // The params come from initAd, which takes no arguments. The URL method is initializaAd,
        // spelled as it stands.
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().initializaAd();
        Map<String, Object> params = RequestParams.getInstance().initAd();
        RequestObject requestObject = new RequestObject(1, url, params, null);
        requestObject.setEntity(new InitializeAd());
        requestHelper.doExecutor(requestObject);
    }

    /**
     * 客服电话
     */
    public static void getServiceTime() {
        // This is the only method that passes a null params map, so the request carries only what
        // RequestHelper adds.
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().getServiceTime();
        RequestObject requestObject = new RequestObject(1, url, null, null);
        requestObject.setEntity(new ServiceTimeEntity());
        requestHelper.doExecutor(requestObject);
    }

    /***********************229主播端接口*******************************************************************************/

    /**
     * 初始化
     * 明确是Map<String, Object>类型
     */
    public static void initializeLpds_229() {
        // The helper is created with a Map<String, Object> type argument but stored in a raw
        // variable, so the type argument does not constrain what is attached.
        RequestHelper requestHelper = new RequestHelper<Map<String, Object>>();
        String url = RequestUrl.getInstance().initializaLpds_229();
        Map<String, Object> params = RequestParams.getInstance().initParameter();
        RequestObject requestObject = new RequestObject(1, url, params, null);
        requestObject.setEntity(new InitializeLpdsEntity());
        requestHelper.doExecutor(requestObject);
    }


    /**
     * 获取cjlp用户信息
     */
    public static void cjlpUser(String cjlp_uid, String c211_2_token) {
        // The uid and token are passed in that order to cjlpUser, and the request is sent by
        // doService as kind 1.
        RequestHelper requestHelper = new RequestHelper<UserResponseEntity>();
        String url = RequestUrl.getInstance().cjlpUser();
        Map<String, Object> params = RequestParams.getInstance().cjlpUser(cjlp_uid, c211_2_token);
        RequestObject requestObject = new RequestObject(1, url, params, null);
        requestObject.setEntity(new UserResponseEntity());
        requestHelper.doService(requestObject);
    }


    /**
     * cjlp手机验证码
     */
    public static void cjlpPhoneCode(Map<String, Object> params) {
        // The caller builds the whole params map, which is used unchanged. The request is kind 2
        // and is sent by doService.
        RequestHelper requestHelper = new RequestHelper<MsgCodeEntity>();
        String url = RequestUrl.getInstance().cjlpPhoneCode();
        RequestObject requestObject = new RequestObject(2, url, params, null);
        requestObject.setEntity(new MsgCodeEntity());
        requestHelper.doService(requestObject);
    }


    /**
     * cjlp登录
     */
    public static void cjlpLogin(Map<String, Object> params) {
        // The caller supplies the params, as with the phone-code request, and the kind is 2. The
        // attached entity is a LoginRespone; the MsgCodeEntity type argument is dropped because
        // the variable is raw.
        RequestHelper requestHelper = new RequestHelper<MsgCodeEntity>();
        String url = RequestUrl.getInstance().cjlpLogin();
        RequestObject requestObject = new RequestObject(2, url, params, null);
        requestObject.setEntity(new LoginRespone());
        requestHelper.doService(requestObject);
    }


    /**
     * cjlp验证验证码
     */
    public static void cjlpVerifyCode(Map<String, Object> params) {
        // Also takes caller-built params, but is kind 1, unlike the kind 2 used for the phone-code
        // and login requests.
        RequestHelper requestHelper = new RequestHelper<>();
        String url = RequestUrl.getInstance().cjlpVerifyCode();
        RequestObject requestObject = new RequestObject(1, url, params, null);
        requestObject.setEntity(new VerifyCodeRespone());
        requestHelper.doService(requestObject);
    }


    /**
     * 201.发送消息
     */
    public static void associate201_2(String type, String msg_body, BaseResponseEntity baseResponseEntity) {
        // This is the only method where the caller supplies the response entity. The caller's
        // object goes to setEntity instead of a new one, so the caller decides which entity type
        // receives the result.
        RequestHelper requestHelper = new RequestHelper<>();
        String url = RequestUrl.getInstance().associate201();
        Map<String, Object> params = RequestParams.getInstance().associate201(type, msg_body);
        RequestObject requestObject = new RequestObject(1, url, params, null);
        requestObject.setEntity(baseResponseEntity);
        requestHelper.doExecutor(requestObject);
    }

    /**
     * 热门游戏列表
     */
    public static void hotGameList2() {
        // The params builder takes no arguments, so every call sends the same parameter set that
        // RequestParams produces.
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().hotGameList();
        Map<String, Object> params = RequestParams.getInstance().hotGameList();
        RequestObject requestObject = new RequestObject(1, url, params, null);
        requestObject.setEntity(new HotGameEntity());
        requestHelper.doExecutor(requestObject);
    }

    /**
     * 保存主播个人信息
     */
    public static void userProfilePersonalInformation(String avatar_url, String nickname) {
        // avatar_url and nickname go in that order to the capitalised RequestParams method. The
        // request is kind 2, answered into a UserProfilePersonalInformationEntity.
        RequestHelper requestHelper = new RequestHelper<>();
        String url = RequestUrl.getInstance().userProfilePersonalInformation();
        Map<String, Object> params = RequestParams.getInstance().UserProfilePersonalInformation(avatar_url, nickname);
        RequestObject requestObject = new RequestObject(2, url, params, null);
        requestObject.setEntity(new UserProfilePersonalInformationEntity());
        requestHelper.doExecutor(requestObject);
    }

    /**
     * 上传主播照片
     */
    public static void userProfileUploadAvatar(String avatar_file_base64, File file) {
        // The base64 text travels in params, while the File goes in a separate map under the key
        // "avater", spelled as it stands. This is the only request with a non-null file map and
        // the only one of kind 3.
        RequestHelper requestHelper = new RequestHelper<>();
        String url = RequestUrl.getInstance().userProfileUploadAvatar();
        Map<String, Object> params = RequestParams.getInstance().UserProfileUploadAvatar(avatar_file_base64);
        Map<String, File> files = new HashMap<>();
        files.put("avater", file);
        RequestObject requestObject = new RequestObject(3, url, params, files);
        requestObject.setEntity(new UserEntity());
        requestHelper.doExecutor(requestObject);
    }

    /**
     * 分享主播广场视频
     */
    public static void sharePlayerSquare(String view_history_id) {
        // The single view_history_id becomes the params. The request is kind 1 with a
        // SharePlayerSquareEntity.
        RequestHelper requestHelper = new RequestHelper<>();
        String url = RequestUrl.getInstance().sharePlayerSquare();
        Map<String, Object> params = RequestParams.getInstance().sharePlayerSquare(view_history_id);
        RequestObject requestObject = new RequestObject(1, url, params, null);
        requestObject.setEntity(new SharePlayerSquareEntity());
        requestHelper.doExecutor(requestObject);
    }

    /**
     * 触发奖励
     */
    public static void triggerReward(String background_id, String action_type, String extra_uid, String platform_type) {
        // A fixed "a_lpds" is inserted as the fourth argument. The builder therefore receives
        // background_id, action_type, extra_uid, "a_lpds", platform_type in that order.
        RequestHelper requestHelper = new RequestHelper<>();
        String url = RequestUrl.getInstance().triggerReward();
        Map<String, Object> params = RequestParams.getInstance().triggerReward(background_id, action_type, extra_uid, "a_lpds", platform_type);
        RequestObject requestObject = new RequestObject(1, url, params, null);
        requestObject.setEntity(new TriggerRewardEntity());
        requestHelper.doExecutor(requestObject);
    }

    /**
     * 视频评论列表-211接口
     */
    public static void videoCommentList211(String video_id, String page_key, int page) {
        // The int page is turned into a String by concatenation, so page 3 is sent as "3".
        // video_id and page_key pass unchanged.
        RequestHelper requestHelper = new RequestHelper<>();
        String url = RequestUrl.getInstance().videoCommentList211();
        Map<String, Object> params = RequestParams.getInstance().videoCommentList(video_id, page_key, page + "");
        RequestObject requestObject = new RequestObject(1, url, params, null);
        requestObject.setEntity(new VideoCommentListEntity());
        requestHelper.doExecutor(requestObject);
    }

    /**
     * 视频评论保存
     */
    public static void videoComRecommend(String content, int view_history_id) {
        // This method takes view_history_id as an int, while the related methods take it as a
        // String. The request is kind 2.
        RequestHelper requestHelper = new RequestHelper<RecommondEntity>();
        String url = RequestUrl.getInstance().videoComRecommend();
        Map<String, Object> params = RequestParams.getInstance().videoComRecommend(content, view_history_id);
        RequestObject requestObject = new RequestObject(2, url, params, null);
        requestObject.setEntity(new RecommondEntity());
        requestHelper.doExecutor(requestObject);
    }


    /**
     * 视频评论-关闭广告
     */
    public static void videoComRecommendAd(String view_history_id) {
        // The URL comes from videoComRecommend2, not videoComRecommend. The request is kind 1 and
        // takes view_history_id as a String.
        RequestHelper requestHelper = new RequestHelper<RecommendAdEntity>();
        String url = RequestUrl.getInstance().videoComRecommend2();
        Map<String, Object> params = RequestParams.getInstance().videoComRecommendAd(view_history_id);
        RequestObject requestObject = new RequestObject(1, url, params, null);
        requestObject.setEntity(new RecommendAdEntity());
        requestHelper.doExecutor(requestObject);
    }

    /**
     * 分享视频
     */
    public static void shareVideoPlayer(String view_history_id) {
        // view_history_id goes to shareVideoPlayer. The request is kind 1 with a ShareVideoEntity.
        RequestHelper requestHelper = new RequestHelper<ShareVideoEntity>();
        String url = RequestUrl.getInstance().shareVideoPlayer();
        Map<String, Object> params = RequestParams.getInstance().shareVideoPlayer(view_history_id);
        RequestObject requestObject = new RequestObject(1, url, params, null);
        requestObject.setEntity(new ShareVideoEntity());
        requestHelper.doExecutor(requestObject);
    }


    /**
     * 视频查看历史记录
     */
    public static void recordViewInfo(String user_id, int task_duration, String video_id) {
        // user_id, task_duration and video_id pass in that order. The request is kind 2.
        RequestHelper requestHelper = new RequestHelper<RecordViewInfoEntity>();
        String url = RequestUrl.getInstance().recordViewInfo();
        Map<String, Object> params = RequestParams.getInstance().recordViewInfo(user_id, task_duration, video_id);
        RequestObject requestObject = new RequestObject(2, url, params, null);
        requestObject.setEntity(new RecordViewInfoEntity());
        requestHelper.doExecutor(requestObject);
    }


    /**
     * 注销须知接口
     */
    public static void getLogoutInfo() {
        // The params builder takes no arguments. The request is kind 1 with a LogoutInfoEnvity,
        // spelled as it stands.
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().getLogoutInfoUrl();
        Map<String, Object> params = RequestParams.getInstance().getLogoutInfoParams();
        RequestObject requestObject = new RequestObject(1, url, params, null);
        requestObject.setEntity(new LogoutInfoEnvity());
        requestHelper.doExecutor(requestObject);
    }

    /**
     * 注销状态接口
     */
    public static void getLogoutStatus(String user_id) {
        // The status check is kind 1, while logoutMember and logoutCancel, which take the same
        // user_id, use kind 2.
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().getLogoutStatusUrl();
        Map<String, Object> params = RequestParams.getInstance().getLogoutStatusParams(user_id);
        RequestObject requestObject = new RequestObject(1, url, params, null);
        requestObject.setEntity(new LogoutStatusEntity());
        requestHelper.doExecutor(requestObject);
    }

    /**
     * 用户注销
     */
    public static void logoutMember(String user_id) {
        // Sends user_id to the logout params builder as kind 2. The result lands in a
        // LogoutEntity.
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().getLogoutUrl();
        Map<String, Object> params = RequestParams.getInstance().getLogoutParams(user_id);
        RequestObject requestObject = new RequestObject(2, url, params, null);
        requestObject.setEntity(new LogoutEntity());
        requestHelper.doExecutor(requestObject);
    }

    /**
     * 撤消注销
     */
    public static void logoutCancel(String user_id) {
        // Mirrors logoutMember with the cancel URL and params, still kind 2, answered into a
        // LogoutCancelEntity.
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().getLogoutCancelUrl();
        Map<String, Object> params = RequestParams.getInstance().getLogoutCancelParams(user_id);
        RequestObject requestObject = new RequestObject(2, url, params, null);
        requestObject.setEntity(new LogoutCancelEntity());
        requestHelper.doExecutor(requestObject);
    }

    /**
     * 闪购tab
     */
    public static void getShoppingTab() {
        // The params builder takes no arguments, yet the request is kind 2, the same as the
        // shopping list.
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().getShoppingTab();
        Map<String, Object> params = RequestParams.getInstance().getShoppingTab();
        RequestObject requestObject = new RequestObject(2, url, params, null);
        requestObject.setEntity(new ShoppingTabEntity());
        requestHelper.doExecutor(requestObject);
    }

    /**
     * 短信接口
     */
    public static void getChuanglanSmsCode(String user_id) {
        // Attaches a plain BaseResponseEntity, not a dedicated subclass. user_id is the only
        // input, and the request is kind 2.
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().getChuanglanSmsCode();
        Map<String, Object> params = RequestParams.getInstance().getChuanglanSmsCode(user_id);
        RequestObject requestObject = new RequestObject(2, url, params, null);
        requestObject.setEntity(new BaseResponseEntity());
        requestHelper.doExecutor(requestObject);
    }

}
