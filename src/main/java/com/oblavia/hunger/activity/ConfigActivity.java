/*
 * Runs the settings screen. It shows the video quality, audio and shake settings held in the
 * shared MainActivity.recordEntity, lets the user change them, and opens agreement, policy, info
 * and recommendation pages. Each change is saved to the recordConfig preferences and is either
 * written into that shared object or posted on EventBus. A version check sends the build number
 * through Retrofit. When the server reports an update, control passes through dealVersionUpdate,
 * newShowUpdateDialog and getCheckVersionPermission, with onRequestPermissionsResult after a
 * grant, then startLoading and openAPK. openAPK installs only an archive with this app's package
 * name and signatures.
 */
package com.oblavia.hunger.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ansen.http.net.HTTPCaller;
import com.ansen.http.net.RequestDataCallback;
import com.google.gson.GsonBuilder;
import com.briretra.advert.NativeAdManager;
import com.oblavia.R;
import com.oblavia.data.restapi.RequestUrl;
import com.oblavia.framework.DialogManager;
import com.oblavia.framework.activity.TBaseActivity;
import com.oblavia.helper.AdManager;
import com.oblavia.hunger.data.CheckUpdate;
import com.oblavia.hunger.data.Permission;
import com.oblavia.hunger.data.entity.VersionEntity;
import com.oblavia.hunger.dialog.PictureQualityDialog;
import com.oblavia.hunger.dialog.VersionUpdateDialog;
import com.oblavia.hunger.dialog.VideoOutingDialog;
import com.oblavia.hunger.fragment.adapter.VersionUpdateAdapter;
import com.oblavia.hunger.helper.CJLPService;
import com.oblavia.hunger.helper.CheckUpdateHelper;
import com.oblavia.hunger.helper.ToastHelper;
import com.oblavia.hunger.helper.UmengAnalyticsHelper;
import com.oblavia.utils.LanguageUtils;
import com.oblavia.utils.UrlOutsideHelper;
import com.oblavia.utils.WebActivityJS;

import io.github.lizhangqu.coreprogress.ProgressUIListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Views annotated with Bind are filled by the generated ViewBinder, so they are null until binding
 * has run and again after unbind.
 */
public class ConfigActivity extends TBaseActivity {
    public final String TAG = ConfigActivity.class.getSimpleName();
    @Bind(R.id.isShake)
    ImageView isShake;            //震动
    @Bind(R.id.same_menu_top_back)
    ImageView same_menu_top_back;
    @Bind(R.id.same_menu_top_title)
    TextView same_menu_top_title;
    @Bind(R.id.config_R5)
    RelativeLayout config_R5;
    @Bind(R.id.config_R2)
    RelativeLayout config_R2;//画质

    @Bind(R.id.config_about)
    RelativeLayout config_about;
    @Bind(R.id.config_1_text2_R)
    TextView config_1_text2_R;

    @Bind(R.id.isAudio)
    ImageView isAudio;        //声音
    /**
     * Opened in afterOnCreate on the recordConfig file. Every toggle and quality choice writes
     * through it, so it must be set before any of those handlers run.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Reassigned from sharedPreferences.edit() before each write rather than kept open between
     * writes.
     */
    private SharedPreferences.Editor editor;
    @Bind(R.id.setting_recommend_layout)
    RelativeLayout setting_recommend_layout;
    @Bind(R.id.dic_ad_container)
    FrameLayout mAdContainer;//广告容器
    /**
     * Created once in initView and released in onDestroy.
     */
    private NativeAdManager mNativeAdManager;//广告管理器

    /**
     * Rebuilt on every quality-row click; dialogTouch looks up the four views below from the
     * newest instance.
     */
    private PictureQualityDialog pictureQualityDialog;//画质选择dialog
    private ImageView dialog_image_pq_close;//关闭
    private TextView dialog_pq_text_2;//普清
    private TextView dialog_pq_text_3;//标清
    private TextView dialog_pq_text_4;//高清


