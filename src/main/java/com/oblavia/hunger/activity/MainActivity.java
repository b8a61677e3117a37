/*
 * Hosts the app's three-page main screen and runs its start-up work. afterOnCreate checks for an
 * app update and restores recording, user and membership data from SharedPreferences into shared
 * singletons. It then starts background services, builds the ViewPager of fragments and settles
 * the audio setting. Bottom-bar clicks and page swipes both update the bar colours and the static
 * position, which onBackPressed reads to choose between returning to page 0, going home and
 * exiting. An update goes checkVersionUpdate, dealVersionUpdate, newShowUpdateDialog,
 * newUpdateVersion, startLoading, a signature check and openAPK. EventBus subscribers store
 * profile, config, logout and VIP results, and onDestroy writes the static recordEntity back to
 * preferences.
 */
package com.oblavia.hunger.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ansen.http.net.HTTPCaller;
import com.google.gson.GsonBuilder;
import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.oblavia.R;
import com.oblavia.data.DataManager;
import com.oblavia.data.model.respones.InitializeCjlpEntity;
import com.oblavia.data.preferences.NormalPreferences;
import com.oblavia.data.preferences.PreferencesHepler;
import com.oblavia.framework.AppManager;
import com.oblavia.framework.DialogManager;
import com.oblavia.framework.activity.TBaseActivity;
import com.oblavia.framework.network.RequestService;
import com.oblavia.hunger.data.Permission;
import com.oblavia.hunger.data.User;
import com.oblavia.hunger.data.entity.LogoutEntity;
import com.oblavia.hunger.data.entity.LogoutStatusEntity;
import com.oblavia.hunger.data.entity.ModifyUserEntity;
import com.oblavia.hunger.data.entity.RecordEntity;
import com.oblavia.hunger.data.entity.UserProfilePersonalInformationEntity;
import com.oblavia.hunger.data.entity.VersionEntity;
import com.oblavia.hunger.data.entity.VipDataEntity;
import com.oblavia.hunger.dialog.PermissionListDialog;
import com.oblavia.hunger.dialog.VersionUpdateDialog;
import com.oblavia.hunger.dialog.VideoOutingDialog;
import com.oblavia.hunger.floatWindow.manager.FloatWindowManager;
import com.oblavia.hunger.fragment.DiscoverFragment;
import com.oblavia.hunger.fragment.Fragment_ScreenRecord;
import com.oblavia.hunger.fragment.Fragment_video;
import com.oblavia.hunger.fragment.adapter.FragmentAdapter;
import com.oblavia.hunger.fragment.adapter.VersionUpdateAdapter;
import com.oblavia.hunger.helper.CJLPService;
import com.oblavia.hunger.helper.CheckUpdateHelper;
import com.oblavia.hunger.helper.NetworkUtil;
import com.oblavia.hunger.helper.PermissionHelper;
import com.oblavia.hunger.helper.RetrofitHelper;
import com.oblavia.hunger.helper.ToastHelper;
import com.oblavia.hunger.service.FloatWindowService;
import com.oblavia.hunger.service.IntentHelper;
import com.oblavia.hunger.service.MediaProjectAudioService;
import com.oblavia.hunger.service.RecordingManager;
import com.oblavia.hunger.service.RecordingService;
import com.oblavia.hunger.view.RecyclerLinearLayoutManager;
import com.oblavia.hunger.view.ViewPagerSlide;
import com.oblavia.utils.AppUpdateUtils;
import com.oblavia.utils.LanguageUtils;
import com.oblavia.utils.RootUtil;
import com.oblavia.utils.ScreenUtils;
import com.oblavia.utils.StringUtil;
import com.oblavia.utils.TaskUtil;
import com.umeng.analytics.MobclickAgent;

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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements the page-change listener so that swipes, not only bottom-bar taps, drive the bar
 * colours and the shown fragment through onPageSelected.
 */
public class MainActivity extends TBaseActivity implements ViewPager.OnPageChangeListener {
    private static final String TAG = "MainActivity";
    private PermissionListDialog mPermissionListDialog;
    private CJLPService cjlp;
    private Retrofit retrofit;
    private Map<String, Object> map;
    private VersionEntity versionEntity;
    /**
     * The static data and resultCode keep the screen-capture grant from onActivityResult for other
     * code to read; data is reset to null when the user refuses.
     */
    public static Intent data = null;
    public static int resultCode;
    /**
     * Static and created in afterOnCreate, so it is null until the first MainActivity has run that
     * method; onDestroy persists it.
     */
    public static RecordEntity recordEntity;
    /**
     * Static index of the current page, shared across instances; onBackPressed treats 0 as the
     * home page.
     */
    private static int position;
    private LinearLayout main_ll;
    private Permission permission;
    /**
     * True from onPause until the next onResume; read through isPause().
     */
    private boolean isPause = false;
    /**
     * Packed ARGB colour ints that changeColor applies to the selected label (green) and the
     * unselected labels (grey).
     */
    private int green = -14035160;
    private int grey = -8882056;


    public boolean isPause() {
        return isPause;
    }

