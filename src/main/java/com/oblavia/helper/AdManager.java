/*
 * Singleton that loads splash ads from two SDKs (CSJ and GDT) and native ads through
 * NativeAdManager, sending every splash event into the one CjlpAdListener held in mListener.
 * Callbacks read mListener when they fire, so set the listener before loading; events that arrive
 * while it is null are only logged. Native ads go through realLoadAd, which checks the cached
 * per-location switch and a channel check, then orders the SDKs with getAdSorts from cached
 * ad-control data. Location ids are the strings 81 to 85.
 */
package com.oblavia.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.briretra.advert.NativeAdManager;
import com.briretra.advert.base.BaseAdFragment;
import com.briretra.advert.interfase.AdLoadCompletedListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.oblavia.data.preferences.PreferencesHepler;
import com.oblavia.hunger.data.entity.DataItem;
import com.oblavia.hunger.helper.UmengAnalyticsHelper;
import com.oblavia.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.xutils.common.util.LogUtil;

/**
 * description：广告管理类<br>
 */
public class AdManager {


    /**
     * Logs the download lifecycle of a download-type CSJ splash ad; loadCsjSplashAd attaches a new
     * instance to each rendered ad, so hasShow is tracked per ad.
     */
    public static class SplashDownloadListener implements TTAppDownloadListener {

        /**
         * Stops onDownloadActive, which fires repeatedly as bytes arrive, from logging more than
         * once per instance.
         */
        private boolean hasShow = false;


        @Override
        public void onIdle() {

            LogUtil.e("csj.onIdle...");
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes,
                                     String fileName, String appName) {
            if (!hasShow) {
                LogUtil.e("csj.下载中...");
                hasShow = true;
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes,
                                     String fileName, String appName) {

            LogUtil.e("csj.下载暂停...");
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes,
                                     String fileName, String appName) {

            LogUtil.e("csj.下载失败...");
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName,
                                       String appName) {

            LogUtil.e("csj.下载完成...");
        }

        @Override
        public void onInstalled(String fileName, String appName) {

            LogUtil.e("csj.安装完成...");
        }
    }

    /**
     * Common event interface that both splash paths report to. onNoAD receives the SDK's error
     * code, or -1 when loadCsjSplashAd gets a null activity or container. onADTick, onADExposure,
     * onAdLoaded and onADClicked are raised only by the GDT path, and callCustomCountdownButton
     * only by the CSJ path.
     */
    public interface CjlpAdListener {
        void onNoAD(int error);

        void onADDismissed();

        void onAdShown();

        void onADClicked();

        void onADTick(long millisUntilFinished);

        void onADExposure();

        void onAdLoaded();

        /**
         * 自定义倒计时按钮
         */
        void callCustomCountdownButton(Boolean isCustomCountdown, CSJSplashAd ad);
    }

    /**
     * Shared by every load on the singleton; each set replaces the previous listener, so two
     * screens loading at once both report to whichever listener was set last.
     */
    private CjlpAdListener mListener;

    /**
     * INSTANCE is built when getInstance first touches this holder class, which gives lazy
     * one-time creation without explicit locking.
     */
    private static class AdManagerInstance {
        private static AdManager INSTANCE = new AdManager();
    }

    private AdManager() {

    }

    public static AdManager getInstance() {
        return AdManagerInstance.INSTANCE;
    }

