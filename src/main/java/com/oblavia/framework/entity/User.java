/*
 * Bridge object whose @JavascriptInterface methods page script can call once the object is exposed
 * to a WebView; those calls run on the WebView's bridge thread, not the main thread. It reads and
 * stores the member id in preferences, opens sharing and external URLs, and forwards title changes
 * to an optional Titlable host. downloadGame only requests game details and shows a progress
 * dialog; onMessage, an EventBus main-thread subscriber, handles the resulting GameDetailEntity by
 * saving a download record, starting the download and opening the download screen. Many methods
 * return early when activity is null.
 */
package com.oblavia.framework.entity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.oblavia.R;
import com.oblavia.data.DataManager;
import com.oblavia.data.preferences.PreferencesHepler;
import com.oblavia.framework.ActivityManager;
import com.oblavia.framework.AppManager;
import com.oblavia.framework.EventManager;
import com.oblavia.framework.GameDownLoadManager;
import com.oblavia.framework.GameDownloaderManager;
import com.oblavia.framework.activity.TBaseActivity;
import com.oblavia.hunger.data.entity.FGame;
import com.oblavia.hunger.data.entity.GameDetailEntity;
import com.oblavia.hunger.data.entity.GameDownloaderEntity;
import com.oblavia.hunger.helper.ToastHelper;
import com.oblavia.hunger.helper.UmengAnalyticsHelper;
import com.oblavia.utils.StringUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class User {
    public static final String TAG = "User";
    private Activity activity;

    /**
     * Null until setTitlable is called; until then setTitle and setTitleVisible do nothing.
     */
    private Titlable titlable;
    /**
     * Host callback that receives the title text and an android View visibility constant.
     */
    public interface Titlable{
        public void setTitle(String title);
        public void setTiTleVisible(int visible);
    }

    /**
     * activity may be null; shareMatch, downloadGame and removeMember_id then return without
     * acting.
     */
    public User(Activity activity){
        this.activity=activity;
        Log.d(TAG, "User: activity="+activity);
    }
    @JavascriptInterface
    public String getMember_id() {
        Log.i(TAG, "getMember_id: m站调用" );
        return PreferencesHepler.getInstance().getMember_id();
    }

    @JavascriptInterface
    public void setMember_id(String member_id) {
        Log.i(TAG, "setMember_id: m站调用");
        // Only a non-empty id, as judged by StringUtil.isNull, is saved; it is then passed twice
        // to DataManager.userProfilePersonalInformation.
        if(!StringUtil.isNull(member_id)){
            PreferencesHepler.getInstance().saveMember_id(member_id);
            DataManager.userProfilePersonalInformation(member_id,member_id);
        }

    }

    @JavascriptInterface
    public void removeMember_id() {
        // 退出
        if(activity==null)return;
        Log.i(TAG, "removeMember_id: m站调用");
        // Logout runs first, so the event carries whatever getMember_id returns after logout.
        PreferencesHepler.getInstance().logout();
        EventManager.postLogoutEvent(PreferencesHepler.getInstance().getMember_id());
    }

    @JavascriptInterface
    public void shareMatch(String title, String name, String pic ,String url){
        Log.i(TAG, "shareMatch: m站调用");
        if(null!=activity) {
            // The arguments are passed as name then title, the reverse of this method's parameter
            // order.
            ActivityManager.startShareActivity_VideoApplication(activity, name, title, pic, url);
        }
    }

    /**
     * 获取设备
     * @return lpds
     */
    @JavascriptInterface
    public String getPlatform(){
        return "lpds";
    }

    @JavascriptInterface
    public void downloadGame(String gameId){
        Log.d(TAG, "downloadGame: // ----------------------------------------");
        Log.d(TAG, "downloadGame: game_id="+gameId);
        if(null==activity || StringUtil.isNull(gameId)){
            return;
        }
        // The cancelable dialog shown here is dismissed at the end of onMessage when the detail
        // result arrives.
        if(activity instanceof TBaseActivity){
            ((TBaseActivity)activity).showProgressDialogCancelable("请稍后...");
        }
        DataManager.gameDetail(gameId);
    }

    /**
     * 返回android渠道名称
     */
    @JavascriptInterface
    public String getAndroidChannel(){
        Log.d(TAG, "getAndroidChannel: // ----------------------------------------");
        String channel = UmengAnalyticsHelper.getChannel(activity);
        Log.d(TAG, "getAndroidChannel: channel = "+channel);
        return channel;
    }
    /**
     * 返回android版本名称
     * @return  1.4.2.3
     */
    @JavascriptInterface
    public String getAndroidVersionName(){
        Log.d(TAG, "getAndroidVersionName: // ----------------------------------------");
        // Returns a constant string; nothing is read from package metadata.
        String channel = "1.4.2.3";
        Log.d(TAG, "getAndroidVersionName: channel = "+channel);
        return channel;
    }
    /**
     * 返回android版本号
     * @return  20260120
     */
    @JavascriptInterface
    public String getAndroidVersionCode(){
        Log.d(TAG, "getAndroidVersionCode: // ----------------------------------------");
        // Returns a constant string, logged before it is returned.
        String channel = "20260120";
        Log.d(TAG, "getAndroidVersionCode:"+channel);
        return channel;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(GameDetailEntity event) {

        Log.d(TAG, "onMessage: // ----------------------------------------");
        Log.d(TAG, "onMessage: event="+event);

        // Only code 200 is handled; for any other code the method just dismisses the dialog below.
        if(event.getCode()  == 200 ){
            FGame e = event.getData();
            // Downloading needs both game data and a non-empty download link; otherwise the
            // branches below show a toast.
            if(e !=null  && !StringUtil.isNull(e.getDownlink())){

                Log.d(TAG, "onMessage: 1");
                // An existing record for the game id is reused as stored, so its fields are not
                // refreshed from this response and its own download link is used below.
                GameDownloaderEntity app=GameDownloaderManager.findByGameid(event.getData().getGameid());
                if(app==null){
                    Log.d(TAG, "onMessage: 2");
                    app = new GameDownloaderEntity();

                    app.setCategory(e.getCategory());
                    app.setDisc(e.getDisc());
                    app.setDiscount(e.getDiscount());
                    app.setDistype(e.getDistype());
                    app.setDowncnt(e.getDowncnt());
                    app.setDownlink(e.getDownlink());
                    app.setGameid(e.getGameid());
                    app.setGamename(e.getGamename());
                    app.setGiftcnt(e.getGiftcnt());
                    app.setHot(e.getHot());
                    if(e.getImage()!=null && e.getImage().size()>0){
                        // The image list is stored as its toString text, and only when it has at
                        // least one entry.
                        app.setImage(e.getImage().toString());
                    }
                    app.setIcon(e.getIcon());
                    app.setLang(e.getLang());
                    app.setLikecnt(e.getLikecnt());
                    app.setOneword(e.getOneword());
                    app.setRebate(e.getRebate());
                    app.setRuntime(e.getRuntime());
                    app.setScore(e.getScore());
                    app.setSharecnt(e.getSharecnt());
                    app.setSize(e.getSize());
                    app.setSys(e.getSys());
                    app.setType(e.getType());
                    app.setVerid(e.getVerid());
                    app.setVername(e.getVername());

                    GameDownloaderManager.saveOrUdateByGameId(app);
                }
                // The manager is reloaded from the database after any save above and before the
                // download is started by link.
                GameDownLoadManager.getInstance().updateFromDatabase();
                GameDownLoadManager.getInstance().startGameDownLoader(app.getDownlink());
                Log.d(TAG, "onMessage: 3");
                ActivityManager.startApplicationDownloadActivity(activity);
                // Logs each stored download record; the result is not used otherwise.
                List<GameDownloaderEntity> list = GameDownloaderManager.findAll();
                if(list!=null){
                    for (GameDownloaderEntity ee:list){
                        Log.d(TAG, "onMessage: e="+ee);
                    }
                }
            // game data or download link empty.
            }else if(!StringUtil.isNull(event.getMsg())){
                ToastHelper.s(event.getMsg());
                Log.d(TAG, "onMessage: 21");
            }else {
                ToastHelper.s(activity.getString(R.string.getGameFailed));
                Log.d(TAG, "onMessage: 31");
            }
        }

        // Runs for every response code, so the progress dialog never stays open after a reply.
        if(activity!=null && activity instanceof TBaseActivity){
            ((TBaseActivity)activity).dismissProgressDialog();
        }
    }


    @JavascriptInterface
    public void setTitle(String title){
        if(null!=titlable){
            titlable.setTitle(title);
        }
    }
    @JavascriptInterface
    public void endVideoEd() {
    }

    @JavascriptInterface
    public void setTitleVisible(boolean visible){
        if(null==titlable){
            return;
        }
        // true maps to VISIBLE and false to GONE, which also frees the title's layout space.
        if(visible){
            titlable.setTiTleVisible(View.VISIBLE);
        }else{
            titlable.setTiTleVisible(View.GONE);
        }
    }

    @JavascriptInterface
    public void startSimpleWebView(String url){
        startSimpleWebView2(url);
    }
    /**
     * Static helper that opens the URL with ACTION_VIEW from the application context;
     * FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a non-activity context.
     */
    public static void startSimpleWebView2(String url){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppManager.getInstance().getApplication().startActivity(intent);
    }

    public void setTitlable(Titlable titlable) {
        this.titlable = titlable;
    }

    private WebView webView;

}