    @Override
    public void beforeOnCreate() {
        super.beforeOnCreate();
        getSupportActionBar().hide();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("onCreate","savedInstanceState:"+savedInstanceState);
        // A non-null bundle means the activity is being recreated from saved state; it starts
        // SplashActivity with the flag bits given as a raw int instead of reusing that state.
        if (savedInstanceState != null){
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(268468224);
            startActivity(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume so the analytics library can measure the time the
        // screen is in the foreground.
        MobclickAgent.onPause(this);
        isPause = true;
    }

    private Fragment_ScreenRecord fragment_screenRecord = new Fragment_ScreenRecord();
private Fragment_video Fragment_video = new Fragment_video();


    /**
     * Static flag that is true for 2000 ms after the first back press on page 0; a second press
     * inside that window exits.
     */
    private static  boolean Tag = false;


    private ArrayList<Fragment> fragments;
    private FragmentAdapter fragmentAdapter;

    ViewPagerSlide viewPager;
    LinearLayout main_bottom_1,main_bottom_2,main_bottom3,main_bottom4;
    ImageView main_bottom_image1,
            main_bottom_image2,
            main_bottom_image_3,
            main_bottom_image_4;

    TextView main_bottom_text1,
            main_bottom_text2,
            main_bottom_text_3,
            main_bottom_text_4;

    private List<String> list;
    private VideoOutingDialog videoOutingDialog;
    /**
     * The URL and closable mode of the last chosen update are kept so a later permission result
     * can resume the download through newUpdateVersion.
     */
    private String updateUrl = new String();
    private boolean ifCanclose = false;
    private boolean needUpdate = false;
    private VersionUpdateDialog versionUpdateDialog;
    /**
     * Makes the location prompt appear only the first time page 1 is selected.
     */
    private boolean isFirstGetLocation = true;


    public Fragment_ScreenRecord getFragment_screenRecord() {
        return fragment_screenRecord;
    }


    /**
     * Request code for the location permission; results carrying 17 reach the retry dialog in
     * onRequestPermissionsResult.
     */
    private int  mRequestCode =17 ;
    private String[] permissions = new String[]{};
    private List<String> mPermissionList = new ArrayList<>();
    /**
     * Order matters: map must exist before checkVersionUpdate and checkMember clear and fill it,
     * and recordEntity must exist before getLocalSharedPreferences and getPermission write into
     * it.
     */
    @Override
    public void afterOnCreate() {
        super.afterOnCreate();
        PreferencesHepler.getInstance().setInitPermission(true);
        MobSDK.init(this);
        // Reports the privacy-policy grant as accepted; both callbacks are empty, so neither
        // success nor failure changes anything here.
        MobSDK.submitPolicyGrantResult(true, new OperationCallback<Void>(){
            public void onComplete(Void paramT) {
            }
            public void onFailure(Throwable paramThrowable) {
            }
        });
        Log.i(TAG, "OnCreate------------------");
        ScreenUtils.init(this);
        LanguageUtils.init(this);
        // The cjlp service built from this Retrofit instance serves the version and VIP-info
        // calls; Gson turns the JSON bodies into the entity classes.
        retrofit = new Retrofit.Builder().baseUrl("http://apps.recorder.example/").addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create())).build();
        cjlp = retrofit.create(CJLPService.class);
        map = new HashMap<>();
        checkVersionUpdate();
        // Initial settings; the audio flag is read here and read again with the other fields in
        // getLocalSharedPreferences.
        recordEntity = new RecordEntity(0,2,true,true,true,false);
        SharedPreferences sharedPreferences = getSharedPreferences("recordConfig", MODE_PRIVATE);
        recordEntity.setIs_audio(sharedPreferences.getBoolean("isAudio",false));
        permission = Permission.getInstance(false,false,false);

        //开启服务
        RequestService.startRequestService();//网络请求服务
        RecordingService.startRecordingService();//录屏服务
        // The audio service is started only below Android 14, the same condition under which
        // onDestroy stops it.
        if (!AppManager.getInstance().isAndroid14()) {
            MediaProjectAudioService.start();//录音服务
        }

        getLocalSharedPreferences();
        checkMember();
        // Must run after the views are bound, since it sets layout parameters on the bottom-bar
        // images.
        ChangeView();
        //初始化碎片布局
        fragments = new ArrayList<>();
        fragments.add(fragment_screenRecord);
        fragments.add(Fragment_video);
        fragments.add(new DiscoverFragment());
        //碎片适配器
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        //设置viewPager适配器
        viewPager.setAdapter(fragmentAdapter);
        //设置viewPager初始页
        viewPager.setCurrentItem(0);
        // context tracks the fragment switchContent last showed, starting with page 0 so the first
        // switch has a fragment to hide.
        context = fragments.get(0);
        //跟随viewPager改变底部导航栏
        viewPager.setOnPageChangeListener(this);

        // A limit of 3 keeps all three pages alive when another page is shown, so none of them is
        // torn down and rebuilt on each switch.
        viewPager.setOffscreenPageLimit(3);
        // Config is requested only when online; the InitializeCjlpEntity subscriber below stores
        // such a result.
        if (NetworkUtil.isNetworkAvailable(this))//判断是否接入了互联网
            DataManager.initializeCjlp();//初始化配置

        getUserData();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            main_ll = findViewById(R.id.main_ll);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) main_ll.getLayoutParams();
            setTranslucentStatus(this, false);
        }
        // Runs after the saved settings are loaded because it may override the restored audio
        // flag.
        getPermission();
        DataManager.getLogoutStatus(getMember_id());
    }

    /**
     * Asks for the profile only when a user id is stored and the network is up; the
     * UserProfilePersonalInformationEntity subscriber saves the profile when it arrives.
     */
    private void getUserData() {
        if (!StringUtil.isNull(PreferencesHepler.getInstance().getId())
                &&//该用户已经进行登录
                NetworkUtil.isNetworkAvailable(this)) {//判断是否接入了互联网
            String userId = PreferencesHepler.getInstance().getId();
            DataManager.userProfilePersonalInformation(userId,userId);
        }
    }

    /**
     * Sizes each bottom-bar icon to 56 screen-scaled units square with 6 units above and 7 below,
     * using a separate LayoutParams object for each view.
     */
    private void ChangeView() {

        int changeX = ScreenUtils.getScaleX(56);
        int changeY = ScreenUtils.getScaleY(56);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(changeX,changeY);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(changeX,changeY);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(changeX,changeY);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(changeX,changeY);
        layoutParams.setMargins(0,ScreenUtils.getScaleY(6),0,ScreenUtils.getScaleY(7));
        layoutParams1.setMargins(0,ScreenUtils.getScaleY(6),0,ScreenUtils.getScaleY(7));
        layoutParams2.setMargins(0,ScreenUtils.getScaleY(6),0,ScreenUtils.getScaleY(7));
        layoutParams3.setMargins(0,ScreenUtils.getScaleY(6),0,ScreenUtils.getScaleY(7));
        main_bottom_image1.setLayoutParams(layoutParams);
        main_bottom_image2.setLayoutParams(layoutParams1);
        main_bottom_image_3.setLayoutParams(layoutParams2);
    }


    /*
    下载目标版本：a_cjlp
    app内部当前版本：build
     */
    private void checkVersionUpdate() {
        int versionCode = CheckUpdateHelper.getAppVersionCode(this);
        map.clear();
        map.put("target", "a_cjlp");
        map.put("build", versionCode);
        versionEntity = new VersionEntity();
        cjlp.updateVersion(map).enqueue(new retrofit2.Callback<VersionEntity>() {
            @Override
            public void onResponse(Call<VersionEntity> call, Response<VersionEntity> response) {
                if(response.isSuccessful() && response.body() != null && response.body().isResult()){
                    versionEntity.setResult(response.body().isResult());
                    versionEntity.setMsg(response.body().getMsg());
                    versionEntity.setData(response.body().getData());
                    dealVersionUpdate();
                }
            }
            @Override
            public void onFailure(Call<VersionEntity> call, Throwable throwable) {
                //当出现链接错误时
                throwable.printStackTrace();
            }
        });
    }


    /**
     * Acts on the first entry of the returned data. "N" shows the latest-version toast once and
     * then records that it was shown. "A" shows a dialog the user cannot close, and "U" shows one
     * with a close button; both re-arm the toast. Any other flag does nothing. The change log is
     * split on newlines into one row per line, so "Fix crash\nFaster start" gives two rows.
     */
    private void dealVersionUpdate() {
        list = new ArrayList<>();
        if (versionEntity.isResult() && versionEntity.getData() != null) {
            if (versionEntity.getData().get(0).getUpdate_flag().equals("N")) {
                if (!PreferencesHepler.getInstance().getUpdataTips()){
                    ToastHelper.s(getString(R.string.AlreadyTheLatestVersion));
                    PreferencesHepler.getInstance().saveUpdataTips(true);
                }
            } else if (versionEntity.getData().get(0).getUpdate_flag().equals("A")) {
                String[] split = versionEntity.getData().get(0).getChange_log().split("\\n");
                Collections.addAll(list, split);
                newShowUpdateDialog(false);
                PreferencesHepler.getInstance().saveUpdataTips(false);
            } else if (versionEntity.getData().get(0).getUpdate_flag().equals("U")) {
                String[] split = versionEntity.getData().get(0).getChange_log().split("\\n");
                Collections.addAll(list, split);
                newShowUpdateDialog(true);
                PreferencesHepler.getInstance().saveUpdataTips(false);
            }
        }
    }

    /**
     * ifCanClose sets both whether back or an outside touch can cancel the dialog and whether the
     * close button is visible.
     */
    private void newShowUpdateDialog(boolean ifCanClose) {
        versionUpdateDialog = new VersionUpdateDialog(MainActivity.this, 0);
        versionUpdateDialog.setCancelable(ifCanClose);
        RecyclerView versionRecyclerView = versionUpdateDialog.findViewById(R.id.versionRecyclerView);
        versionRecyclerView.setLayoutManager(new RecyclerLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        versionRecyclerView.setAdapter(new VersionUpdateAdapter(MainActivity.this, list));
        versionUpdateDialog.findViewById(R.id.versionUpdateButton).setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the URL and mode in fields before starting, so a permission result that
                // arrives later can repeat the same download.
                needUpdate = true;
                updateUrl = versionEntity.getData().get(0).getUpdate_url();
                ifCanclose = ifCanClose;
                newUpdateVersion(updateUrl, ifCanclose);
            }
        });
        if (ifCanClose){
            versionUpdateDialog.findViewById(R.id.versionClose).setVisibility(View.VISIBLE);
        } else {
            versionUpdateDialog.findViewById(R.id.versionClose).setVisibility(View.GONE);
        }
        versionUpdateDialog.findViewById(R.id.versionClose).setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                versionUpdateDialog.cancel();
            }
        });
        ((TextView)versionUpdateDialog.findViewById(R.id.versionCode)).setText(versionEntity.getData().get(0).getVersion_str());
        versionUpdateDialog.show();
    }

    /**
     * The dialog's permission request uses code 1001, whose result in onRequestPermissionsResult
     * reopens the update dialog and resumes the download; below API 23 nothing is requested.
     */
    private void showPermissionDialog(int i){
        mPermissionListDialog = new PermissionListDialog(this,i, new PermissionListDialog.OnRequestPermissionListener() {
            @Override
            public void requestPermission(String[] permissions) {
                if (android.os.Build.VERSION.SDK_INT >= 23) {
                    requestPermissions(permissions, 1001);
                }
            }
        });
        mPermissionListDialog.show();
    }

    /**
     * When the app-store check returns true, the store handles the update and nothing more happens
     * here; otherwise the pending flag is cleared and the package is downloaded directly. An
     * IllegalArgumentException from startLoading is printed and ends the attempt.
     */
    private void newUpdateVersion(String updateUrl,boolean isClose) {
        if ( AppUpdateUtils.checkAndOpenAppStoreForUpdate(this, "com.oblavia")){ //在应用商店检查有未下载的更新

        }else {
        needUpdate = false;
        try {
            startLoading(updateUrl, isClose);
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }
        }
    }

    /**
     * Only an explicit null selects the default set by Android version; a call with no arguments
     * passes an empty array, which goes straight to requestPermission.
     */
    public static void checkPermissionShow(String... permission){
        if (permission == null){
            String[] apps;
            if (AppManager.getInstance().isAndroid14()) {
                apps = new String[]{
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_AUDIO,
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                };
            } else if (AppManager.getInstance().isAndroid13()){
                apps = new String[]{
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_AUDIO
                };
            } else {
                apps = new String[]{
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
            }
            PermissionHelper.INSTANCE.requestPermission(apps);
        } else {
            PermissionHelper.INSTANCE.requestPermission(permission);
        }
    }

    /**
     * Prepares a progress dialog, makes sure the target folder exists and downloads to a path
     * derived from the URL. The dialog is first shown in onUIProgressStart, so nothing appears
     * until the download reports its size. Whether it can be cancelled follows isClose.
     */
    private void startLoading (String url,boolean isClose) {
        Log.d("load","1");
        videoOutingDialog = new VideoOutingDialog(MainActivity.this);
        videoOutingDialog.setCancelable(isClose);
        final ProgressBar pb = videoOutingDialog.findViewById(R.id.loading_progress);
        final TextView percentView = videoOutingDialog.findViewById(R.id.dialog_video_outing_text2);
        videoOutingDialog.findViewById(R.id.view1).setVisibility(View.GONE);
        videoOutingDialog.findViewById(R.id.view2).setVisibility(View.GONE);
        ((TextView) videoOutingDialog.findViewById(R.id.dialog_video_outing_text1)).
                setText("正在下载安装包");
        videoOutingDialog.findViewById(R.id.close).setVisibility(View.GONE);
        Log.d("load","2");

        final String aimFile = CheckUpdateHelper.getSaveFilePath(url);
        File file = new File(aimFile);
        if (!file.exists() && file.getParentFile() != null){
            file.getParentFile().mkdirs();
        }
        Log.d("load",aimFile);
        Log.d("load",url);
        HTTPCaller.getInstance().downloadFile(url, aimFile, null, new ProgressUIListener() {
            // 每次监听都发生在UI线程
            @Override
            public void onUIProgressStart(long totalBytes) {
                super.onUIProgressStart(totalBytes);
                Log.d("load","4");
                // The byte counts are cast to int for the progress bar, so setMax and setProgress
                // stay on the same scale.
                pb.setMax((int) totalBytes);
                pb.setProgress(0);
                percentView.setText("0%");
                videoOutingDialog.show();
            }
            @Override
            public void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed) {
                Log.d("load","5");
                //在UI线程更新进度条
                //numBytes为当前进度, totalBytes为总共多少, percent为进度百分比(0~1), speed为网速(/秒)
                pb.setProgress((int) numBytes);
                // percent runs from 0 to 1; for 0.5 the text becomes "50%", and the cast drops
                // fractions, so 0.999 shows "99%".
                percentView.setText((int)(percent*100)+"%");
            }
            @Override
            public void onUIProgressFinish() {
                super.onUIProgressFinish();
                Log.d("load","6");
                //下载完成后在UI线程打开安装包
                videoOutingDialog.dismiss();
                // Installs only a package signed like this app; any other file is deleted and the
                // user is told the update could not be done.
                if (!isSignedLikeThisApp(aimFile)) {
                    new File(aimFile).delete();
                    ToastHelper.s(getString(R.string.CouldNotUpdate));
                    return;
                }
                ToastHelper.s(getString(R.string.DownloadCompleted));
                openAPK(aimFile);
            }
        });
    }

    /**
     * Compares the downloaded archive's signatures with the installed app's as sets, so order and
     * repeats do not matter; one matching certificate on each side gives true. An unreadable
     * archive, a missing or empty signature list on either side, or a package-name lookup failure
     * all return false.
     */
    private boolean isSignedLikeThisApp(String apkPath) {
        PackageManager pm = getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void openAPK(String fileSavePath) {
        Log.d("load","7");
        File file = new File(fileSavePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri data;
        //判断版本大于等于7.0
        if (Build.VERSION.SDK_INT >= 24) {
            data = FileProvider.getUriForFile(MainActivity.this, "com.oblavia.superluping_android.provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            data = Uri.fromFile(file);
        }
        //设置intent的data和Type属性
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        //跳转
        startActivity(intent);
    }

    /**
     * Runs only for a logged-in user. It first restores the cached VIP fields from memberData into
     * the VipDataEntity singleton, and any exception resets the singleton. A fresh VIP request is
     * sent only when the cached valid value equals "1"; a missing body, a false result or missing
     * data then clears the singleton's result, and a network failure is only printed.
     */
    private void checkMember() {
        boolean vipStatus = false;
        SharedPreferences memberSharedPreferences = getSharedPreferences("memberData", MODE_PRIVATE);
        if(!StringUtil.isNull(PreferencesHepler.getInstance().getId())){//该用户已经进行登录
            if (memberSharedPreferences.getBoolean("result",false)){
                Log.e("vipImage", "vip" + VipDataEntity.getInstance().isResult());
                //获取res
                try {
                    VipDataEntity.getInstance().setResult(memberSharedPreferences.getBoolean("result",false));
                    Log.e("vipImage", "vip" + VipDataEntity.getInstance().isResult());
                    //获取user
                    VipDataEntity.getInstance().getData().setMember_id(memberSharedPreferences.getString("member_id",""));
                    Log.e("vipImage", "vip" + VipDataEntity.getInstance().isResult());
                    VipDataEntity.getInstance().getData().setLevel(memberSharedPreferences.getString("level",""));
                    Log.e("vipImage", "vip" + VipDataEntity.getInstance().isResult());
                    VipDataEntity.getInstance().getData().setEnd_time(memberSharedPreferences.getString("end_time",""));
                    Log.e("vipImage", "vip" + VipDataEntity.getInstance().isResult());
                    VipDataEntity.getInstance().getData().setValid(memberSharedPreferences.getString("valid",""));
                    Log.e("vipImage", "vip" + VipDataEntity.getInstance().isResult());
                    VipDataEntity.getInstance().getData().setIs_mg(memberSharedPreferences.getString("is_mg",""));
                    Log.e("vipImage", "vip" + VipDataEntity.getInstance().isResult());
                    VipDataEntity.getInstance().getData().setIs_v(memberSharedPreferences.getString("is_v",""));
                    vipStatus = VipDataEntity.getInstance().getData().getValid().equals("1");
                }catch (Exception e){
                    e.printStackTrace();
                    VipDataEntity.getInstance().onStop();
                }
            }
            if (vipStatus) {
                map.clear();
                // The member id sent here is taken from the User singleton, which
                // getLocalSharedPreferences filled earlier in afterOnCreate.
                map.put("member_id", User.getInstance().getId());
                Call<VipDataEntity> memberVIPInfo = cjlp.getMemberVIPInfo(map);
                Log.e("yzmBtn", "1");
                memberVIPInfo.enqueue(new retrofit2.Callback<VipDataEntity>() {
                    @Override
                    public void onResponse(Call<VipDataEntity> call, Response<VipDataEntity> response) {
                        if (response.isSuccessful() && response.body() != null && response.body().isResult()) {
                            Log.e("VipStatus", " : " + response.toString());
                            if (response.body().getData() != null) {
                                if (!response.body().getData().getValid().equals("1")) {
                                    VipDataEntity.getInstance().setResult(true);
                                    VipDataEntity.getInstance().setData(response.body().getData());
                                    saveMemberData();
                                }
                            } else {
                                VipDataEntity.getInstance().setResult(false);
                            }
                        } else {
                            VipDataEntity.getInstance().setResult(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<VipDataEntity> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
            }

        }
    }

    /**
     * Writes nothing unless the singleton's result is true. Its keys are the ones checkMember
     * reads, and commit writes them synchronously before returning.
     */
    private void saveMemberData() {
        if (VipDataEntity.getInstance().isResult()){
            SharedPreferences memberSharedPreferences = getSharedPreferences("memberData", MODE_PRIVATE);
            SharedPreferences.Editor edit = memberSharedPreferences.edit();
            //是否登录
            edit.putBoolean("result", VipDataEntity.getInstance().isResult());

            edit.putString("member_id", VipDataEntity.getInstance().getData().getMember_id());
            edit.putString("level",VipDataEntity.getInstance().getData().getLevel());
            edit.putString("end_time",VipDataEntity.getInstance().getData().getEnd_time());
            edit.putString("valid",VipDataEntity.getInstance().getData().getValid());
            edit.putString("is_mg",VipDataEntity.getInstance().getData().getIs_mg());
            edit.putString("is_v",VipDataEntity.getInstance().getData().getIs_v());
            edit.commit();
            Log.e("yzmBtn","5");
        }

    }


    /**
     * Defaults apply when a key is absent: portrait true, quality 2, and audio, sky and shake
     * false; the keys match those onDestroy writes. User fields are restored only when isUser is
     * true, and any exception while setting them resets the User singleton.
     */
    private void getLocalSharedPreferences() {
        SharedPreferences sharedPreferences = getSharedPreferences("recordConfig", MODE_PRIVATE);

        boolean is_audio = sharedPreferences.getBoolean("isAudio", false);
        boolean is_vertical = sharedPreferences.getBoolean("isVertical", true);
        int video_quality = sharedPreferences.getInt("video_quality", 2);
        boolean is_sky = sharedPreferences.getBoolean("isSky", false);
        boolean is_shake = sharedPreferences.getBoolean("isShake", false);

        recordEntity.setIs_audio(is_audio);
        recordEntity.setIs_vertical(is_vertical);
        recordEntity.setVideo_quality(video_quality);
        recordEntity.setSkySwitch(is_sky);
        recordEntity.setIs_shake(is_shake);
        Log.d("headphoto","000000");
        SharedPreferences userSharedPreferences = getSharedPreferences("userData", MODE_PRIVATE);
        if (userSharedPreferences.getBoolean("isUser", false)){//该用户已经进行登录
            try {
                User.getInstance().setUser(userSharedPreferences.getBoolean("isUser", false));
                User.getInstance().setBitmap(userSharedPreferences.getString("avatar",""));
                User.getInstance().setId(userSharedPreferences.getString("id",""));
                User.getInstance().setName(userSharedPreferences.getString("nickName",""));
                User.getInstance().setSex(userSharedPreferences.getString("sex",""));
                User.getInstance().setPhone(userSharedPreferences.getString("phone",""));
                User.getInstance().setQq(userSharedPreferences.getString("qq",""));
                User.getInstance().setEmail(userSharedPreferences.getString("email",""));
                User.getInstance().setLocation(userSharedPreferences.getString("location",""));
                Log.e("headphoto","000");
            }catch (Exception e){
                User.getInstance().onStop();
            }
        }
    }

    /**
     * Sets the audio flag without asking for anything. On the named device model, or without
     * RECORD_AUDIO, audio is turned off, and below Lollipop a dialog offers the app's settings
     * page. With the permission granted, the first-setup flag decides: true keeps audio off, false
     * turns audio on. Because setAudioOff sets the flag to true, one launch without the permission
     * keeps audio off on later launches even after it is granted.
     */
    private void getPermission() {
        //这边获取录音权限
        if (Build.MODEL.equals("OPPO R9s")
                || (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)){//判断是否有录音权限
            setAudioOff();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
                new AlertDialog.Builder(this).setMessage("录音权限被禁止，需要开启权限才能使用此功能，请在授权管理或应用程序管理打开，否则无法正常使用")
                        .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //系统应用的设置页面
                                Intent intent = new Intent();
                                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }})
                        .setNegativeButton("取消", null).create().show();
            }
        } else {
            //是否首次设置权限？
            if (NormalPreferences.getInstance().getBoolean("appstartActivityFirstsetup",false)){//是
                setAudioOff();
            } else{//否
                recordEntity.setIs_audio(true);
                SharedPreferences.Editor editor = getSharedPreferences("recordConfig", MODE_PRIVATE).edit();
                editor.putBoolean("isAudio", true);
                editor.apply();
                NormalPreferences.getInstance().putBoolean("appstartActivityFirstsetup", false);
            }
        }

    }

    /**
     * Updates memory and recordConfig together, with apply writing in the background, and sets the
     * flag that getPermission checks.
     */
    private void setAudioOff() {
        recordEntity.setIs_audio(false);
        SharedPreferences.Editor editor = getSharedPreferences("recordConfig", MODE_PRIVATE).edit();
        editor.putBoolean("isAudio", false);
        editor.apply();
        NormalPreferences.getInstance().putBoolean("appstartActivityFirstsetup", true);
    }

    /**
     * Code 101 comes from getAudioPermission and is handled by permissionResult. 102 handles audio
     * per permission and refreshes the record fragment. 1001 is the update's permission request.
     * The location block below runs for every code but acts only on 17, and super is called last.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == 101) {
            permissionResult(permissions,grantResults);
        }else if (requestCode == 102) {
            switch (requestCode) {
                case 102:
                    for (int i = 0; i < permissions.length; i++) {
                        switch (permissions[i]) {//根据不同的权限进行处理
                            case Manifest.permission.RECORD_AUDIO:
                                if (grantResults[i] ==
                                        PackageManager.PERMISSION_GRANTED) {
                                    permission.setAudioPermission(true);
                                    recordEntity.setIs_audio(true);
                                    ToastHelper.s(getString(R.string.takeRecordingPermissionSuccess));
                                } else {
                                    permission.setAudioPermission(false);
                                    ToastHelper.s(getString(R.string.takeRecordingPermissionFail));
                                    // On denial only the saved setting is turned off here, while
                                    // recordEntity keeps its current audio value.
                                    SharedPreferences.Editor editor = getSharedPreferences("recordConfig", MODE_PRIVATE).edit();
                                    editor.putBoolean("isAudio", false);
                                    editor.commit();
                                }
                                if(fragment_screenRecord.permissionMainShowDialog != null){
                                    fragment_screenRecord.permissionMainShowDialog.reFresh();
                                }
                                fragment_screenRecord.reFreshIcon();
                                break;
                        }
                    }
                    break;
            }
        }else if (requestCode == 1001){
            //判断更新权限
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {//当有一个权限没有得到相应时
                    ToastHelper.s(getString(R.string.CouldNotUpdate));
                    return;
                }
            }
            permission.setSavePermission(true);
            versionUpdateDialog.show();
            needUpdate = true;
            newUpdateVersion(updateUrl, ifCanclose);
        }

        //以下是位置权限
        mPermissionList.clear();
        if (mRequestCode == requestCode) {
            boolean hasPermissionDismiss = false;
            //判断是否有权限
            for (int value : grantResults) {
                //判断是否拒绝
                if (value == -1) {
                    hasPermissionDismiss = true;
                }
            }
            //如果有权限没有被允许
            if (hasPermissionDismiss) {//弹出提示框
                DialogManager.showConfirmCycleDialog(MainActivity.this, "为了您正常地使用此功能，需要获取您的位置使用权限，请允许。", "取消", "去允许", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request is repeated only when the clicked view is
                        // tv_confirm_dialog_no; any other button just closes the dialog.
                        switch (v.getId()) {
                            case R.id.tv_confirm_dialog_no:
                                requestLocationPermission();
                                break;
                        }
                    }
                });
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {

        super.onResume();
        MobclickAgent.onResume(this);
        isPause = false;
        // Refreshes VIP info each time the screen returns to the foreground, when the network is
        // up.
        getMemberVipInfo();

    }

    public void getMemberVipInfo() {
        if (NetworkUtil.isNetworkAvailable(this))//判断是否接入了互联网
            RetrofitHelper.getInstance().getMemberVIPInfo(PreferencesHepler.getInstance().getMember_id());
    }

    /**
     * A storage grant resumes a pending update when needUpdate is still set. A read-storage result
     * only updates the permission flag. An audio denial turns off audio in memory only, and
     * onDestroy later writes that to recordConfig.
     */
    private void permissionResult(String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            switch (permissions[i]) {//根据不同的权限进行处理
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    Log.d(tag, "requestPermissions <----> " + "Storage");
                    if (grantResults[i] ==
                            PackageManager.PERMISSION_GRANTED) {
                        permission.setSavePermission(true);
                        if (needUpdate)
                            newUpdateVersion(updateUrl,ifCanclose);
                    } else {
                        permission.setSavePermission(false);
                        ToastHelper.s(getString(R.string.getStoragePermissionFail));
                    }
                    break;
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        permission.setSavePermission(true);
                    } else {
                        permission.setSavePermission(false);
                    }
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    Log.d(tag, "requestPermissions <----> " + "Audio");
                    if (grantResults[i] ==
                            PackageManager.PERMISSION_GRANTED) {
                        permission.setAudioPermission(true);
                    } else {//授权失败
                        permission.setAudioPermission(false);
                        ToastHelper.s(getString(R.string.takeRecordingPermissionFail));
                        recordEntity.setIs_audio(false);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending 2000 ms back-press reset and any other queued messages so nothing runs
        // after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        if (!AppManager.getInstance().isAndroid14()) {
            MediaProjectAudioService.stop();//关闭音频服务
        }
        FloatWindowManager.removeBigWindow(this);
        FloatWindowManager.removeBigWindowOhter(this);
        FloatWindowManager.removeSmallWindow(this);
        stopService(new Intent(this, FloatWindowService.class));
        // commit writes the recording settings synchronously so they are stored before the
        // singletons below are reset.
        SharedPreferences.Editor editor = getSharedPreferences("recordConfig", MODE_PRIVATE).edit();
        editor.putBoolean("isAudio", recordEntity.is_audio());
        editor.putBoolean("isVertical", recordEntity.is_vertical());
        editor.putInt("video_quality", recordEntity.getVideo_quality());
        editor.putBoolean("isSky", recordEntity.isSkySwitch());
        editor.putBoolean("isShake", recordEntity.is_shake());
        editor.commit();
        User.getInstance().onStop();
        VipDataEntity.getInstance().onStop();
        super.onDestroy();
    }


    /**
     * Code 101 is the screen-capture consent. On success the grant is kept in the static fields;
     * on refusal an explanation dialog is shown whose allow button runs getPermission. In both
     * cases getAudioPermission then asks for RECORD_AUDIO with code 101.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == 101) {//101是录屏相关
            if (resultCode == RESULT_OK) {
                Log.d("MainActivity", "录屏权限获取成功");
                // resultCode and data are static, so these writes are visible to every user of
                // MainActivity, not only this instance.
                this.resultCode = resultCode;
                this.data = data;
                permission.setRecordPermission(true);
            } else {
                this.data = null;
                Log.d("MainActivity", "录屏权限获取失败");
                permission.setRecordPermission(false);
                DialogManager.showRecordPermissionDialog(MainActivity.this,"请允许获取录屏权限",
                        "为了您安全正常使用超级录屏的核心录屏功能，需要您授权我们获取录屏权限。",
                        "拒绝后超级录屏将无法正常录屏。",
                        "拒绝","去允许",new View.OnClickListener(){
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()){
                                    case R.id.tv_permission_button2:
                                        getPermission();
                                        break;
                                    default:
                                        break;
                                }

                            }
                        });
      }
           getAudioPermission();

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the same explanation dialog as the refusal path in onActivityResult, for callers
     * outside this class.
     */
    public void showRecordPermissionDialog(){
        DialogManager.showRecordPermissionDialog(MainActivity.this,"请允许获取录屏权限",
                "为了您安全正常使用超级录屏的核心录屏功能，需要您授权我们获取录屏权限。",
                "拒绝后超级录屏将无法正常录屏。",
                "拒绝","去允许",new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()){
                            case R.id.tv_permission_button2:
                                getPermission();
                                break;
                            default:
                                break;
                        }

                    }
                });

    }

    /**
     * Asks only when RECORD_AUDIO is missing; the request code 101 sends the result to
     * permissionResult.
     */
    private void getAudioPermission(){
        if (ContextCompat.checkSelfPermission(MainActivity.this,//检查权限
                android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            Log.e("audioP", "yes" );
            ActivityCompat.requestPermissions(MainActivity.this,      new String[]{Manifest.permission.RECORD_AUDIO},101);
        } else {
            Log.e("audioP", "no" );
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        super.initView();
        Log.d(TAG,":123456789");
    }


    /**
     * Pages 0 and 1 set position and the colours here directly. Page 2 relies on onPageSelected
     * for its colours and asks the DiscoverFragment held by the adapter to load its ad on every
     * tap, even when it is already showing.
     */
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.main_bottom_1:
                //当点中首页后，主页页面就出现
                viewPager.setCurrentItem(0);
                position = 0;
                changeColor(0);
                break;
            case R.id.main_bottom_2:
                //当点中发现后，发现页面就出现
                viewPager.setCurrentItem(1);
                position = 1;
                changeColor(1);
                break;
            case R.id.main_bottom_3:
                position = 2;
                viewPager.setCurrentItem(2);
                ((DiscoverFragment)fragmentAdapter.getItem(2)).loadAd();
                break;
            default:
                break;
        }
    }

    /**
     * Index 3 marks every tab unselected; any other index outside 0 to 3 leaves the colours
     * unchanged.
     */
    private void changeColor(int i) {
        switch (i) {
            case 0:
                main_bottom_image1.setImageResource(R.drawable.screenrecord);
                main_bottom_text1.setTextColor(green);
                main_bottom_image2.setImageResource(R.drawable.unvideo);
                main_bottom_text2.setTextColor(grey);
                main_bottom_image_3.setImageResource(R.drawable.discover_unchoice);
                main_bottom_text_3.setTextColor(grey);
                break;
            case 1:
                main_bottom_image1.setImageResource(R.drawable.unscreenrecord);
                main_bottom_text1.setTextColor(grey);
                main_bottom_image2.setImageResource(R.drawable.video);
                main_bottom_text2.setTextColor(green);
                main_bottom_image_3.setImageResource(R.drawable.discover_unchoice);
                main_bottom_text_3.setTextColor(grey);
                break;
            case 2:
                main_bottom_image1.setImageResource(R.drawable.unscreenrecord);
                main_bottom_text1.setTextColor(grey);
                main_bottom_image2.setImageResource(R.drawable.unvideo);
                main_bottom_text2.setTextColor(grey);
                main_bottom_image_3.setImageResource(R.drawable.discover_choice);
                main_bottom_text_3.setTextColor(green);
                break;
            case 3:
                main_bottom_image1.setImageResource(R.drawable.unscreenrecord);
                main_bottom_text1.setTextColor(grey);
                main_bottom_image2.setImageResource(R.drawable.unvideo);
                main_bottom_text2.setTextColor(grey);
                main_bottom_image_3.setImageResource(R.drawable.discover_unchoice);
                main_bottom_text_3.setTextColor(grey);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // On page 0 while recording, back only goes to the home screen. Otherwise the first press
        // either goes home, when the recording action is 1, or arms Tag with a toast. A second
        // press within 2000 ms finishes the activity and stops the recording service, and on a
        // device reporting MEIZU it also ends the process.
        if(position == 0){
            if (RecordingManager.getInstance().isRecording() ) {//判断是否在录屏操作中
                IntentHelper.goHome(this);
                return;
            }
            if(Tag){//判断上一次点击按钮
                if(RecordingManager.getInstance().isRecording()){//判断是否在录屏
                    TaskUtil.clearTaskAndAffinity(this);//退出应用
                }else {
                    super.onBackPressed();
                    RecordingService.stopScreenRecord();//停止录屏服务
                    if(RootUtil.getManufacturer().equals("MEIZU"))
                        System.exit(0);
                }
            }else {//第一次点击
                if (recordEntity.getAction() == 1) {
                    Tag = false;
                    Intent intent = new Intent(Intent.ACTION_MAIN);//返回桌面
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Tag = true;
                    ToastHelper.l(getString(R.string.PressAgainToExit));
                    // Clears Tag after 2000 ms, so presses further apart than that each count as a
                    // first press.
                    handler.postDelayed(new Runnable() {//run 方法触发 Tag = false
                        @Override
                        public void run() {
                            Tag = false;
                        }
                    }, 2000);
                }
            }
        }else {
            // On any other page back returns to page 0; onPageSelected then updates position and
            // the colours.
            viewPager.setCurrentItem(0);
        }
    }


    /**
     * Required by the listener interface; no per-frame work is needed.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Keeps the colours, position and shown fragment in step with the ViewPager. Index 3 turns off
     * swiping and clears the root background, and every other index turns swiping back on.
     */
    @Override
    public void onPageSelected(int i) {
        changeColor(i);
        position = i;
        chooseFragment(i);
        if (i == 3){
            viewPager.setSlide(false);
            if (main_ll != null) {
                main_ll.setBackground(null);
            }
        } else {
            viewPager.setSlide(true);
        }

        // The flag is cleared before the request, so the prompt is tied to the first visit to page
        // 1 and is not repeated.
        if(i == 1 && isFirstGetLocation){
            isFirstGetLocation = false;
            requestLocationPermission();
        }

    }

    /**
     * Collects the listed permissions that are not yet granted and, on API 23 or later, explains
     * why before asking for the whole list with code 17.
     */
    private void requestLocationPermission() {
        mPermissionList.clear();
        //判断是否已有该权限
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) !=
                    PackageManager.PERMISSION_GRANTED) {
                //把没有的权限存储起来
                mPermissionList.add(permissions[i]);
            }
        }
        //如果有相关权限没有获取 去申请
        if (mPermissionList.size() > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            DialogManager.showConfirmCycleDialog(MainActivity.this, "为了您正常地使用此功能，需要获取您的位置使用权限，请允许。", "取消", "去允许", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityCompat.requestPermissions(MainActivity.this, permissions, mRequestCode);
                }
            });
        }
    }

    /**
     * Shows the fragment at index i; fragments must already be built, so this only works after
     * afterOnCreate.
     */
    public void chooseFragment(int i) {
        switchContent(context, fragments.get(i));
    }
    /**
     * Despite its name this holds the fragment currently shown by switchContent, not an Android
     * Context.
     */
    private Fragment context = null;

    /**
     * Does nothing when the target is already current. Otherwise it hides the current fragment and
     * either adds the target into the main_viewPager container or shows it if already added.
     * commitAllowingStateLoss keeps the commit from throwing after the state has been saved.
     */
    public void switchContent(Fragment from, Fragment to) {
        if (context != to) {
            this.context = to;
            FragmentTransaction ft = manager.beginTransaction();
            //判断是否添加
            if (!to.isAdded()) {
                //隐藏当前的fragment，add下一个到Activity中
                ft.hide(from).add(R.id.main_viewPager, to).commitAllowingStateLoss();
            } else {
                //隐藏当前的fragment，显示下一个
                ft.hide(from).show(to).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Log.d(TAG, "onPageScollState : " + state);
    }



    private void logoutEntity() {
    }
    /**
     * A posted LogoutEntity reaches logoutEntity, whose body is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(LogoutEntity entity) {
        logoutEntity();
    }



    /**
     * Saves the profile, member id and avatar from a successful result, then posts
     * ModifyUserEntity with code 7 and the avatar so other subscribers can update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(UserProfilePersonalInformationEntity entity) {
        if (entity != null && entity.isResult()){
            PreferencesHepler.getInstance().saveUserProfilePersonalInformation(entity.getData());
            PreferencesHepler.getInstance().saveMember_id(entity.getData().getId());
            PreferencesHepler.getInstance().saveAvator(entity.getData().getAvatar());
            EventBus.getDefault().post(new ModifyUserEntity(7,entity.getData().getAvatar()));
        }
    }

    /**
     * The entity is saved even when null; the service URL is saved only when the data and its
     * service field are present.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(InitializeCjlpEntity entity) {
        PreferencesHepler.getInstance().saveInitializationSettingCjlp(entity);
        if (entity != null && entity.getData() != null && entity.getData().getService_53kf() != null)
        PreferencesHepler.getInstance().saveServiceUrl(entity.getData().getService_53kf());
    }




    /**
     * Status "02" logs the user out and shows a toast, with any exception only printed; "01" and
     * all other statuses change nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(LogoutStatusEntity entity) {
        if (entity.isResult()){
            switch (entity.getStatus()){
                case "01":

                    break;
                case "02":
                    try {
                    PreferencesHepler.getInstance().logout();
                    ToastHelper.s(getString(R.string.hasbeenlogout));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }




    /**
     * A successful result with data replaces the singleton's data and persists it through
     * saveMemberData; a false result or missing data clears both the result and the data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(VipDataEntity entity) {
        if (entity.isResult()){
            if (entity.getData() != null){
                VipDataEntity.getInstance().setResult(true);
                VipDataEntity.getInstance().setData(entity.getData());
                VipDataEntity.getInstance().getData().setMember_id(entity.getData().getMember_id());
                VipDataEntity.getInstance().getData().setEnd_time(entity.getData().getEnd_time());
                VipDataEntity.getInstance().getData().setIs_mg(entity.getData().getIs_mg());
                VipDataEntity.getInstance().getData().setLevel(entity.getData().getLevel());
                VipDataEntity.getInstance().getData().setValid(entity.getData().getValid());
                VipDataEntity.getInstance().getData().setIs_v(entity.getData().getIs_v());
                saveMemberData();
            } else {
                VipDataEntity.getInstance().setResult(false);
                VipDataEntity.getInstance().setData(null);
            }
        } else {
            VipDataEntity.getInstance().setResult(false);
            VipDataEntity.getInstance().setData(null);
        }

    }



}