    //检测软件版本
    private VersionEntity versionEntity;
    /**
     * Retrofit service created in initView; its updateVersion call performs the version check.
     */
    private CJLPService cjlp;
    private Retrofit retrofit;
    /**
     * Request parameters for updateVersion. The map is cleared and refilled on each check, so keys
     * from an earlier request never carry over.
     */
    private Map<String, Object> map;
    private VersionUpdateDialog versionUpdateDialog;
    /**
     * Change-log lines shown in the update dialog; dealVersionUpdate replaces it with a fresh list
     * each time it runs.
     */
    private List<String> list;
    /**
     * Read only by oldUpdate, where false skips the remote check and goes straight to the
     * permission and download path.
     */
    private boolean updateTag = false;


    @Override
    protected void onDestroy() {
        // The ad manager exists only if initView ran, hence the null check.
        if (mNativeAdManager != null) {
            mNativeAdManager.destroy();
        }
        super.onDestroy();
        // Pairs with the conditional register in afterOnCreate; the isRegistered check means
        // unregister is called only for an active subscriber.
        if (EventBus.getDefault().isRegistered(this) == true) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Hides the action bar because the screen supplies its own top bar with a back button and a
     * title.
     */
    @Override
    public void beforeOnCreate() {
        super.beforeOnCreate();
        getSupportActionBar().hide();
    }

    @Override
    public void afterOnCreate() {
        super.afterOnCreate();
        // Guarded so that running afterOnCreate again on the same instance does not register
        // twice.
        if (EventBus.getDefault().isRegistered(this) == false) {
            EventBus.getDefault().register(this);
        }

        same_menu_top_title.setText(getResources().getString(R.string.config));
        // Quality codes 0, 1 and 2 map to the three label strings; any other value leaves the
        // label as laid out.
        switch (MainActivity.recordEntity.getVideo_quality()) {
            case 0:
                config_1_text2_R.setText(getString(R.string.config_1_text2_R_1));
                break;
            case 1:
                config_1_text2_R.setText(getString(R.string.config_1_text2_R_2));
                break;
            case 2:
                config_1_text2_R.setText(getString(R.string.config_1_text2_R_3));
                break;

        }
        // The icon depends on two inputs: the current flag, and whether the UI language is
        // Chinese, which picks skyon/skyoff or foreign_on/foreign_off. onViewClick repeats the
        // same four-way choice.
        if (MainActivity.recordEntity.is_audio() == true) { //开启声音
            if (LanguageUtils.ifChinese()) {
                isAudio.setImageResource(R.drawable.skyon);
            } else {
                isAudio.setImageResource(R.drawable.foreign_on);
            }
        } else {
            if (LanguageUtils.ifChinese()) {
                isAudio.setImageResource(R.drawable.skyoff);
            } else {
                isAudio.setImageResource(R.drawable.foreign_off);
            }
        }
        if (MainActivity.recordEntity.is_shake() == true) {
            if (LanguageUtils.ifChinese()) {
                isShake.setImageResource(R.drawable.skyon);
            } else {
                isShake.setImageResource(R.drawable.foreign_on);
            }
        } else {
            if (LanguageUtils.ifChinese()) {
                isShake.setImageResource(R.drawable.skyoff);
            } else {
                isShake.setImageResource(R.drawable.foreign_off);
            }
        }
        // The click handlers write to this same file under the keys isAudio, isShake and
        // video_quality.
        sharedPreferences = getSharedPreferences("recordConfig", MODE_PRIVATE);

        // The status bar is made translucent only from KITKAT on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((LinearLayout) findViewById(R.id.config_ll)).getLayoutParams();
            setTranslucentStatus(this, false);
        }

    }

