/*
 * Shows a full-screen share popup over a given view and turns a button press into a share through
 * ShareSDK or an in-app action. The constructor inflates the layout, binds the views, subscribes
 * to EventBus, reads the share data from a Bundle and then decides which buttons show. onClick
 * sends each button to share, which fills its parameters by page code, and then closes the popup
 * through finish. Reward data arrives later through onMessage, which also records whether the
 * reward task is done so that share can decide whether to trigger a reward.
 */
package com.oblavia.hunger.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.oblavia.R;
import com.oblavia.data.DataManager;
import com.oblavia.data.preferences.PreferencesHepler;
import com.oblavia.framework.ActivityManager;
import com.oblavia.framework.AppManager;
import com.oblavia.framework.EventManager;
import com.oblavia.framework.thread.UITask;
import com.oblavia.hunger.activity.VideoShare2Activity;
import com.oblavia.hunger.data.entity.SharePlayerSquareEntity;
import com.oblavia.hunger.helper.ShareSDKShareHelper;
import com.oblavia.hunger.helper.UmengAnalyticsHelper;
import com.oblavia.hunger.helper.UmengAnalyticsHelper2;
import com.oblavia.utils.StringUtil;
import com.oblavia.utils.TextUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Share2Support implements View.OnClickListener {

    // Views are bound by Share2Support$$ViewBinder
    HorizontalScrollView scrollView;
    RelativeLayout sysj_layout;
    LinearLayout sysj;
    TextView reward;
    TextView open_va;
    LinearLayout meipai;
    LinearLayout wx;
    LinearLayout qq;
    LinearLayout wxfriends;
    LinearLayout qzone;
    LinearLayout wb;
    View touch;
    TextView cancel;
    RelativeLayout gdt_layout;
    RelativeLayout container;

    View contentView;
    Context context;
    private List<String> shareList;

    /**
     * Page codes come from the "page" bundle key and select which buttons show and how share fills
     * its parameters. A missing key gives 0, which matches none of them, so every page-specific
     * branch is skipped.
     */
    public static final int PAGE_VIDEOAPPLICATION = 11;
    public static final int PAGE_LUPINGDASHI= 22;
    public static final int PAGE_VIDEOPLAY = 33;
    public static final int PAGE_MYCLOUDVIDEO = 44;
    public static final int PAGE_MYCLOCALVIDEO = 55;
    public static final int PAGE_MYSCREENSHOT = 66;

    private int page;
    private String url;
    private String title;
    private String imageUrl;
    private String text;
    private String videoId;
    private android.os.Bundle intentBundle;

    /**
     * Set by onMessage on each successful result. share triggers a reward only once this is
     * non-null.
     */
    private SharePlayerSquareEntity entity;
    /**
     * True when the latest entity had an empty title. While it is true, share triggers no reward
     * and the reward label stays hidden.
     */
    private boolean isFinishTask;

    private AlphaAnimation enterAnimation;
    private AlphaAnimation exitAnimation;

    PopupWindow p;

    /**
     * The order is fixed. Views must be bound before initView uses them, refreshIntent must set
     * page before initContentView tests it, and afterOnCreate must create p before show can run.
     * Registering here lets onMessage receive reward data before the popup is shown.
     */
    public Share2Support(Context context, android.os.Bundle intentBundle) {
        this.context = context;
        this.intentBundle=intentBundle;
        contentView= LayoutInflater.from(context).inflate(getContentView(),null,false);
        ButterKnife.bind(this,contentView);
        EventBus.getDefault().register(this);
        refreshIntent();
        afterOnCreate();
        initView();
    }

    /**
     * Only swaps the Bundle. page, url and the other fields keep their old values until
     * refreshIntent runs again, and button visibility stays as initView left it.
     */
    public void chengeData(android.os.Bundle intentBundle) {
        this.intentBundle=intentBundle;
    }

    /**
     * Dismissal unregisters this object, so a reused instance registers again here before showing,
     * or it would miss reward events.
     */
    public void show(View container) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        p.showAtLocation(container,Gravity.BOTTOM, 0, 0);

    }

    /**
     * Each key is read in its own try, so one failure still lets the others load. A null Bundle
     * makes every read throw, and the exception is caught, so each field keeps its previous value.
     * The "content" key fills text.
     */
    public void refreshIntent(){
        try {
            page = getIntent().getInt("page", 0);
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            url = getIntent().getString("url");
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            title = getIntent().getString("title");
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            imageUrl =getIntent().getString("imageUrl");
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            text =getIntent().getString("content");
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            videoId =getIntent().getString("videoId");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void afterOnCreate(){
        p=  new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        p.setAnimationStyle(R.style.take_photo_anim);
        // Runs on every dismissal, including a back press on the focusable popup. The isRegistered
        // check skips the call when finish has already unregistered.
        p.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (EventBus.getDefault().isRegistered(Share2Support.this)) {
                    EventBus.getDefault().unregister(Share2Support.this);
                }
            }
        });
    }

    public void initView() {
        // When a "shareList" is present, the five channel buttons are hidden and only those it
        // names are shown again. Unknown names are ignored and repeats are harmless, so ["qq",
        // "weixin"] leaves only qq and wx visible. With no list, the layout's own visibility
        // stays.
        shareList = getIntent() != null ? getIntent().getStringArrayList("shareList") : null;
        if (shareList != null) {
            qq.setVisibility(View.GONE);
            wxfriends.setVisibility(View.GONE);
            qzone.setVisibility(View.GONE);
            wb.setVisibility(View.GONE);
            wx.setVisibility(View.GONE);

            for (String shareName : shareList) {
                switch (shareName) {
                    case "qq":
                        qq.setVisibility(View.VISIBLE);
                        break;
                    case "weixin_friend":
                        wxfriends.setVisibility(View.VISIBLE);
                        break;
                    case "qzone":
                        qzone.setVisibility(View.VISIBLE);
                        break;
                    case "sina":
                        wb.setVisibility(View.VISIBLE);
                        break;
                    case "weixin":
                        wx.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
        initContentView();
    }

    private void initContentView() {
        sysj.setOnClickListener(this);
        open_va.setOnClickListener(this);
        meipai.setOnClickListener(this);
        wx.setOnClickListener(this);
        qq.setOnClickListener(this);
        wxfriends.setOnClickListener(this);
        qzone.setOnClickListener(this);
        wb.setOnClickListener(this);
        touch.setOnClickListener(this);
        cancel.setOnClickListener(this);
        VideoShare2Activity shareActivity = (VideoShare2Activity) AppManager.getInstance().getActivity(VideoShare2Activity.class);
        if (shareActivity!=null){
            if(shareActivity.getIsChecked()){
                meipai.setVisibility(View.GONE);
            }
        }

        if(page==PAGE_MYSCREENSHOT){
            meipai.setVisibility(View.GONE);
        }

        // These four pages hide sysj_layout and meipai. The screenshot and local-video pages keep
        // sysj_layout.
        if(page==PAGE_MYCLOUDVIDEO||page==PAGE_LUPINGDASHI||page==PAGE_VIDEOPLAY||page==PAGE_VIDEOAPPLICATION){
            sysj_layout.setVisibility(View.GONE);
            meipai.setVisibility(View.GONE);
        }

        UITask.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 100);

    }

    /**
     * Each channel button calls share with a channel string, then logs an analytics event. Apart
     * from "SYSJ" and "MeiPai", these strings are passed to ShareSDK.getPlatform. open_va returns
     * early, so the popup stays open. touch and cancel also ask an open share activity to dismiss
     * its dialog. Every other click ends in finish.
     */
    @Override
    public void onClick(View v) {
        if (v == sysj) {
            share(context, title, url, text, imageUrl, "SYSJ");
            UmengAnalyticsHelper2.onEvent("fenxiang", "分享渠道-sysj");
        } else if (v == wx) {
            share(context, title, url, text, imageUrl, "Wechat");
            UmengAnalyticsHelper2.onEvent("fenxiang", "分享渠道-微信");
        } else if (v == meipai) {
            share(context, title, url, text, imageUrl, "MeiPai");
            UmengAnalyticsHelper2.onEvent("fenxiang", "分享渠道-美拍");
        } else if (v == qq) {
            share(context, title, url, text, imageUrl, "QQ");
            UmengAnalyticsHelper2.onEvent("fenxiang", "分享渠道-QQ");
        } else if (v == wxfriends) {
            share(context, title, url, text, imageUrl, "WechatMoments");
            UmengAnalyticsHelper2.onEvent("fenxiang", "分享渠道-朋友圈");
        } else if (v == wb) {
            share(context, title, url, text, imageUrl, "SinaWeibo");
            UmengAnalyticsHelper2.onEvent("fenxiang", "分享渠道-微博");
        } else if (v == qzone) {
            share(context, title, url, text, imageUrl, "QZone");
            UmengAnalyticsHelper2.onEvent("fenxiang", "分享渠道-QQ空间");
        }else if (v == open_va){
            // Keeps the popup open
            return;
        }else if(v==touch||v==cancel){
            VideoShare2Activity shareActivity = (VideoShare2Activity) AppManager.getInstance().getActivity(VideoShare2Activity.class);
            if(shareActivity!=null){
                shareActivity.dialogDismiss();
            }

        }
        finish();
    }

    /**
     * Unregisters before dismissing, so the dismiss listener finds nothing left to unregister.
     * unbind nulls every bound view field, so none of them may be used after this call.
     */
    public void finish() {
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        p.dismiss();
    }

    /**
     * Fills sp according to page. For any channel other than "SYSJ" and "MeiPai", the last block
     * sends sp through the ShareSDK platform of that name, with a listener that carries videoId.
     * The parameters shadow the fields of the same names.
     */
    public void share(final Context context, final String title, final String url, final String text, final String imageUrl, final String shareChannel) {
        Platform.ShareParams sp = new Platform.ShareParams();
        // For local videos, a reward is triggered after 200 ms only if an entity is stored and the
        // task is not finished. "SYSJ" passes the entity's hook and task id, and any other channel
        // passes "1". The channel event is posted either way. The popup closes at once, and sp
        // gets no fields here.
        if(page==PAGE_MYCLOCALVIDEO){
                UITask.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (entity != null) {
                            if (shareChannel.equals("SYSJ")) {
                                if (!isFinishTask) {
                                    DataManager.triggerReward(PreferencesHepler.getInstance().getMember_id(), entity.getData().getHook(), entity.getData().getTask_id(), null);
                                }
                            } else {
                                if (!isFinishTask) {
                                    DataManager.triggerReward(PreferencesHepler.getInstance().getMember_id(), null, null, "1");
                                }
                            }
                        }
                        EventManager.postShare2VideoShareEvent(shareChannel);
                    }
                }, 200);
            finish();
        }else if(page==PAGE_MYSCREENSHOT){
            // For screenshots, imageUrl is used as a local path. "SYSJ" opens the in-app image
            // share screen after 200 ms and closes the popup. The channel that qzone sends also
            // gets a link, the title and a fixed text.
            sp.setImagePath(imageUrl);
            sp.setShareType(Platform.SHARE_IMAGE);
            if (shareChannel.equals("SYSJ")) {
                UITask.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ActivityManager.startImageShareActivity(Share2Support.this.context, imageUrl);
                    }
                }, 200);
                finish();
            } else if (shareChannel.equals("QZone")) {
                sp.setTitleUrl("http://share.example/"); // 标题的超链接
                sp.setUrl("http://share.example/");
                sp.setTitle(title);
                sp.setText("我分享了一张图片");
            }
        }else if(page==PAGE_MYCLOUDVIDEO){
            if (!shareChannel.equals("MeiPai")) {
                sp.setImageUrl(imageUrl);
                sp.setTitle(title);
                sp.setText(text);
                // The URL is appended to the text with no separator, so text "Watch " and url "u"
                // give "Watch u".
                if (shareChannel.equals("SinaWeibo")) {
                    sp.setText(text + url);
                }
                sp.setUrl(url);
                sp.setTitleUrl(url);
                sp.setShareType(Platform.SHARE_WEBPAGE);
            }
        }else if(page==PAGE_LUPINGDASHI){
            sp.setImageUrl(imageUrl);
            sp.setTitle(title);
            sp.setText(text);
            if (shareChannel.equals("SinaWeibo")) {
                sp.setText(text + url);
            }
            sp.setUrl(url);
            sp.setTitleUrl(url);
            sp.setShareType(Platform.SHARE_WEBPAGE);
        }else if(page==PAGE_VIDEOPLAY){
            sp.setImageUrl(imageUrl);
            sp.setTitle(title);
            sp.setText(text);
            if (shareChannel.equals("SinaWeibo")) {
                sp.setText(text + url);
            }
            sp.setUrl(url);
            sp.setTitleUrl(url);
            sp.setShareType(Platform.SHARE_WEBPAGE);
        }else if(page==PAGE_VIDEOAPPLICATION){
            sp.setImageUrl(imageUrl);
            sp.setTitle(title);
            sp.setText(text);
            if (shareChannel.equals("SinaWeibo")) {
                sp.setText(text + url);
            }
            sp.setUrl(url);
            sp.setTitleUrl(url);
            sp.setShareType(Platform.SHARE_WEBPAGE);
        }
        // Only channels bound for ShareSDK are logged under this event, on top of the channel
        // event already logged in onClick.
        if (!shareChannel.equals("SYSJ") && !shareChannel.equals("MeiPai")) {
            Platform sinaPlat = ShareSDK.getPlatform(shareChannel);
            sinaPlat.setPlatformActionListener(ShareSDKShareHelper.getListener(false, videoId));
            sinaPlat.share(sp);
            UmengAnalyticsHelper.onEvent(context, "210_share_all");
        }
    }

    private void refreshReward() {
        if (isFinishTask) {
            reward.setVisibility(View.GONE);
        } else {
            reward.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Delivered on the main thread. Null or failed results change nothing. An empty title marks
     * the task done. Otherwise the reward, coloured through TextUtil.toColor, replaces the first
     * "##": title "Share for ## coins" with reward "5" gives "Share for " + "5" + " coins". Text
     * after a second "##" is dropped. The -1 limit keeps a trailing empty part, so a title ending
     * in "##" still has datas[1]. A title without "##" leaves the label text unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(SharePlayerSquareEntity result) {
        if (result != null) {
            if (result.isResult()) {
                this.entity = result;
                if (StringUtil.isNull(result.getData().getTitle())) {
                    isFinishTask = true;
                    refreshReward();
                } else {
                    isFinishTask = false;
                    refreshReward();
                    String content = result.getData().getTitle();
                    if (content.contains("##")) {
                        String[] datas = content.split("##", -1);
                        reward.setText(Html.fromHtml(datas[0] + TextUtil.toColor(result.getData().getReward(), "#ff0000") + datas[1]));
                    }
                }
            }
        }
    }

    /**
     * May return null, which initView checks for and refreshIntent catches.
     */
    public android.os.Bundle getIntent(){
        return intentBundle;
    }

    /**
     * Casts the context the layout was inflated with, so it throws ClassCastException if
     * Share2Support was built with a context that is not an Activity.
     */
    public Activity getActivity() {
        return (Activity) contentView.getContext();
    }

    public int getContentView(){
        return R.layout.activity_share;
    }

}
