/*
 * Runs a social-platform login through ShareSDK and then signs the user in with the app's backend.
 * start builds the Retrofit service, picks a platform from its number and authorizes it.
 * Authorization results reach handleMessage as MSG_* codes, either sent directly when auth is
 * already valid or relayed by the PlatformActionListener callbacks through UIHandler. Both login
 * codes send the platform profile to the backend, fill the User singleton, persist it and post
 * events. Meanwhile a 25 ms self-reposting runnable animates the loading view until isRun is
 * cleared; it then dismisses the dialog and, after a successful login, fetches VIP data and
 * finishes the Activity.
 */
package com.oblavia.hunger.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mob.tools.utils.UIHandler;
import com.oblavia.R;
import com.oblavia.data.preferences.PreferencesHepler;
import com.oblavia.framework.EventManager;
import com.oblavia.hunger.data.User;
import com.oblavia.hunger.data.entity.UserEntity;
import com.oblavia.hunger.data.entity.VipDataEntity;
import com.oblavia.hunger.dialog.LoadingDialog;
import com.oblavia.hunger.view.LoadingView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoginHelper implements Handler.Callback, PlatformActionListener {

    /**
     * Message codes dispatched by handleMessage: USERID_FOUND and LOGIN start the backend login,
     * AUTH_CANCEL, AUTH_ERROR and AUTH_COMPLETE only show a toast.
     */
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;

    /**
     * Platform chosen by start; stop sets it back to null only when it still holds valid auth.
     */
    private Platform plat;

    /**
     * Rebuilt on every start and again by getMemberData, so each holds the service from the latest
     * build.
     */
    private Retrofit retrofit;
    private CJLPService cjlp;

    /**
     * Must be an Activity, because tRun casts it to finish the screen after a successful login.
     */
    private Context mContext;

    private LoadingDialog loadingDialog;
    private LoadingView loadingView;

    char[] charBuffer;

    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that
     * builds this object; tRun is posted to it.
     */
    private Handler handler = new Handler();

    /**
     * Polled by tRun on each tick: set true when a login message starts the dialog, set false by
     * every branch of the backend response and by onFailure.
     */
    private boolean isRun = true;

    /**
     * Set only by postLoginEvent; tRun reads it to choose between just closing the dialog and
     * fetching VIP data plus finishing the Activity.
     */
    private boolean loginSucceeded = false;

    /**
     * Entry point; mContext should be an Activity since tRun later casts it. num picks the
     * platform: 1 is QQ, 2 is Wechat, 3 is SinaWeibo.
     */
    public void start(final Context mContext, int num) {
        this.mContext = mContext;
        Log.e("wechat","1");

        retrofit = new Retrofit.Builder()
                .baseUrl("https://apps.service.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        cjlp = retrofit.create(CJLPService.class);

        Log.e("wechat","2");

        // Any other num leaves plat unchanged; if that is null, authorize only shows the
        // NoPlatform toast and no login happens.
        switch (num) {
            case 1:
                qqLogin();
                break;
            case 2:
                wechatLogin();
                break;
            case 3:
                wbLogin();
                break;

        }
        authorize(plat);
        Log.e("wechat","3");
    }

    private void wbLogin() {
        plat = ShareSDK.getPlatform(SinaWeibo.NAME);
    }

    private void qqLogin() {
        plat = ShareSDK.getPlatform(QQ.NAME);
    }

    private void wechatLogin() {
        plat = ShareSDK.getPlatform(Wechat.NAME);
    }

    public void stop() {
        if ((plat != null) && plat.isAuthValid()) {
            plat.removeAccount(true);
            plat = null;
        }
    }

    /**
     * Clears any stored account first, then registers this object as the listener so showUser's
     * result reaches onComplete, onError or onCancel.
     */
    private void authorize(Platform plat) {
        Log.e("wechat","a");
        if (plat == null) {
            Toast.makeText(mContext, mContext.getString(R.string.NoPlatform), Toast.LENGTH_SHORT).show();
            return;
        }

        plat.removeAccount(true);
        plat.setPlatformActionListener(this);
        plat.SSOSetting(true);
        Log.e("wechat","b");
        //获取用户资料
        if (plat.isAuthValid()) {
            Message msg = new Message();
            msg.obj = plat;
            msg.what = MSG_USERID_FOUND;
            UIHandler.sendMessage(msg, this);

            Log.d("wechat", "0");
        } else {
            Log.e("wechat","c");
            plat.showUser(null);
        }
    }

    /**
     * Handles the codes sent from authorize and the listener callbacks; only the two login codes
     * open the loading dialog and start tRun, and every path returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_USERID_FOUND: {
                Log.e("wechat", "15");
                loadingDialog = new LoadingDialog(mContext);//加载状态显示
                loadingDialog.show();
                loadingView = loadingDialog.findViewById(R.id.loadingDialog);

                // Must be true before tRun is posted, otherwise its first tick would dismiss the
                // dialog at once.
                isRun = true;
                handler.postDelayed(tRun, 25);

                Platform platform = (Platform) msg.obj;
                PlatformDb db = platform.getDb();

                Toast.makeText(mContext, R.string.loginning, Toast.LENGTH_SHORT).show();
                // The request is built from the platform's stored profile: key is the platform
                // user id and target is fixed. For location, a country of China and a province of
                // Hubei give China-Hubei; a null value concatenates as the text null.
                Map<String, Object> userInfo = new HashMap<>();
                userInfo.clear();
                userInfo.put("isOpenId", true);
                userInfo.put("key", db.getUserId());
                userInfo.put("nickname", db.getUserName());
                userInfo.put("avatar", db.getUserIcon());

                userInfo.put("location", platform.getDb().get("country") + "-" + platform.getDb().get("province"));
                userInfo.put("sex", db.getUserGender());
                userInfo.put("address", platform.getDb().get("city"));
                userInfo.put("target", "a_cjlp");
                userInfo.put("current_version", "1.4.2.3");


                Log.e("wechat", "????");

                Log.d("wechat", "登陆成功2");
                cjlp.login(
                        userInfo
                ).enqueue(new Callback<UserEntity>() {
                    @Override
                    public void onResponse(Call<UserEntity> call, final Response<UserEntity> response) {
                        // Success needs a non-null body whose result is true; every field read
                        // from data is cast to String, so a non-string value there would throw
                        // ClassCastException.
                        if (response.body() != null && response.body().getResult()) {


                            if (response.body().getData() != null) {//有data
                                User.getInstance().setUser(true);

                                User.getInstance().setBitmap((String) response.body().getData().get("avatar"));
                                User.getInstance().setId((String) response.body().getData().get("id"));
                                User.getInstance().setName((String) response.body().getData().get("nickname"));
                                User.getInstance().setSex((String) response.body().getData().get("sex"));
                                User.getInstance().setLocation((String) response.body().getData().get("address"));
                                User.getInstance().setQq((String) response.body().getData().get("qq"));
                                User.getInstance().setEmail((String) response.body().getData().get("email"));
                                User.getInstance().setPhone((String) response.body().getData().get("mobile"));
                                // Runs before isRun is cleared so that the tick which sees isRun
                                // false also sees loginSucceeded true and goes on to fetch VIP
                                // data.
                                postLoginEvent((String) response.body().getData().get("id"));
                                PreferencesHepler.getInstance().saveAvator((String) response.body().getData().get("avatar"));
                                isRun = false;
                                dealUserData();//存数据到本地；
                            } else {
                                Log.e("yzmBtn", "|");
                                isRun = false;
                                ToastHelper.l(mContext.getString(R.string.NetWorkAnomaly));

                            }


                        } else {
                            isRun = false;
                            ToastHelper.l(mContext.getString(R.string.NetWorkAnomaly));
                        }
                    }

                    @Override
                    public void onFailure(final Call<UserEntity> call, final Throwable t) {
                        t.printStackTrace();
                        isRun = false;
                        ToastHelper.l(mContext.getString(R.string.NetWorkAnomaly));
                        Log.e("yzmBtn", t.toString());
                    }

                });

                // Runs right after the request is queued rather than after its response, clearing
                // the platform's stored auth so the next start authorizes again.
                stop();
            }
            break;

            // Same flow as MSG_USERID_FOUND, reached from onComplete after showUser; it differs
            // only in reporting failures with a long Toast instead of ToastHelper.
            case MSG_LOGIN: {
                Log.e("wechat", "14");
                isRun = true;
                loadingDialog = new LoadingDialog(mContext);//加载状态显示
                loadingDialog.show();
                loadingView = loadingDialog.findViewById(R.id.loadingDialog);
                handler.postDelayed(tRun, 25);
                Platform platform = (Platform) msg.obj;
                PlatformDb db = platform.getDb();

                Toast.makeText(mContext, R.string.loginning, Toast.LENGTH_SHORT).show();
                Map<String, Object> userInfo = new HashMap<>();
                userInfo.clear();
                userInfo.put("isOpenId", true);
                userInfo.put("key", db.getUserId());
                userInfo.put("nickname", db.getUserName());
                userInfo.put("avatar", db.getUserIcon());

                userInfo.put("location", platform.getDb().get("country") + "-" + platform.getDb().get("province"));
                userInfo.put("sex", db.getUserGender());
                userInfo.put("address", platform.getDb().get("city"));
                userInfo.put("target", "a_cjlp");
                userInfo.put("current_version", "1.4.2.3");

                Log.e("wechat", "????");

                cjlp.login(
                        userInfo
                ).enqueue(new Callback<UserEntity>() {
                    @Override
                    public void onResponse(Call<UserEntity> call, final Response<UserEntity> response) {
                        if (response.body() != null && response.body().getResult()) {


                            if (response.body().getData() != null) {//有data
                                User.getInstance().setUser(true);

                                User.getInstance().setBitmap((String) response.body().getData().get("avatar"));
                                User.getInstance().setId((String) response.body().getData().get("id"));
                                User.getInstance().setName((String) response.body().getData().get("nickname"));
                                User.getInstance().setSex((String) response.body().getData().get("sex"));
                                User.getInstance().setLocation((String) response.body().getData().get("address"));
                                User.getInstance().setQq((String) response.body().getData().get("qq"));
                                User.getInstance().setEmail((String) response.body().getData().get("email"));
                                User.getInstance().setPhone((String) response.body().getData().get("mobile"));
                                postLoginEvent((String) response.body().getData().get("id"));
                                PreferencesHepler.getInstance().saveAvator((String) response.body().getData().get("avatar"));
                                isRun = false;
                                dealUserData();//存数据到本地；
                            } else {
                                isRun = false;
                                Toast.makeText(mContext, mContext.getString(R.string.NetWorkAnomaly), Toast.LENGTH_LONG).show();
                                Log.e("yzmBtn", "|");

                            }


                        } else {
                            isRun = false;
                            Toast.makeText(mContext, mContext.getString(R.string.NetWorkAnomaly), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(final Call<UserEntity> call, final Throwable t) {
                        t.printStackTrace();
                        isRun = false;
                        Toast.makeText(mContext, mContext.getString(R.string.NetWorkAnomaly), Toast.LENGTH_LONG).show();
                        Log.e("yzmBtn", t.toString());
                    }
                });
                Log.d("wechat", "登陆成功1");
                stop();
            }
            break;

            // No dialog was opened for the three authorization-only codes, so tRun is not running
            // and only a toast is shown.
            case MSG_AUTH_CANCEL: {
                Log.e("wechat", "11");

                Toast.makeText(mContext, mContext.getString(R.string.DeAuthorization), Toast.LENGTH_SHORT).show();

            }
            break;

            case MSG_AUTH_ERROR: {
                Toast.makeText(mContext, mContext.getString(R.string.FailedToGetAuthorization), Toast.LENGTH_SHORT).show();
                Log.e("wechat", "12");

            }
            break;

            case MSG_AUTH_COMPLETE: {
                Toast.makeText(mContext, mContext.getString(R.string.GetAuthorizationSuccessful), Toast.LENGTH_SHORT).show();
                Log.e("wechat", "13");
                Log.d("wechat", "授权成功");
            }
            break;


        }

        // Reports the message as not consumed, for every code.
        return false;
    }


    /**
     * 发送登陆事件
     */
    private void postLoginEvent(String id) {
        // Marks the login as done for tRun, then stores the id and broadcasts it through
        // EventManager.
        loginSucceeded = true;
        PreferencesHepler.getInstance().saveId(id);
        EventManager.postLoginEvent(id);

    }


    /**
     * Persists first and posts afterwards, so EventBus subscribers reading the userData
     * preferences already see the new values.
     */
    private void dealUserData() {
        saveUserData();
        EventBus.getDefault().post(User.getInstance());
    }

    private void saveUserData() {
        // commit writes synchronously, so the file holds every field by the time dealUserData
        // posts the event.
        SharedPreferences.Editor editor = mContext.getSharedPreferences("userData", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isUser", User.getInstance().isUser());
        editor.putString("avatar", User.getInstance().getBitmap());
        editor.putString("id", User.getInstance().getId());
        editor.putString("nickName", User.getInstance().getName());
        editor.putString("sex", User.getInstance().getSex());
        editor.putString("phone", User.getInstance().getPhone());
        editor.putString("qq", User.getInstance().getQq());
        editor.putString("email", User.getInstance().getEmail());
        editor.putString("location", User.getInstance().getLocation());
        editor.commit();
    }

    /**
     * Writes only when the VIP result is true and expects getData to be non-null, which
     * getMemberData sets just before calling; subscribers then get the singleton on EventBus.
     */
    private void saveMemberData() {
        if (VipDataEntity.getInstance().isResult()) {
            SharedPreferences.Editor editor = mContext.getSharedPreferences("memberData", Context.MODE_PRIVATE).edit();
            editor.putBoolean("result", VipDataEntity.getInstance().isResult());
            editor.putString("member_id", VipDataEntity.getInstance().getData().getMember_id());
            editor.putString("level", VipDataEntity.getInstance().getData().getLevel());
            editor.putString("end_time", VipDataEntity.getInstance().getData().getEnd_time());
            editor.putString("valid", VipDataEntity.getInstance().getData().getValid());
            editor.putString("is_mg", VipDataEntity.getInstance().getData().getIs_mg());
            Log.e("isSave", "yes");
            Log.e("isSave", VipDataEntity.getInstance().getData().getValid() + "");
            editor.commit();

            EventBus.getDefault().post(VipDataEntity.getInstance());

        }


    }

    /**
     * Asks the backend for VIP details of the current User id; a response with data fills the
     * VipDataEntity singleton and saves it to both memberData and VIPData, while a rejected
     * response resets it to result false and null data.
     */
    private void getMemberData() {

        // The logger discards every message, so BODY level produces no output.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(
                new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                    }
                });
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.addInterceptor(httpLoggingInterceptor);
        OkHttpClient mOkHttpClient = builder.build();

        Gson gson = new GsonBuilder()
                .create();

        // Replaces the service built in start with one using the Gson instance above.
        retrofit = new Retrofit.Builder()
                .baseUrl("https://apps.service.example/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        cjlp = retrofit.create(CJLPService.class);
        Map<String, Object> map = new HashMap<>();
        map.put("member_id", User.getInstance().getId());
        cjlp.getMemberVIPInfo(map).enqueue(new Callback<VipDataEntity>() {
            @Override
            public void onResponse(Call<VipDataEntity> call, Response<VipDataEntity> response) {
                if (response.body() != null && response.body().isResult()) {

                    if (response.body().getData() != null) {//有data
                        VipDataEntity.getInstance().setResult(true);
                        VipDataEntity.getInstance().setData(response.body().getData());
                        VipDataEntity.getInstance().getData().setMember_id(response.body().getData().getMember_id());
                        VipDataEntity.getInstance().getData().setEnd_time(response.body().getData().getEnd_time());

                        VipDataEntity.getInstance().getData().setIs_mg(response.body().getData().getIs_mg());
                        VipDataEntity.getInstance().getData().setLevel(response.body().getData().getLevel());
                        VipDataEntity.getInstance().getData().setValid(response.body().getData().getValid());
                        VipDataEntity.getInstance().getData().setIs_v(response.body().getData().getIs_v());
                        saveMemberData();
                        saveVipData();
                    } else {
                        VipDataEntity.getInstance().setResult(false);
                        VipDataEntity.getInstance().setData(null);

                    }
                } else {
                    VipDataEntity.getInstance().setResult(false);
                    VipDataEntity.getInstance().setData(null);

                }
            }

            @Override
            public void onFailure(Call<VipDataEntity> call, Throwable t) {
                t.printStackTrace();
            }
        });

    }


    /**
     * Same fields as saveMemberData plus is_v, written to a separate VIPData file; also expects
     * getData to be non-null.
     */
    private void saveVipData() {
        SharedPreferences.Editor editor = mContext.getSharedPreferences("VIPData", Context.MODE_PRIVATE).edit();
        editor.putBoolean("result", VipDataEntity.getInstance().isResult());
        editor.putString("member_id", VipDataEntity.getInstance().getData().getMember_id());
        editor.putString("level", VipDataEntity.getInstance().getData().getLevel());
        editor.putString("end_time", VipDataEntity.getInstance().getData().getEnd_time());
        editor.putString("valid", VipDataEntity.getInstance().getData().getValid());
        editor.putString("is_mg", VipDataEntity.getInstance().getData().getIs_mg());
        editor.putString("is_v", VipDataEntity.getInstance().getData().getIs_v());
        editor.commit();


    }


    /**
     * Only user-info results start a login; the res map is not read, because handleMessage takes
     * the profile from platform.getDb().
     */
    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {
        if (action == Platform.ACTION_USER_INFOR) {
            Message msg = new Message();
            msg.obj = platform;
            msg.what = MSG_LOGIN;
            UIHandler.sendMessage(msg, this);
        }
    }

    /**
     * platform.getVersion is read before the action check, so the log line is written for every
     * action.
     */
    @Override
    public void onError(Platform platform, int action, Throwable t) {

        LogUtil.e("Version : " + platform.getVersion() + " code : " + action + " Exception : " + t.getMessage());

        // Clearing the account after a failed profile request makes the next attempt start a fresh
        // authorization.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
            platform.removeAccount(true);
        }
        t.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }
    }

    /**
     * Loading animation loop: each tick redraws the view and reposts itself 25 ms later, about 40
     * frames a second, until isRun turns false.
     */
    private Runnable tRun = new Runnable() {
        @Override
        public void run() {
            if (isRun) {

                if (loadingView != null) {
                    loadingView.updateView();
                }
                handler.postDelayed(this, 25);
            } else {
                // Ends the loop; removeCallbacksAndMessages(null) also drops any second pending
                // tRun, for example one posted by a later login message while the first was still
                // running.
                loadingDialog.dismiss();
                handler.removeCallbacksAndMessages(null);
                // Only a login that reached postLoginEvent fetches VIP data and closes the screen;
                // a failed login keeps the Activity open.
                if (loginSucceeded) {
                    getMemberData();//去拿会员
                    ((Activity) mContext).finish();
                }

            }
        }
    };


}
