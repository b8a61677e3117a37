/*
 * Runs the discover tab, a screen of three rows: points shop, game and customer service. Their
 * visibility and targets come from initialization settings and ad configuration cached in
 * PreferencesHepler. initView sizes the title bar and decides whether the shop row shows. EventBus
 * messages delivered on the main thread repeat those checks when fresh settings or ad data are
 * posted. onClick dispatches row taps by view id, and a native ad is loaded into the ad container
 * once through loadAd and destroyed with the fragment.
 */
package com.oblavia.hunger.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.briretra.advert.NativeAdManager;
import com.oblavia.R;
import com.oblavia.data.image.ImageHelper;
import com.oblavia.data.preferences.PreferencesHepler;
import com.oblavia.framework.ActivityManager;
import com.oblavia.framework.DialogManager;
import com.oblavia.framework.entity.JSONHelper;
import com.oblavia.framework.fragment.TBaseFragment;
import com.oblavia.helper.AdManager;
import com.oblavia.hunger.activity.VipActivity;
import com.oblavia.hunger.data.entity.ClassEntity;
import com.oblavia.hunger.data.entity.InitializeAd;
import com.oblavia.hunger.data.entity.InitializeLpdsEntity;
import com.oblavia.hunger.helper.NetworkUtil;
import com.oblavia.hunger.helper.OverscrollDecorHelper;
import com.oblavia.hunger.helper.UmengAnalyticsHelper;
import com.oblavia.hunger.helper.UmengAnalyticsHelper2;
import com.oblavia.utils.ScreenUtils;
import com.oblavia.utils.WXGameUtils;
import com.oblavia.utils.WebActivityJS;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoverFragment extends TBaseFragment {

    /**
     * Every field except rl_title is assigned by the generated view binder, so they stay
     * package-private for it to reach.
     */
    LinearLayout root;
    RelativeLayout shop;
    RelativeLayout game;
    RelativeLayout custom_service;
    View rl_title;
    FrameLayout mAdContainer;

    private NativeAdManager mNativeAdManager;
    @Override
    protected int getCreateView() {
        return R.layout.fragment_discover;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        initCheck();
        rl_title   = view.findViewById(R.id.rl_title);
        // The title bar fills the parent's width, and its height is the status-bar height scaled
        // by ScreenUtils.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScaleY(getActionTitleHeight()));
        rl_title.setLayoutParams(layoutParams);

        InitializeLpdsEntity preferences = PreferencesHepler.getInstance().getInitializationSetting();
        Log.e("discover","preferences.getData().getAdvertisement().getPrivate_found_adver() = "+JSONHelper.GSON.toJson(preferences.getData()));

    }

    public void loadAd(){
        // The null check stops a second load on repeated calls, and isAdded keeps getActivity and
        // the child fragment manager from being used before the fragment is attached.
        if (mNativeAdManager==null&&isAdded()){
                mNativeAdManager =  AdManager.getInstance().loadHelpAd(getActivity(),getChildFragmentManager(),mAdContainer);
        }
    }

    private int getActionTitleHeight(){
        int statusbarHeight = 0;
        // Looks up the system dimension by name; if the platform lacks it the id is 0, the method
        // returns 0 and the title bar gets zero height.
        int resourceId = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusbarHeight = getContext().getResources().getDimensionPixelSize(resourceId);
        }
        return statusbarHeight;
    }


    private void initCheck(){
        // The shop row shows only when the integral-shop flag equals 1 and the channel check for
        // "huawei" returns false; a flag of 0 or 2 hides it.
        if (PreferencesHepler.getInstance().getInitializationSetting().getData().getDiscover().getIntegralShop() == 1 && !UmengAnalyticsHelper.getChannel2("huawei")) {
            shop.setVisibility(View.VISIBLE);
        }else {
            shop.setVisibility(View.GONE);
        }

    }


    @Override
    public void loadData(View view) {
        super.loadData(view);
        OverscrollDecorHelper.viewHorizontal(root);
    }

    public void onClick(View view){
        switch (view.getId()){
            case R.id.discover_shop:
                UmengAnalyticsHelper2.onEvent("faxian", "\u798f\u5229\u5546\u57ce");
                ActivityManager.startShopping(getActivity());

                PreferencesHepler.getInstance().getInitializationSetting().getData().getTaobao().getUrl();
                break;
            case R.id.discover_game:
                if (PreferencesHepler.getInstance().getInitializeAd() == null
                        || PreferencesHepler.getInstance().getInitializeAd().getData() == null
                        || PreferencesHepler.getInstance().getInitializeAd().getData().getCjlp_faxian() == null){
                    return;
                }
                String GAME_VALUE_FAXIAN = "我的_游戏";
                UmengAnalyticsHelper2.onEvent("faxian", GAME_VALUE_FAXIAN);
                // Game taps use only the first entry of the cjlp_faxian list, and its ad_type
                // string selects the action below.
                String ad_type = PreferencesHepler.getInstance().getInitializeAd().getData().getCjlp_faxian().get(0).getAd_type(); // 1 原生内部浏览器 3 原生内部跳转页面 4 跳转微信游戏
                // Type "4" opens a WeChat game only when the network is available; offline it
                // falls through, matches neither "1" nor "3", and the tap does nothing.
                if (NetworkUtil.isNetworkAvailable(getContext())&&ad_type.equals("4")){
                    String original_id = PreferencesHepler.getInstance().getInitializeAd().getData().getCjlp_faxian().get(0).getDetails().getOriginal_id();
                    String path = PreferencesHepler.getInstance().getInitializeAd().getData().getCjlp_faxian().get(0).getDetails().getPath();
                    WXGameUtils.weixinGame(getContext(),original_id,path);
                    return;
                }
                if (ad_type.equals("1")){
                    WebActivityJS.startWebActivity(getActivity(), PreferencesHepler.getInstance().getInitializeAd().getData().getCjlp_faxian().get(0).getGo_url());
                }else if (ad_type.equals("3")){
                    String module_url = PreferencesHepler.getInstance().getInitializeAd().getData().getCjlp_faxian().get(0).getModule_url();
                    // An empty module_url ends handling. Otherwise it is parsed as JSON into a
                    // ClassEntity, and an activity starts only when the class name is exactly
                    // VipActivity's.
                    if (module_url.isEmpty())
                        return ;
                   ClassEntity class_entity = JSONHelper.parse(module_url,ClassEntity.class);
                    if (class_entity.getClassName().equals("com.oblavia.hunger.activity.VipActivity")){
                        Intent intent = new Intent(getActivity(), VipActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.discover_custom_service:
                DialogManager.showCustomerDialog(getActivity());
                break;
        }
    }


    /**
     * Posted settings re-run the shop check on the main thread; any exception from the getter
     * chain is printed and the row keeps its previous visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessege(InitializeLpdsEntity initializeLpdsEntity) {
        try {
            initCheck();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(InitializeAd initializeAd){
        // A false result or null data leaves the game row untouched. A non-empty list shows it and
        // loads the first entry's image into game_left, and a null or empty list hides it.
        if (initializeAd.isResult()&&initializeAd.getData()!=null){
            if (initializeAd.getData().getCjlp_faxian() != null&&initializeAd.getData().getCjlp_faxian().size()>0){
                game.setVisibility(View.VISIBLE);
                ImageHelper.displayImage(getContext(),initializeAd.getData().getCjlp_faxian().get(0).getServer_pic_a(),(ImageView) game.findViewById(R.id.game_left));
            }else {
                game.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onDestroy() {
        // Releases the ad manager, if loadAd created one, before the base class tears the fragment
        // down.
        if (mNativeAdManager!=null)mNativeAdManager.destroy();
        super.onDestroy();
    }
}
