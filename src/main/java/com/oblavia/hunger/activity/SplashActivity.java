/*
 * Runs the launch screen. It reads the first-run and ad flags, sends a first-run user to
 * WelcomeActivity, and then asks for ad settings. If ad sources come back, it tries them one at a
 * time in splash_container before it opens MainActivity. The ad-settings replies arrive as
 * EventBus events on the main thread. A fallback message on handler opens MainActivity after
 * mGoToActTime unless those settings arrive first and cancel it. canJump is switched by onResume
 * and onPause, and it makes a dismissed ad move on only while the activity is in the foreground.
 */
package com.oblavia.hunger.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.briretra.advert.download.DownloadConfirmHelper;
import com.qq.e.ads.splash.SplashAD;
import com.oblavia.R;
import com.oblavia.data.DataManager;
import com.oblavia.data.model.respones.InitializeCjlpEntity;
import com.oblavia.data.preferences.PreferencesHepler;
import com.oblavia.data.preferences.SettingPreferences;
import com.oblavia.helper.AdManager;
import com.oblavia.hunger.data.Permission;
import com.oblavia.hunger.data.entity.AdControlEntity;
import com.oblavia.hunger.helper.ToastHelper;
import com.oblavia.hunger.helper.UmengAnalyticsHelper;
import com.oblavia.hunger.view.CountdownView;
import com.oblavia.utils.AppManager;
import com.oblavia.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends AppCompatActivity implements AdManager.CjlpAdListener {

    private static final String tag = "SplashActivity";
    //手机权限类
    private Permission permission;
    //是否显示引导页
    private boolean APPSTART_ACTIVITY_FIRSTSETUP = true;
    //是否加载广告
    private boolean SETUPAD = false;
    private SplashAD splashAD;
    private LinearLayout current_logo;
    private RelativeLayout open_screen_layout;
    private FrameLayout splash_container;
    private TextView tv_recommend_ad;
    private TextView skip_view;
    private RelativeLayout splash_holder;
    /**
     * The ad source keys still to try, in order. loadAd uses and removes the head of the list, and
     * onNoAD decides whether the next one gets a try.
     */
    private List<String> mAdSorts = new ArrayList<>();
    private int minSplashTimeWhenNoAD = 2000;
    private long fetchSplashADTime = 0;
    /**
     * This time in milliseconds has two uses: it is the delay of the fallback jump to
     * MainActivity, and it is the time after mStartTime past which onNoAD stops trying more
     * sources.
     */
    private int mGoToActTime = 4000;
    private long mStartTime = 0;

    private static final String SKIP_TEXT = "跳过 %d";

    /**
     * Message 0 is the fallback jump scheduled by checkAndRequestPermission.
     * removeCallbacksAndMessages(null) clears it, and the same call also drops any goMainActivity
     * runnable still waiting on this handler.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                goMainActivity(0);
            }
            return false;
        }
    });

    public Intent data;
    public int resultCode;
    /**
     * The first next() call only sets this flag, and the second one jumps. onPause resets it, so
     * an ad dismissed while paused leads to a jump at the following onResume.
     */
    private boolean canJump = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());

        // The activity is registered before any request goes out, so the InitializeCjlpEntity and
        // AdControlEntity replies can reach the onMessage handlers.
        EventBus.getDefault().register(this);
        // This is the reference time for the elapsed-time check in onNoAD.
        mStartTime = System.currentTimeMillis();
        AppManager.getAppManager().addActivity(this);
        // Must run before afterOnCreate because it reads the first-setup and ad flags that
        // afterOnCreate branches on. A splash that it finishes (brought to front) goes no further.
        beforeOnCreate();

        if (!isFinishing()) afterOnCreate();
    }

    public void beforeOnCreate() {
        // The default is true, so when no value is stored the welcome screen is shown.
        APPSTART_ACTIVITY_FIRSTSETUP = SettingPreferences.getInstance().getBoolean("appstartActivityFirstsetup", true);

        SETUPAD = PreferencesHepler.getInstance().getSetupAd();
        Log.e(tag, "start AD:" + SETUPAD);
        permission = Permission.getInstance(false, false, false);
        //Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT 是否启动已存在activity(不是直接启动第一个activity)
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        } else {
            //隐藏标题栏
            ActionBar actionBar = getSupportActionBar();
            actionBar.hide();
        }
    }

    /**
     * 初始化视图
     */
    public void initView() {
        current_logo = this.findViewById(R.id.current_logo);
        open_screen_layout = this.findViewById(R.id.open_screen_layout);

        splash_container = findViewById(R.id.splash_container);
        tv_recommend_ad = findViewById(R.id.tv_recommend_ad);
        skip_view = findViewById(R.id.skip_view);
        splash_holder = findViewById(R.id.splash_holder);
        // The ad layout is shown only when the stored setting external_start_adver equals 1 and
        // the channel check returns false. In every other case only the logo shows and the
        // recommend label stays hidden.
        if (PreferencesHepler.getInstance().getInitializeCjlpSetting().getData().getAdvertisement().getExternal_start_adver() == 1 && !(UmengAnalyticsHelper.getChannel2("huawei"))) {
            current_logo.setVisibility(View.GONE);
            open_screen_layout.setVisibility(View.VISIBLE);
            if (AdManager.isRecommendAd()) {
                tv_recommend_ad.setVisibility(View.VISIBLE);
            } else {
                tv_recommend_ad.setVisibility(View.GONE);
            }
        } else {
            open_screen_layout.setVisibility(View.GONE);
            current_logo.setVisibility(View.VISIBLE);
            tv_recommend_ad.setVisibility(View.GONE);
        }
    }

    /**
     * 加载布局之后的操作
     */
    public void afterOnCreate() {
        //判断版本号是否为4.4及其以上
        if (Build.VERSION.SDK_INT >= 19) {
            // Passing false clears the translucent status bar flag.
            setTranslucentStatus(this, false);
        }
        initView();
        //如果是第一次启动App，则启动向导页
        if (APPSTART_ACTIVITY_FIRSTSETUP) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            startActivityForResult(intent, 400);
            Log.e("welcome", "start");
        } else {
            // The reply to initializeAdControl comes back as an AdControlEntity event, and the
            // second onMessage stores it.
            checkAndRequestPermission();
            DataManager.initializeAdControl();
        }
    }

    public int getContentView() {
        return R.layout.activity_splash;
    }

    /**
     * 设置或清除半透明状态栏
     *
     * @param activity
     * @param on
     */
    public void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // OR sets the flag bit and AND with its complement clears it. Other window flags stay as
        // they were.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 400 && resultCode == RESULT_OK) {
            checkAndRequestPermission();
        }
    }

    /**
     * On API levels above 22 this requests five permissions at runtime with code 101, and
     * onRequestPermissionsResult handles the answer. On older levels permissions are granted at
     * install, so it only checks Permission.isHasPermission and records the audio state. In that
     * case the recording toast is shown only the first time.
     */
    private void getPermission() {
        Log.d("honor", "shenqing API : " + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT > 22) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE}, 101);

        } else {
            if (Permission.isHasPermission(this)) {

                if (!PreferencesHepler.getInstance().getAudioPermissionTips()) {
                    ToastHelper.s(getString(R.string.hasBeenTakeRecordingPermission));
                    PreferencesHepler.getInstance().saveAudioPermissionTips(true);
                }
                permission.setAudioPermission(true);
            } else {
                permission.setAudioPermission(false);
            }
        }
    }

    /**
     * When position "81" needs no ad, this jumps to MainActivity at once. Otherwise it requests
     * the ad settings and arms the fallback jump, which the InitializeCjlpEntity handler cancels
     * once ad sources arrive.
     */
    private void checkAndRequestPermission() {
        if (!AdManager.isNeedShowAd("81")) {
            goMainActivity(0);
            return;
        }
        if (Build.VERSION.SDK_INT > 22) {
            List<String> permissionsList = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.READ_PHONE_STATE);
            }
        }
        DataManager.initializeCjlp();
        // With mGoToActTime at 4000, MainActivity opens about 4 s from now if nothing cancels this
        // message.
        handler.sendEmptyMessageDelayed(0, mGoToActTime);
    }

    /**
     * The head key chooses the loader: "CSJ" calls loadCsjSplashAd, and "GDT" calls loadGdtAd and
     * keeps the SplashAD so onAdLoaded can show it. Any other key loads nothing. The head is then
     * removed, so the next call tries the next source. This needs a non-empty mAdSorts, because
     * get(0) throws on an empty list.
     */
    private void loadAd() {
        String adSort = mAdSorts.get(0);
        if (Objects.equals(adSort, "CSJ")) {
            AdManager.getInstance().loadCsjSplashAd(SplashActivity.this, splash_container, "888356419");
        } else if (Objects.equals(adSort, "GDT")) {
            splashAD = AdManager.getInstance().loadGdtAd(SplashActivity.this, splash_container, "2050546733411107", 4000);
        }
        if (mAdSorts.size() > 0) {
            mAdSorts.remove(0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 101:
                for (int i = 0; i < permissions.length; i++) {
                    String permission_name = permissions[i];
                    switch (permission_name) {
                        case Manifest.permission.RECORD_AUDIO:
                            // Audio counts as granted only when both the system result and
                            // Permission.isHasPermission agree.
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED && Permission.isHasPermission(this)) {
                                permission.setAudioPermission(true);
                                if (!PreferencesHepler.getInstance().getAudioPermissionTips()) {
                                    PreferencesHepler.getInstance().saveAudioPermissionTips(true);
                                }
                                Log.e("honor", "11");
                            } else {
                                permission.setAudioPermission(false);
                                // On a denial the tip flag is reset and isAudio=false is written
                                // to the "recordConfig" preferences. commit() writes the value
                                // synchronously.
                                PreferencesHepler.getInstance().saveAudioPermissionTips(false);
                                SharedPreferences sharedPreferences = getSharedPreferences("recordConfig", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putBoolean("isAudio", false);
                                editor.commit();
                                Log.e("honor", "22");
                            }
                            Log.e("honor", "66");
                            break;
                        case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                permission.setSavePermission(true);
                                Log.e(tag, "存储权限获取成功");
                            } else {
                                permission.setSavePermission(false);
                                Log.e(tag, "存储权限获取失败");
                            }
                            break;
                        // Read storage, location and phone state are only logged, and no state is
                        // kept for them.
                        case Manifest.permission.READ_EXTERNAL_STORAGE:
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                Log.d(tag, "读取权限获取成功");
                            } else {
                                Log.d(tag, "读取权限获取失败");
                            }
                            break;
                        case Manifest.permission.ACCESS_FINE_LOCATION:
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                Log.d(tag, "读取位置状态权限获取成功");
                            } else {
                                Log.d(tag, "读取位置状态权限获取失败");
                            }
                            break;
                        case Manifest.permission.READ_PHONE_STATE:
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                Log.d(tag, "读取手机状态权限获取成功");
                            } else {
                                Log.d(tag, "读取手机状态权限获取失败");
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The jump is posted to handler, so it runs on the main thread after mills ms. Every caller
     * here passes 0. finish() takes the splash off the back stack, so Back from MainActivity does
     * not come back here.
     */
    private void goMainActivity(int mills) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                intent.putExtra("isAudio", false);
                startActivity(intent);
                finish();
            }
        }, mills);

    }

    @Override
    public void onAdShown() {

    }

    @Override
    public void onAdLoaded() {
        if (splashAD != null) {
            splashAD.showAd(splash_container);
            splashAD.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
        }
    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADClicked() {
    }

    @Override
    public void onADTick(long millisUntilFinished) {
    }

    @Override
    public void onADDismissed() {
        next();
    }

    @Override
    public void onNoAD(int errorCode) {
        if (mAdSorts.size() > 0) {
            if (System.currentTimeMillis() - mStartTime >= mGoToActTime) {
                // This drops any waiting fallback or jump before the immediate jump, so
                // MainActivity is not started twice from here.
                handler.removeCallbacksAndMessages(null);
                goMainActivity(0);
            } else {
                loadAd();
            }
        } else {
            goMainActivity(0);
        }
    }

    private void next() {

        if (canJump) {
            goMainActivity(0);
        } else {
            canJump = true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home key events are consumed, so those keys do not leave the splash while an ad
        // is pending.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();

        // On the first resume canJump is false, so next() only sets it to true. If an ad was
        // dismissed during pause, canJump is already true and next() opens MainActivity.
        next();
        canJump = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Going into the background disarms the jump, so a dismissal that happens now only sets
        // canJump again.
        canJump = false;
    }

    @Override
    protected void onDestroy() {
        // This pairs with the register call in onCreate, so a destroyed splash gets no more
        // ad-settings events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void callCustomCountdownButton(Boolean show, CSJSplashAd ad) {
        useCustomCountdownButton(show, ad);
    }

    /**
     * When the flag is true, the ad's own skip button is hidden and a CountdownView is placed at
     * the top right with 20 dp margins. A click on the countdown or the end of the countdown calls
     * startClickEye and then opens MainActivity. When the flag is false, nothing happens.
     */
    public void useCustomCountdownButton(boolean is, CSJSplashAd splashAd) {
        if (is) {
            splashAd.hideSkipButton();
            CountdownView countdownView = new CountdownView(this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.END | Gravity.TOP;
            layoutParams.topMargin = UIUtils.dp2px(this, 20.0F);
            layoutParams.rightMargin = UIUtils.dp2px(this, 20.0F);
            countdownView.setLayoutParams(layoutParams);
            countdownView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    splashAd.startClickEye();
                    goMainActivity(0);
                }
            });
            countdownView.setCountdownListener(new CountdownView.CountdownListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onPause() {

                }

                @Override
                public void onEnd() {
                    splashAd.startClickEye();
                    goMainActivity(0);
                }
            });
            // The add and the start are queued on the container, so they run after the current
            // callback returns.
            splash_container.post(new Runnable() {
                @Override
                public void run() {
                    splash_container.addView(countdownView);
                    countdownView.startCountDown();
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(InitializeCjlpEntity entity) {
        if (entity.isResult() && entity.getData() != null && entity.getData().getAd_sort() != null && entity.getData().getAd_sort().size() > 0) {
            handler.removeCallbacksAndMessages(null);
            mAdSorts.addAll(AdManager.getAdSorts("81"));
            // The listener is set before loadAd, so load, dismiss and failure callbacks reach this
            // activity.
            AdManager.getInstance().setCjlpAdListener(this);
            loadAd();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(AdControlEntity entity) {
        // Ad control data is saved only when the reply succeeds and holds at least one entry.
        if (entity.isResult() && entity.getData() != null && entity.getData().size() > 0) {
            PreferencesHepler.getInstance().saveAdControl(entity);
        }
    }
}