    /**
     * 加载广点通广告
     *
     * @param context         上下文
     * @param adContainer     广告包裹容器
     * @param posId           广告位Id
     * @param fetchDelay      拉取广告数据超时时间
     * @return 广点通开屏广告对象
     */
    public SplashAD loadGdtAd(Context context, ViewGroup adContainer, String posId, int fetchDelay) {
        // Each GDT callback logs, then forwards to mListener if one is set; onADPresent maps to
        // onAdShown, and onADLoaded maps to onAdLoaded with its long argument dropped.
        SplashADListener splashAdListener = new SplashADListener() {
            @Override
            public void onADDismissed() {
                Log.e("AdManager", "gdt_onADDismissed");
                if (mListener != null) {
                    mListener.onADDismissed();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // Code and message are joined with no separator, so code 4011 with message
                // "timeout" logs as 4011timeout.
                Log.e("AdManager", "gdt_onNoAD：" + adError.getErrorCode() + adError.getErrorMsg());
                if (mListener != null) {
                    mListener.onNoAD(adError.getErrorCode());
                }
            }

            @Override
            public void onADPresent() {
                Log.e("AdManager", "gdt_onADPresent");
                if (mListener != null) {
                    mListener.onAdShown();
                }
            }

            @Override
            public void onADClicked() {
                Log.e("AdManager", "gdt_onADClicked");
                if (mListener != null) {
                    mListener.onADClicked();
                }
            }

            @Override
            public void onADTick(long l) {
                Log.e("AdManager", "gdt_onADTick");
                if (mListener != null) {
                    mListener.onADTick(l);
                }
            }

            @Override
            public void onADExposure() {
                Log.e("AdManager", "gdt_onADExposure");
                if (mListener != null) {
                    mListener.onADExposure();
                }
            }

            @Override
            public void onADLoaded(long l) {
                Log.e("AdManager", "gdt_onADLoaded");
                if (mListener != null) {
                    mListener.onAdLoaded();
                }
            }
        };
        // fetchDelay is handed to the SDK as its fetch timeout.
        SplashAD splashAD = new SplashAD(context, posId, splashAdListener, fetchDelay);
        // Only fetches; nothing is shown here, so the caller must keep the returned SplashAD to
        // display it later.
        splashAD.fetchAdOnly();
        return splashAD;
    }

    /**
     * 设置广告监控回调
     *
     * @param cjlpAdListener 广告监控回调
     */
    public void setCjlpAdListener(CjlpAdListener cjlpAdListener) {
        this.mListener = cjlpAdListener;
    }


    /**
     * 加载穿山甲广告
     *
     * @param activity        上下文
     * @param adContainer     广告包裹容器
     * @param codeId          广告位ID
     */
    public void loadCsjSplashAd(Activity activity, ViewGroup adContainer, String codeId) {
        // Reports the failure through onNoAD with code -1 instead of throwing, so callers see it
        // the same way as an SDK load error.
        if (activity == null || adContainer == null) {
            if (mListener != null) {
                mListener.onNoAD(-1);
            }
            return;
        }
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);

        DisplayMetrics dm = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        }
        // Express size is in dp and image size in px; both are the full screen width by the screen
        // height minus 100dp. At 1080x1920 px and density 3, if the UIUtils conversions use that
        // density, this gives 360x540 dp and 1080x1620 px.
        float expressViewWidth = UIUtils.getScreenWidthDp(activity);
        int width = UIUtils.getScreenWidthInPx(activity);
        int heightInPx = UIUtils.getScreenHeight(activity);
        float expressViewHeight = UIUtils.px2dip(activity, heightInPx) - 100;
        int height = (heightInPx - UIUtils.dp2px(activity, 100));

        //设置广告参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)//广告位ID
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(width, height)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();

