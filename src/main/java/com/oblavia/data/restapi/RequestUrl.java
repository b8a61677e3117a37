/*
 * Builds the app's request addresses as strings. Every method returns a fresh concatenation, and
 * nothing is cached except the single instance. BaseSYSJ is an instance field, so callers reach it
 * and the methods through getInstance(). Path segments after the base differ between groups, for
 * example Cjlp100/Index for start-up and Cjlp100/Cancellation for account deletion.
 */
package com.oblavia.data.restapi;

/**
 * 请求地址仓库
 * <p>
 * Every address is the app server's base plus a path. BaseSYSJ ends with "/" because Retrofit
 * requires it of a base URL. The agreement pages already carry a query, so callers append
 * "&target=...&channel=..." to them.
 */
public class RequestUrl {

    /**
     * 应用服务器
     */
    public final String BaseSYSJ = "http://apps.service.example/";

    private static RequestUrl instance;
    private static Object syncObject = new Object();

    /**
     * Created lazily on the first call. The second null check inside the lock stops two threads
     * that both saw null from each creating an instance.
     */
    public static RequestUrl getInstance() {
        if (instance == null) {
            synchronized (syncObject) {
                if (instance == null) {
                    instance = new RequestUrl();
                }
            }
        }
        return instance;
    }

    /***********************初始化 / 广告控制*******************************************************************************/

    public String initializeCjlp() {
        return BaseSYSJ + "Cjlp100/Index/initialize";
    }

    /**
     * Same answer as initializeCjlp, from the server's test configuration.
     */
    public String initializeCjlpTest() {
        return BaseSYSJ + "Cjlp100/Index/initializeTest";
    }

    /**
     * Like the other Index addresses, this one differs from initializeCjlp only in its last
     * segment.
     */
    public String getAdControl() {
        return BaseSYSJ + "Cjlp100/Index/adControl";
    }

    public String initializaAd() {
        return BaseSYSJ + "Cjlp100/Index/initializeAd";
    }

    public String getServiceTime() {
        return BaseSYSJ + "Cjlp100/Index/serviceTime";
    }

    /**
     * ResponseHandler compares response urls with this one to save the initialization setting.
     */
    public String initializaLpds_229() {
        // The only start-up address under Lpds229 rather than Cjlp100.
        return BaseSYSJ + "Lpds229/Index/initialization";
    }

    /***********************用户*******************************************************************************/

    public String cjlpUser() {
        // The member addresses below share Cjlp100/CjlpMember, and only the last segment picks the
        // action.
        return BaseSYSJ + "Cjlp100/CjlpMember/memberInfo";
    }

    public String cjlpPhoneCode() {
        return BaseSYSJ + "Cjlp100/CjlpMember/phoneCode";
    }

    public String cjlpLogin() {
        return BaseSYSJ + "Cjlp100/CjlpMember/phoneLogin";
    }

    public String cjlpVerifyCode() {
        return BaseSYSJ + "Cjlp100/CjlpMember/verifyCode";
    }

    public String getChuanglanSmsCode() {
        // Lies under Cjlp100/Message rather than CjlpMember, unlike the other user addresses
        // before it.
        return BaseSYSJ + "Cjlp100/Message/smsCode";
    }

    public String userProfilePersonalInformation() {
        // The profile addresses use the Lpds229/UserProfile path, not Cjlp100.
        return BaseSYSJ + "Lpds229/UserProfile/personalInformation";
    }

    public String userProfileUploadAvatar() {
        return BaseSYSJ + "Lpds229/UserProfile/uploadAvatar";
    }

    /***********************注销*******************************************************************************/

    public String getLogoutInfoUrl() {
        // The four account deletion addresses share Cjlp100/Cancellation and differ only in their
        // last segment.
        return BaseSYSJ + "Cjlp100/Cancellation/info";
    }

    public String getLogoutStatusUrl() {
        return BaseSYSJ + "Cjlp100/Cancellation/status";
    }

    public String getLogoutUrl() {
        return BaseSYSJ + "Cjlp100/Cancellation/logout";
    }

    public String getLogoutCancelUrl() {
        return BaseSYSJ + "Cjlp100/Cancellation/cancel";
    }

    /***********************发现 / 视频*******************************************************************************/

    public String getShoppingTab() {
        // Both shop addresses share Cjlp100/Shop.
        return BaseSYSJ + "Cjlp100/Shop/tab";
    }

    public String getShoppingList() {
        return BaseSYSJ + "Cjlp100/Shop/goodsList";
    }

    public String hotGameList() {
        // From here on the addresses mix several prefixes (Sysj201, Sysj203, Sysj211 and Lpds229),
        // so the prefix cannot be assumed from the group.
        return BaseSYSJ + "Sysj211/Game/hotGameList";
    }

    public String gameDetail() {
        return BaseSYSJ + "Sysj211/Game/gameDetail";
    }

    public String associate201() {
        return BaseSYSJ + "Sysj201/Search/associate";
    }

    public String srtList203() {
        return BaseSYSJ + "Sysj203/Subtitle/srtList";
    }

    public String videoCommentList211() {
        return BaseSYSJ + "Sysj211/Comment/videoCommentList";
    }

    public String videoComRecommend() {
        return BaseSYSJ + "Sysj211/Comment/recommend";
    }

    public String videoComRecommend2() {
        // Differs from videoComRecommend only in the last segment: recommendAd instead of
        // recommend.
        return BaseSYSJ + "Sysj211/Comment/recommendAd";
    }

    public String shareVideoPlayer() {
        return BaseSYSJ + "Sysj211/Video/shareVideo";
    }

    public String recordViewInfo() {
        return BaseSYSJ + "Sysj211/Video/recordViewInfo";
    }

    public String sharePlayerSquare() {
        return BaseSYSJ + "Lpds229/PlayerSquare/share";
    }

    public String triggerReward() {
        return BaseSYSJ + "Sysj211/Reward/triggerReward";
    }

    /***********************协议页面*******************************************************************************/

    /**
     * 隐私政策
     */
    public String yinShiZhengChe() {
        return BaseSYSJ + "home/agreement/index?type=privacy";
    }

    /**
     * 服务协议
     */
    public String fuWuXieYi() {
        return BaseSYSJ + "home/agreement/index?type=service";
    }

    /**
     * 会员服务协议
     */
    public String vipServiceAgreement() {
        return BaseSYSJ + "home/agreement/index?type=vip";
    }

    /**
     * 个人信息收集清单
     */
    public String personalInformationUrl() {
        return BaseSYSJ + "home/agreement/index?type=personal_information";
    }

    /**
     * 第三方数据共享清单
     */
    public String dataShareUrl() {
        return BaseSYSJ + "home/agreement/index?type=data_share";
    }

    /**
     * 备案查询, the public filing registry (not this app's server)
     */
    public String beiAnUrl() {
        // The only address not built from BaseSYSJ, so changing the base does not move it.
        return "https://beian.example/";
    }
}