    @Override
    public void initView() {
        super.initView();
        // Gson parses responses into VersionEntity objects for the version check.
        retrofit = new Retrofit.Builder()
                .baseUrl("http://apps.example/")
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .build();
        cjlp = retrofit.create(CJLPService.class);
        map = new HashMap<>();

        // The recommendation row is hidden for one channel value and shown for every other value.
        // A null channel also shows the row, because equals is called on the literal.
        if ("huawei".equals(UmengAnalyticsHelper.getChannel2())) {
            setting_recommend_layout.setVisibility(View.GONE);
        } else {

            setting_recommend_layout.setVisibility(View.VISIBLE);

        }

        // Loaded once per activity instance into the bound container, so mAdContainer must already
        // be bound at this point.
        if (mNativeAdManager == null) {
            mNativeAdManager = AdManager.getInstance().loadSettingAd(
                    this,getSupportFragmentManager(), mAdContainer);
        }

    }

    @Override
    public int getContentView() {
        // This layout must contain every id the ViewBinder looks up; if one is removed, binding
        // throws.
        return R.layout.activity_config;
    }

    /**
     * One handler serves every clickable row, and each case is chosen by the clicked view's id.
     */
    @OnClick({R.id.same_menu_top_back, R.id.config_R5, R.id.config_R2, R.id.config_about,
            R.id.isAudio, R.id.isShake, R.id.config_xieyi, R.id.config_zhengce,R.id.record_number, R.id.setting_recommend_layout,
            R.id.config_personal_information, R.id.config_data_share})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.same_menu_top_back:
                // Starts MainActivity explicitly and finishes this screen instead of relying on
                // the back stack.
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;

            case R.id.config_R5: //版本检测

                // Worked example: with a version code of 57, the request map holds target=a_cjlp
                // and build=57.
                int versionCode = CheckUpdateHelper.getAppVersionCode(this);
                Log.e("versionCode", versionCode + "");
                map.clear();
                map.put("target", "a_cjlp");
                map.put("build", versionCode);
                // A new entity is created before the call so the callback fills a fresh object,
                // which the later update steps read from.
                versionEntity = new VersionEntity();
                Call<VersionEntity> call = cjlp.updateVersion(map);
                Log.e("versionCode", "start");
                // enqueue runs the request off the main thread. On Android, Retrofit delivers
                // these callbacks on the main thread, so they can show toasts and dialogs
                // directly.
                call.enqueue(new retrofit2.Callback<VersionEntity>() {
                    @Override
                    public void onResponse(Call<VersionEntity> call, Response<VersionEntity> response) {
                        // A response without a parsed body, such as an error status, only logs its
                        // HTTP code; the user sees nothing.
                        if (response.body() == null) {
                            Log.e("versionCode", "empty body " + response.code());
                            return;
                        }
                        Log.e("versionCode", response.body().isResult() + "");
                        // A true result copies result, message and data, then hands off to
                        // dealVersionUpdate. A false result copies only result and message and
                        // tells the user the app is current.
                        if (response.body().isResult() == true) { //请求成功
                            versionEntity.setResult(response.body().isResult());
                            versionEntity.setMsg(response.body().getMsg());
                            versionEntity.setData(response.body().getData());

                            Log.e("versionCode", response.body().getMsg() + "???");
                            dealVersionUpdate();

                        } else {
                            versionEntity.setResult(response.body().isResult());
                            versionEntity.setMsg(response.body().getMsg());
                            Log.e("versionCode", response.body().getMsg() + "?");
                            ToastHelper.l(getString(R.string.version_now_new));
                        }

                    }

                    @Override
                    public void onFailure(Call<VersionEntity> call, Throwable t) {
                        t.printStackTrace();
                        Log.e("versionCode", "fail");
                    }
                });
                break;
            case R.id.config_R2: ///画质设置
                // Each click builds a new dialog, and dialogTouch must attach its listeners before
                // show.
                pictureQualityDialog = new PictureQualityDialog(this, 0);
                dialogTouch();
                pictureQualityDialog.show();
                break;
            case R.id.config_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.isAudio:    //是/否开启声音
                // Without record-audio permission the toggle is refused with a toast and the flag
                // stays unchanged.
                if (Permission.isHadRecrodAudioPermission() == false) {
                    ToastHelper.s(getResources().getString(R.string.pleaseOpenRecordingPermission));
                } else {
                    // Flips the flag in the shared recordEntity and persists it under isAudio.
                    // Turning it on uses apply, which writes asynchronously; turning it off uses
                    // commit, which writes before returning.
                    if (MainActivity.recordEntity.is_audio() == false) {
                        if (LanguageUtils.ifChinese()) {
                            isAudio.setImageResource(R.drawable.skyon);
                        } else {
                            isAudio.setImageResource(R.drawable.foreign_on);
                        }
                        MainActivity.recordEntity.setIs_audio(true);
                        editor = sharedPreferences.edit();
                        editor.putBoolean("isAudio", true); //插入布尔值
                        editor.apply();
                    } else {
                        if (LanguageUtils.ifChinese()) {
                            isAudio.setImageResource(R.drawable.skyoff);
                        } else {
                            isAudio.setImageResource(R.drawable.foreign_off);
                        }
                        MainActivity.recordEntity.setIs_audio(false);
                        editor = sharedPreferences.edit();
                        editor.putBoolean("isAudio", false); //插入布尔值
                        editor.commit();
                    }
                    // Posts the string ConfigActivity on EventBus after either change so
                    // subscribers can reread the audio flag. The shake toggle below posts nothing.
                    EventBus.getDefault().post("ConfigActivity");
                }
                break;
            case R.id.isShake:
                // Same flip as audio but without a permission check; it persists under isShake
                // with commit in both directions.
                if (MainActivity.recordEntity.is_shake() == true) { //不震动
                    if (LanguageUtils.ifChinese()) {
                        isShake.setImageResource(R.drawable.skyoff);
                    } else {
                        isShake.setImageResource(R.drawable.foreign_off);
                    }
                    MainActivity.recordEntity.setIs_shake(false);
                    editor = sharedPreferences.edit();
                    editor.putBoolean("isShake", false); //插入布尔值
                    editor.commit();
                } else {
                    if (LanguageUtils.ifChinese()) {
                        isShake.setImageResource(R.drawable.skyon);
                    } else {
                        isShake.setImageResource(R.drawable.foreign_on);
                    }
                    MainActivity.recordEntity.setIs_shake(true);
                    editor = sharedPreferences.edit();
                    editor.putBoolean("isShake", true); //插入布尔值
                    editor.commit();
                }