        // Attached only after a render succeeds. Show maps to onAdShown and close maps to
        // onADDismissed whatever the close type; clicks are only logged.
        CSJSplashAd.SplashAdListener listener = new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                LogUtil.e("csj.onSplashAdShow...");
                if (mListener != null) {
                    mListener.onAdShown();
                }
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                LogUtil.e("csj.onSplashAdClick...");
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                LogUtil.e("csj.onSplashAdClose...");
                if (mListener != null) {
                    mListener.onADDismissed();
                }
            }
        };
        // A load success only logs, because the ad is displayed from onSplashRenderSuccess; load
        // and render failures both map to onNoAD with the SDK code. The trailing 4000 is the
        // timeout passed to the SDK.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                LogUtil.e("csj.onSplashLoadSuccess...");
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                LogUtil.e("csj.onSplashLoadFail...msg=" + csjAdError.getMsg() + ",code=" + csjAdError.getCode());
                if (mListener != null) {
                    mListener.onNoAD(csjAdError.getCode());
                }
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                LogUtil.e("csj.onSplashRenderSuccess...");
                // Returns without any mListener call, so in this case the caller receives neither
                // a shown nor a failure event.
                if (csjSplashAd == null || adContainer == null) {
                    return;
                }
                if (mListener != null) {
                    // Called with true before showSplashView, so the listener can prepare its
                    // custom countdown button for this ad before the view appears.
                    mListener.callCustomCountdownButton(true, csjSplashAd);
                }
                //把SplashView 添加到ViewGroup中.
                csjSplashAd.showSplashView(adContainer);
                //设置SplashView的交互监听器
                csjSplashAd.setSplashAdListener(listener);
                // 4: download-type interaction
                if (csjSplashAd.getInteractionType() == 4) {
                    csjSplashAd.setDownloadListener(new SplashDownloadListener());
                }
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                LogUtil.e("csj.onSplashRenderFail...msg=" + csjAdError.getMsg() + ",code=" + csjAdError.getCode());
                if (mListener != null) {
                    mListener.onNoAD(csjAdError.getCode());
                }
            }
        }, 4000);
    }

    /**
     * 获取广告排序
     *
     * @param adLocationId 广告位置Id
     */
    public static List<String> getAdSorts(String adLocationId) {
        // Takes the queue of the first control entry that matches the location and has a non-null
        // queue, then stops; matching entries with a null queue are skipped. If nothing was added,
        // including when the matching queue is empty, the order falls back to CSJ then GDT. For
        // example, no entry for 82 gives [CSJ, GDT].
        List<String> adSorts = new ArrayList<>();
        List<DataItem> adCtrlList = PreferencesHepler.getInstance().getAdControl().getData();
        if (adCtrlList != null && !adCtrlList.isEmpty()) {
            for (DataItem adCtrl : adCtrlList) {
                // Objects.equals also matches when both ids are null, without throwing.
                if (Objects.equals(adCtrl.getAdverLocationId(), adLocationId) && adCtrl.getAdQueue() != null) {
                    adSorts.addAll(adCtrl.getAdQueue());
                    break;
                }
            }
        }
        if (adSorts.size() == 0) {
            adSorts.add("CSJ");
            adSorts.add("GDT");
        }
        return adSorts;
    }

    /**
     * Cached flag that realLoadAd passes to NativeAdManager as its recommend setting.
     */
    public static boolean isRecommendAd() {
        return PreferencesHepler.getInstance().getStatement62();
    }

    /**
     * 获取当前广告是否显示
     */
    public static boolean isNeedShowAd(String adLocationId) {
        int is_use = 0;
        // Only ids 81 to 85 are mapped; any other id leaves is_use at 0, so that location counts
        // as off.
        switch (adLocationId) {
            case "81":
                is_use = PreferencesHepler.getInstance().getInitializeCjlpSetting().getData().getAdvertisement().getPrivate_start_adver();
                break;
            case "82":
                is_use = PreferencesHepler.getInstance().getInitializeCjlpSetting().getData().getAdvertisement().getPrivate_local_adver();
                break;
            case "83":
                is_use = PreferencesHepler.getInstance().getInitializeCjlpSetting().getData().getAdvertisement().getHelper_adver();
                break;
            case "84":
                is_use = PreferencesHepler.getInstance().getInitializeCjlpSetting().getData().getAdvertisement().getSetting_adver();
                break;
            case "85":
                is_use = PreferencesHepler.getInstance().getInitializeCjlpSetting().getData().getAdvertisement().getUserprofile_adver();
                break;
        }
        // Only the exact value 1 turns a location on; 0, 2 or any other value hides the ad.
        if (is_use != 1) {
            return false;
        }
        return true;
    }

    /**
     * 加载自定义广告
     *
     * @param gdt_id           GDT广告id
     * @param csj_id           CSJ广告id
     * @param hw_id            华为广告id
     */
    private NativeAdManager realLoadAd(Context context, FragmentManager fragment_manager, ViewGroup ad_container, String ad_code, String gdt_id, String csj_id, String hw_id) {
        // Returns null without loading for a null context, a disabled location, or when the
        // channel check is true, so callers must handle null.
        if (context == null) {
            return null;
        }
        if (!isNeedShowAd(ad_code) || UmengAnalyticsHelper.getChannel2("huawei")) {
            return null;
        }
        // ad_code serves as the location id for both the on/off switch and the SDK order.
        List<String> adSorts = getAdSorts(ad_code);

        NativeAdManager adManager = new NativeAdManager.Builder(context)
                .setFragmentManager(fragment_manager)
                .setAdContainer(ad_container)
                .setAdSortList(adSorts)
                .setRecommend(isRecommendAd()) // recommend：true(推荐)|false(非推荐)
                .setGdtId(gdt_id)  //GDT广告id
                .setCsjId(csj_id) //CSJ广告id
                .setHwId(hw_id)   //华为广告id
                .build();
        // Loading starts asynchronously and the manager is returned at once; the completion
        // callbacks only log, so the caller learns of neither success nor failure.
        adManager.loadNativeAd(new AdLoadCompletedListener() {
            @Override
            public void onAdLoadSuccess(BaseAdFragment fragment) {
                LogUtil.e("========onAdLoadSuccess=========");
            }

            @Override
            public void onAdLoadFail() {
                LogUtil.e("========onAdLoadFail=========");
            }
        });
        return adManager;
    }

    /**
     * 加载本地视频广告
     */
    public NativeAdManager loadLocalVideoAd(Context context, FragmentManager fragment_manager, ViewGroup ad_container) {
        // Location 82. In all four wrappers the hw id is empty and the other ids are passed as
        // literal strings.
        return realLoadAd(context, fragment_manager, ad_container, "82", "GDT_LOCAL_VIDEO_POS_ID", "CSJ_LOCAL_VIDEO_CODE_ID", "");
    }

    /**
     * 加载帮助信息广告
     */
    public NativeAdManager loadHelpAd(Context context, FragmentManager fragment_manager, ViewGroup ad_container) {
        // Location 83.
        return realLoadAd(context, fragment_manager, ad_container, "83", "GDT_HELP_POS_ID", "CSJ_HELP_CODE_ID", "");
    }

    /**
     * 加载个人信息广告
     */
    public NativeAdManager loadUserInfoAd(Context context, FragmentManager fragment_manager, ViewGroup ad_container) {
        // Location 85.
        return realLoadAd(context, fragment_manager, ad_container, "85", "GDT_USER_INFO_POS_ID", "CSJ_USER_INFO_CODE_ID", "");
    }

    /**
     * 加载设置信息广告
     */
    public NativeAdManager loadSettingAd(Context context, FragmentManager fragment_manager, ViewGroup ad_container) {
        // Location 84.
        return realLoadAd(context, fragment_manager, ad_container, "84", "GDT_SETTING_POS_ID", "CSJ_SETTING_CODE_ID", "");
    }
}