                break;

            case R.id.config_xieyi:    //用户协议
                // The page URL is the agreement base URL with target and channel appended. These
                // parameters start with an ampersand, so the base URL is expected to carry a query
                // string already.
                WebActivityJS.startWebActivity(this, (RequestUrl.getInstance().fuWuXieYi() + "&target=" + "a_cjlp" + "&channel=" + UmengAnalyticsHelper.getChannel2()));
                break;

            case R.id.record_number:
                // Opened through UrlOutsideHelper rather than the in-app web activity used for the
                // agreement and policy pages.
                UrlOutsideHelper.getInstance().startUrl(this,RequestUrl.getInstance().beiAnUrl());
                break;
            case R.id.config_zhengce:    //隐私政策
                WebActivityJS.startWebActivity(this, (RequestUrl.getInstance().yinShiZhengChe() + "&target=" + "a_cjlp" + "&channel=" + UmengAnalyticsHelper.getChannel2()));
                break;

            case R.id.setting_recommend_layout:
                startActivity(new Intent(ConfigActivity.this, RecommendStActivity.class));
                break;

            case R.id.config_personal_information:
                UrlOutsideHelper.getInstance().startUrl(this, RequestUrl.getInstance().personalInformationUrl());
                break;
            case R.id.config_data_share:
                UrlOutsideHelper.getInstance().startUrl(this, RequestUrl.getInstance().dataShareUrl());
                break;
        }
    }

    private void dealVersionUpdate() {//版本更新对话框
        // A fresh list is created first, so a dialog from an earlier check keeps its own adapter
        // list.
        list = new ArrayList<>();
        // Nothing is shown unless the result is true and data is non-null.
        if (versionEntity.isResult() && versionEntity.getData() != null) {
            // Only the first data entry is used. Flag N means no update; any other flag splits the
            // change log on newline characters, so a log of Fix A, a newline and Fix B becomes two
            // rows.
            if (versionEntity.getData().get(0).getUpdate_flag().equals("N")) {
                ToastHelper.s(getString(R.string.AlreadyTheLatestVersion));
            } else {
                String contents = versionEntity.getData().get(0).getChange_log();
                String[] content = contents.split("\\n");
                Collections.addAll(list, content);
                newShowUpdateDialog();
            }
        }
    }

    private void newShowUpdateDialog() { //弹出更新版本窗口
        // Views are looked up on the dialog before show, so VersionUpdateDialog must set its
        // content view when constructed.
        versionUpdateDialog = new VersionUpdateDialog(this, 0);
        RecyclerView recyclerView = versionUpdateDialog.findViewById(R.id.versionRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new VersionUpdateAdapter(this, list));
        // The update button does not download directly; it goes through the storage permission
        // check first.
        versionUpdateDialog.findViewById(R.id.versionUpdateButton).setOnClickListener(new View.OnClickListener() {//点击应用更新
            @Override
            public void onClick(View view) {
                getCheckVersionPermission(); // 检测下载包需要的权限
            }
        });
        versionUpdateDialog.findViewById(R.id.versionClose).setOnClickListener(new View.OnClickListener() {//取消更新
            @Override
            public void onClick(View view) {
                versionUpdateDialog.dismiss();
            }
        });
        TextView textView = versionUpdateDialog.findViewById(R.id.versionCode);
        // Shows the first entry's version string, which belongs to the same entry whose update_url
        // gets downloaded.
        textView.setText(versionEntity.getData().get(0).getVersion_str());
        versionUpdateDialog.show();
    }

    private void newUpdateVersion(String urls) { // 下载新版本
        // Both permission paths call this with the first data entry's update_url.
        startLoading(urls);
    }

    private void dialogTouch() {
        // Looks up the close button and the three quality options on the current
        // pictureQualityDialog, so it must run after that dialog is created.
        dialog_image_pq_close = pictureQualityDialog.findViewById(R.id.dialog_image_pq_close);
        dialog_pq_text_2 = pictureQualityDialog.findViewById(R.id.dialog_pq_text2);
        dialog_pq_text_3 = pictureQualityDialog.findViewById(R.id.dialog_pq_text3);
        dialog_pq_text_4 = pictureQualityDialog.findViewById(R.id.dialog_pq_text4);

        // Brought to the front so that overlapping dialog views cannot hide it or take its clicks.
        dialog_image_pq_close.bringToFront();
        dialog_image_pq_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pictureQualityDialog.dismiss();
            }
        });
        // Each option dismisses the dialog, updates the label, posts its quality code on EventBus
        // and stores it under video_quality. Option 2 gives 0, option 3 gives 1 and option 4 gives
        // 2, matching the switch in afterOnCreate.
        dialog_pq_text_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pictureQualityDialog.dismiss();
                config_1_text2_R.setText(getResources().getString(R.string.config_1_text2_R_1));
                // The int is boxed to Integer, and EventBus dispatches by that type, so Integer
                // subscribers receive 0 here.
                EventBus.getDefault().post(0);
                editor = sharedPreferences.edit();
                editor.putInt("video_quality", 0);
                editor.apply();
            }
        });
        dialog_pq_text_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pictureQualityDialog.dismiss();
                config_1_text2_R.setText(getResources().getString(R.string.config_1_text2_R_2));
                EventBus.getDefault().post(1);
                editor = sharedPreferences.edit();
                editor.putInt("video_quality", 1);
                editor.apply();
            }
        });
        dialog_pq_text_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pictureQualityDialog.dismiss();
                config_1_text2_R.setText(getResources().getString(R.string.config_1_text2_R_3));
                EventBus.getDefault().post(2);
                editor = sharedPreferences.edit();
                editor.putInt("video_quality", 2);
                editor.apply();
            }
        });

    }

    //写入文件权限
    private void getCheckVersionPermission() {
        // Above LOLLIPOP_MR1, that is API 23 and up, storage access is a runtime permission; older
        // versions download straight away.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // If either read or write access is not granted, the update dialog is hidden and an
            // explanation dialog with two buttons is shown.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                versionUpdateDialog.dismiss();
                DialogManager.showConfirmCycleDialog(this, "为了您能够正常下载安装包，需要您同意我们使用存储权限。如果您勾选过“拒绝并不在询问”则需要您自己手动去权限中心给与相应权限。", "拒绝" ,
                        "去允许",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The yes id ends the flow with a cannot-update toast. The no id
                                // asks for both storage permissions with request code 1, which
                                // onRequestPermissionsResult handles.
                                switch (view.getId()) {
                                    case R.id.tv_confirm_dialog_yes: // 拒绝应用权限弹框
                                        versionUpdateDialog.dismiss();
                                        // 拒绝时
                                        ToastHelper.s(getString(R.string.CouldNotUpdate));
                                        break;
                                    case R.id.tv_confirm_dialog_no: // 申请应用权限弹框
                                        // 允许
                                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                                        break;

                                }
                            }
                        });
            } else {
                // Both permissions are already granted, so the first entry's update_url is
                // downloaded.
                newUpdateVersion(versionEntity.getData().get(0).getUpdate_url());
            }
        } else {
            newUpdateVersion(versionEntity.getData().get(0).getUpdate_url());
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1, from getCheckVersionPermission, is handled; other codes are
        // ignored.
        switch (requestCode) {
            case 1:
                // A single denied permission stops the update with a toast. Once every result is
                // granted, the update dialog dismissed earlier is shown again and the download
                // starts.
                for (int permssionsresult : grantResults) {
                    if (permssionsresult != PackageManager.PERMISSION_GRANTED) {
                        // 手动点取消时
                        ToastHelper.s(getString(R.string.CouldNotUpdate));
                        return;
                    }
                }
                versionUpdateDialog.show();
                newUpdateVersion(versionEntity.getData().get(0).getUpdate_url());
                break;
        }
    }
    /**
     * Handles the older check-update response. Code 0 offers the returned URL; any other code
     * offers an empty URL and also says the app is current; a null response offers a fixed
     * fallback APK URL.
     */
    private RequestDataCallback<CheckUpdate> requestDataCallback = new RequestDataCallback<CheckUpdate>() {

        @Override
        public void dataCallback(CheckUpdate checkUpdate) {
            if (null != checkUpdate) {
                Log.d("update", "5");
                if (checkUpdate.getCheckCode() == 0) {
                    showUpdateDialog(checkUpdate.getUrl());
                } else {
                    showUpdateDialog("");
                    ToastHelper.s(getString(R.string.AlreadyTheLatestVersion));
                }
            } else {
                showUpdateDialog("http://203.0.113.30:8080/OkHttpTest/apppackage/checkupdate_2.apk");
                Log.d("update", "4");
            }
        }
    };

    /**
     * Older update entry point. When updateTag is true it fetches the check-update response into
     * requestDataCallback; otherwise it goes straight to the permission check, which needs
     * versionEntity data already loaded.
     */
    private void oldUpdate() {
        CheckUpdateHelper.getAppVersionCode(this);
        if (updateTag == true) {//判断是否有更新
            HTTPCaller.getInstance().get(CheckUpdate.class, "http://203.0.113.30:8080/OkHttpTest/checkUpdate.do", null,
                    requestDataCallback);
            Log.d("update", "2");
        } else {
            getCheckVersionPermission();
            Log.d("update", "1");
        }
    }

    /**
     * Confirming starts a download of url, and cancel just closes the dialog.
     */
    private void showUpdateDialog(final String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        Log.d("update", "6");
        builder.setTitle("版本升级").setIcon(R.drawable.headimage).setMessage("发现新版本！请及时更新").
                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        startLoading(url);
                    }
                }).setNegativeButton("取消", null);
        builder.create().show();
    }

    /**
     * Prepares a progress dialog with its extra views and close button hidden, makes sure the
     * target directory exists, then downloads through HTTPCaller with UI-thread progress
     * callbacks.
     */
    private void startLoading(final String url) {
        Log.d("load", "1");
        final VideoOutingDialog videoOutingDialog = new VideoOutingDialog(this);
        // The dialog cannot be dismissed with back or an outside touch, so the user waits until
        // the download finishes.
        videoOutingDialog.setCancelable(false);
        final ProgressBar progress = videoOutingDialog.findViewById(R.id.loading_progress);
        final TextView progressText = videoOutingDialog.findViewById(R.id.dialog_video_outing_text2);
        View view1 = videoOutingDialog.findViewById(R.id.view1);
        View view2 = videoOutingDialog.findViewById(R.id.view2);
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        TextView text1 = videoOutingDialog.findViewById(R.id.dialog_video_outing_text1);
        text1.setText("正在下载安装包");
        ImageView imageView = videoOutingDialog.findViewById(R.id.close);
        imageView.setVisibility(View.GONE);
        Log.d("load", "2");
        // CheckUpdateHelper derives the save path from the url. Its parent directories are created
        // first so the download has somewhere to write.
        final String filePath = CheckUpdateHelper.getSaveFilePath(url);
        File file = new File(filePath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Log.d("load", filePath);
        Log.d("load", url);
        HTTPCaller.getInstance().downloadFile(url, filePath, null, new ProgressUIListener() {
            //开始下载
            @Override
            public void onUIProgressStart(long totalBytes) {
                super.onUIProgressStart(totalBytes);
                Log.d("load", "4");
                // The dialog appears only once the total size is known. The bar counts bytes, so
                // its maximum is totalBytes cast to int.
                progress.setMax((int) totalBytes);
                progress.setProgress(0);
                progressText.setText("0%");
                videoOutingDialog.show();
            }

            //加载中
            @Override
            public void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed) {
                Log.d("loadAA", totalBytes + "" + "" + "!!" + numBytes + "" + "" + "!!" + percent + "!!" + speed);
                // The bar advances by raw byte count. Worked example: percent 0.425 gives (int)
                // 42.5, so the text reads 42%.
                progress.setProgress((int) numBytes);
                progressText.setText((int) (percent * 100) + "%");
            }

            //加载完成
            @Override
            public void onUIProgressFinish() {
                super.onUIProgressFinish();
                Log.d("load", "6");
                ToastHelper.s(getString(R.string.DownloadCompleted));
                videoOutingDialog.dismiss();
                // The archive goes to openAPK only after the progress dialog has closed.
                openAPK(filePath);
            }
        });
    }

    private void openAPK(String fileSavePath) {
        Log.d("load", "7");
        File file = new File(fileSavePath);
        // An archive that fails the signature check is deleted, and the user is told the update
        // could not be done.
        if (!isSignedLikeThisApp(file)) {
            file.delete();
            ToastHelper.s(getString(R.string.CouldNotUpdate));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // From Android 7.0 a file URI cannot be handed to another app, so the file is shared
        // through the FileProvider with a temporary read grant. Older versions pass a plain file
        // URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断版本大于等于7.0
            // "com.oblavia.superluping_android.provider"即是在清单文件中配置的authorities
            uri = FileProvider.getUriForFile(this, "com.oblavia.superluping_android.provider", file);
            // 给目标应用一个临时授权
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        // The package-archive MIME type lets the system installer handle the intent.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * Returns true only when the archive parses, has at least one signature, carries this app's
     * package name, and has the same signature set as the installed app.
     */
    private boolean isSignedLikeThisApp(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (own.signatures == null) {
                return false;
            }
            // Set comparison ignores order and duplicates, so both sides must hold exactly the
            // same distinct signatures.
            return new HashSet<Signature>(Arrays.asList(own.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
