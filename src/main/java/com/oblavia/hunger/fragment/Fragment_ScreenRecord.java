/*
 * Drives the main screen-recording page by turning taps, shake gestures and @Subscribe events into
 * a three-state cycle (action 0 idle, 1 recording, 2 paused) held in the static
 * MainActivity.recordEntity. On API 21+ a start needs the capture-consent result, which
 * onActivityResult stores in MainActivity.resultCode and MainActivity.data. The page then either
 * runs the three-second countdown in tRun or starts at once. screenStart hands the consent,
 * projectionManager, file path and a Configuration to MediaCodecService before RecordingManager
 * starts, and a Timer then posts TimeEntity every 500 ms for the on-screen timer. The audio,
 * orientation and floating-window toggles update recordEntity together with the "recordConfig"
 * preferences, and stop() unlocks the controls on the handler before calling
 * MediaCodecService.stopRecording().
 */
package com.oblavia.hunger.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.oblavia.R;
import com.oblavia.data.DataManager;
import com.oblavia.data.image.ImageHelper;
import com.oblavia.data.preferences.NormalPreferences;
import com.oblavia.data.preferences.PreferencesHepler;
import com.oblavia.framework.AppManager;
import com.oblavia.framework.DialogManager;
import com.oblavia.framework.FileUtils;
import com.oblavia.framework.entity.JSONHelper;
import com.oblavia.framework.fragment.BaseFragment;
import com.oblavia.framework.thread.ThreadUtil;
import com.oblavia.hunger.activity.ConfigActivity;
import com.oblavia.hunger.activity.MainActivity;
import com.oblavia.hunger.activity.SignUpActivity;
import com.oblavia.hunger.activity.UserActivity;
import com.oblavia.hunger.activity.VipActivity;
import com.oblavia.hunger.data.Configuration;
import com.oblavia.hunger.data.EncodingRunEntity;
import com.oblavia.hunger.data.Permission;
import com.oblavia.hunger.data.User;
import com.oblavia.hunger.data.VideoData;
import com.oblavia.hunger.data.entity.ClassEntity;
import com.oblavia.hunger.data.entity.HideEntity;
import com.oblavia.hunger.data.entity.InitializeAd;
import com.oblavia.hunger.data.entity.ModifyUserEntity;
import com.oblavia.hunger.data.entity.RecordEntity;
import com.oblavia.hunger.data.entity.SscreenStateEntity;
import com.oblavia.hunger.data.entity.StartRecordEntity;
import com.oblavia.hunger.data.entity.TimeEntity;
import com.oblavia.hunger.dialog.CustomerDialog;
import com.oblavia.hunger.dialog.PermissionListDialog;
import com.oblavia.hunger.dialog.PermissionMainShowDialog;
import com.oblavia.hunger.dialog.RecordTipDialog;
import com.oblavia.hunger.floatWindow.manager.FloatWindowManager;
import com.oblavia.hunger.helper.NetworkUtil;
import com.oblavia.hunger.helper.PermissionHelper;
import com.oblavia.hunger.helper.SensorManagerHelper;
import com.oblavia.hunger.helper.TimeHelper;
import com.oblavia.hunger.helper.ToastHelper;
import com.oblavia.hunger.helper.UmengAnalyticsHelper2;
import com.oblavia.hunger.service.FloatWindowService;
import com.oblavia.hunger.service.IntentHelper;
import com.oblavia.hunger.service.MediaCodecService;
import com.oblavia.hunger.service.RecordingListener;
import com.oblavia.hunger.service.RecordingManager;
import com.oblavia.hunger.service.RequestMediaProjectService;
import com.oblavia.hunger.service.Utils;
import com.oblavia.hunger.view.MoveImageView;
import com.oblavia.utils.ApkUtil;
import com.oblavia.utils.LanguageUtils;
import com.oblavia.utils.StringUtil;
import com.oblavia.utils.WXGameUtils;
import com.oblavia.utils.WebActivityJS;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Fragment_ScreenRecord extends BaseFragment implements View.OnTouchListener, RecordingListener {


    public static final String TAG = "Fragment_ScreenRecord";
    /**
     * Request code for the consent screen opened by getScreenPermission and by the
     * "Fragment_ScreenRecord" event. onActivityResult answers it with the countdown, or only with
     * a dialog refresh when isFirstRecordPermission is set.
     */
    private static int MediaRequest = 101;              //录屏请求
    /**
     * Request code used when a start from the floating window finds no stored consent; its result
     * starts recording at once, with no countdown.
     */
    private static int FloatMediaRequest = 1001;        //悬浮框录屏开启请求
    /**
     * Request code for the overlay-permission settings screen opened by showPermissionDialog; its
     * result decides whether FloatWindowService is started.
     */
    private static int skyRequest = 1234;               //悬浮框开启关闭请求
    private int mScreenWidth;               //屏幕宽
    private int mScreenHeight;             //屏幕高
    private int mScreenDensity;            //屏幕像素密度

    private MediaProjectionManager projectionManager;          //媒体投影管理类

    /**
     * Countdown step posted on handler once a second. Each run lowers num and shows it in
     * recordTipDialog; the run that brings num to 0 starts recording instead of posting itself
     * again. Any exception, for example a null getActivity() after detach, is printed and ends the
     * countdown.
     */
    Runnable tRun = new Runnable() {
        @Override
        public void run() {
            try {
                // With num reset to 3 and the first post delayed 1000 ms, the runs show 2, then 1,
                // then reach 0, so recording starts about three seconds after the tap.
                num--;
                Log.d("thread", num + "");
                recordTipDialog.setText(num);
                if (num > 0) {
                    handler.postDelayed(this, 1000);
                } else {
                    recordTipDialog.dismiss();
                    main_image_start.setImageResource(R.drawable.screenrecording);
                    // Action 1 marks the shared state as recording before screenStart runs;
                    // screenStart puts it back to 0 if MediaCodecService rejects the start
                    // message.
                    MainActivity.recordEntity.setAction(1);
                    PackageManager packageManager = getActivity().getPackageManager();
                    resolveInfo = packageManager.resolveActivity(new Intent(Intent.ACTION_MAIN)
                            .addCategory(Intent.CATEGORY_HOME), 0);
                    // The home screen is launched before screenStart, so this page is already
                    // leaving the foreground when capture begins.
                    goToIdle();
                    screenStart();

                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    };

    ImageView main_menu_image1;//菜单中的：头像图片

    FrameLayout Fmain_menu_image1;//菜单中的：头像图片


    ImageView main_menu_image2;//菜单中的：客服

    ImageView main_menu_image3;//菜单中的：设置

    ImageView image_skyOnOrOff;//顶部：天空图片

    ImageView main_image_start;//正中间：开始录制按钮

    ImageView audio_switch;

    TextView audio_switch_text;//底部：开启音频

    TextView screen_l_text;//底部竖屏（默认）

    TextView screen_r_text;//底部横屏

    TextView timeText;//时间浮窗

    ImageView timeImage;

    MoveImageView moveImageView;

    private ResolveInfo resolveInfo;
    /**
     * Output path chosen by the pre-API-21 branch of screenStart; the pre-21 stop paths send it in
     * a VideoData event.
     */
    private String filePathName;
    /**
     * Debounce flag for shake: it is cleared when a shake is handled and set again 1500 ms later,
     * and shakes in between are ignored.
     */
    private boolean shakeTag = true;

    private SensorManagerHelper sensorManagerHelper;
    private CustomerDialog customerDialog;
    private TextView toastTextView;
    /**
     * Set by the "Fragment_ScreenRecord" event. The next MediaRequest result then only saves the
     * consent and refreshes the permission dialog, instead of starting the countdown.
     */
    private boolean isFirstRecordPermission = false;
    private PermissionListDialog mPermissionListDialog;

    private boolean mediaCodec = true;

    /**
     * ViewX is half the width and ViewY half the height of main_image_start, taken on each touch;
     * onClickView uses them to split the button into hit zones.
     */
    private int ViewX;
    private int ViewY;

    /**
     * Horizontal touch position inside main_image_start from the last onTouch.
     */
    private float x;

    private boolean firstClickAudio = true;

    private RefreshTask1 refreshTask1;
    private Timer timer;

    private int index;
    public PermissionMainShowDialog permissionMainShowDialog;
    private Permission permission;
    private RecordTipDialog recordTipDialog;
    /**
     * Set when a MediaRequest consent comes back OK; the next onResume uses it up and skips one
     * permission-dialog refresh.
     */
    private boolean afterGetScreenManager = false;

    private int num = 3;

    /**
     * Returns the manager last stored by getScreenPermission, the String or RecordEntity handlers,
     * or an SscreenStateEntity event; it is null until one of them runs.
     */
    public MediaProjectionManager getProjectionManager() {
        return projectionManager;
    }

    public ImageView getMain_image_start() {
        return main_image_start;
    }

    /*
     * 检查有没有悬浮窗权限
     * */
    public boolean checkAlertWindowsPermission(Context context) {
        // Calls AppOpsManager.checkOp by reflection with op code 24, the caller's uid and this
        // package name, and returns true only when the result is MODE_ALLOWED. A missing service,
        // a missing method or any exception returns false.
        try {
            Object object = context.getSystemService(Context.APP_OPS_SERVICE);
            if (object == null) {
                return false;
            }
            Class localClass = object.getClass();
            Class[] arrayOfClass = new Class[3];
            arrayOfClass[0] = Integer.TYPE;
            arrayOfClass[1] = Integer.TYPE;
            arrayOfClass[2] = String.class;
            Method method = localClass.getMethod("checkOp", arrayOfClass);
            if (method == null) {
                return false;
            }
            Object[] arrayOfObject1 = new Object[3];
            arrayOfObject1[0] = 24;
            arrayOfObject1[1] = Binder.getCallingUid();
            arrayOfObject1[2] = context.getPackageName();
            int m = ((Integer) method.invoke(object, arrayOfObject1)).intValue();
            return m == AppOpsManager.MODE_ALLOWED;
        } catch (Exception ex) {
        }
        return false;
    }

    //点击事件
    public void onClickView(View view) {
        // Single click entry for every view bound with a listener; the case is chosen by view id.
        switch (view.getId()) {
            case R.id.Fmain_menu_image1://头像
                // When StringUtil.isNull reports the stored id as not null, UserActivity opens;
                // otherwise SignUpActivity opens.
                if (!StringUtil.isNull(PreferencesHepler.getInstance().getId())) {
                    startActivity(new Intent(getActivity(), UserActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), SignUpActivity.class));
                }
                break;
            case R.id.main_image_start: {//开始/录屏
                // Branches on the shared record state: 0 starts a recording, 1 pauses or stops it,
                // 2 resumes or stops it, depending on where the button was touched.
                switch (MainActivity.recordEntity.getAction()) {
                    case 0: {//开始
                        Log.d("touch", "!!!!!!ALL  " + x);
                        // Only a touch within ViewY of the centre starts recording. Example: a 300
                        // x 100 button gives ViewX 150 and ViewY 50, so x must lie strictly
                        // between 100 and 200.
                        if (x > ViewX - ViewY && x < ViewX + ViewY) {
                            if (Build.VERSION.SDK_INT >= 21) {
                                // The audio, storage and record permission flags are checked
                                // first. If any is missing, the permission dialog is shown instead
                                // of starting; it is created once and then reused.
                                if (!isPermissionGranted()) {
                                    if (permissionMainShowDialog == null) {
                                        permissionMainShowDialog = DialogManager.showMainPermissionDialog(getActivity(), null);
                                    }
                                    permissionMainShowDialog.show();
                                    return;
                                }
                                // With no stored consent Intent, or always on Android 14, the
                                // consent screen is opened instead. Its MediaRequest result starts
                                // the countdown unless isFirstRecordPermission is set.
                                if (MainActivity.data == null || AppManager.getInstance().isAndroid14()) {//判断是否有录屏权限
                                    getScreenPermission();
                                    return;
                                }
                                if (recordTipDialog == null) {
                                    recordTipDialog = new RecordTipDialog(getContext());
                                }
                                recordTipDialog.resume();
                                // Clearing the handler cancels any countdown already running, so
                                // only one tRun chain counts down and num restarts at 3.
                                handler.removeCallbacksAndMessages(null);
                                num = 3;
                                handler.postDelayed(tRun, 1000);
                                recordTipDialog.show();

                            } else {
                                // Below API 21 recording needs root; without it a toast is shown
                                // and nothing starts.
                                if (!Utils.root()) {
                                    ToastHelper.s(getResources().getString(R.string.unRoot));
                                    return;
                                }
                                if (recordTipDialog == null) {
                                    recordTipDialog = new RecordTipDialog(getContext());
                                }
                                recordTipDialog.resume();
                                handler.removeCallbacksAndMessages(null);
                                num = 3;
                                handler.postDelayed(tRun, 1000);
                                recordTipDialog.show();

                            }
                        }
                        break;
                    }
                    case 1: {//录屏中
                        // While recording, the button is split at its centre. The left part (x
                        // between ViewX - ViewY and ViewX) pauses and the right part (ViewX to
                        // ViewX + ViewY) stops. With ViewX 150 and ViewY 50, x = 120 pauses, x =
                        // 170 stops, and x = 150 does nothing.
                        if (x < ViewX && x > ViewX - ViewY) {
                            Log.d("touch", "!!!!!!2左  " + x);
                            MainActivity.recordEntity.setAction(2);
                            if (Build.VERSION.SDK_INT >= 21) {
                                // On API 21+ the pause goes out as a Boolean false event; below 21
                                // RecordingManager is paused directly.
                                EventBus.getDefault().post(false);
                            } else {
                                RecordingManager.getInstance().pauseScreenRecord();
                            }
                            main_image_start.setImageResource(R.drawable.screenrecordstop);
                        } else if (x > ViewX && x < ViewX + ViewY) {
                            FileUtils.getInstance().setRecordFilePath(new String());
                            if (Build.VERSION.SDK_INT >= 21) {
                                Log.d("touch", "!!!!!!2右  " + x);
                                EventBus.getDefault().post(false);
                                MainActivity.recordEntity.setAction(0);
                                main_image_start.setImageResource(R.drawable.screenrecordstart);
                                // Stopping unlocks the audio and orientation controls that
                                // screenStart locked; stop() unlocks them once more when its
                                // posted runnable runs.
                                audio_switch.setClickable(true);
                                screen_l_text.setClickable(true);
                                screen_r_text.setClickable(true);
                                main_image_start.setClickable(true);
                                stop();
                            } else {
                                RecordingManager.getInstance().stopScreenRecord();
                                main_image_start.setImageResource(R.drawable.screenrecordstart);
                                MainActivity.recordEntity.setAction(0);
                                // Pre-21 stops report the finished file through a VideoData event
                                // that carries filePathName.
                                EventBus.getDefault().post(new VideoData(filePathName));
                            }


                        }
                        break;
                    }
                    case 2: {//暂停
                        // The paused state uses the same left/right split. The left part resumes,
                        // posting the shared record entity and a Boolean true event; the right
                        // part stops.
                        if (x < ViewX && x > ViewX - ViewY) {
                            Log.d("touch", "!!!!!!3左  " + x);
                            MainActivity.recordEntity.setAction(1);
                            EventBus.getDefault().post(MainActivity.recordEntity);
                            main_image_start.setImageResource(R.drawable.screenrecording);
                            if (Build.VERSION.SDK_INT >= 21) {
                                EventBus.getDefault().post(true);
                            } else {
                                RecordingManager.getInstance().resumeScreenRecord();
                            }
                        } else if (x > ViewX && x < ViewX + ViewY) {
                            Log.d("touch", "!!!!!!3右  " + x);
                            if (Build.VERSION.SDK_INT >= 21) {
                                MainActivity.recordEntity.setAction(0);
                                main_image_start.setImageResource(R.drawable.screenrecordstart);
                                audio_switch.setClickable(true);
                                screen_l_text.setClickable(true);
                                screen_r_text.setClickable(true);
                                EventBus.getDefault().post(false);
                                stop();
                            } else {
                                RecordingManager.getInstance().stopScreenRecord();
                                main_image_start.setImageResource(R.drawable.screenrecordstart);
                                MainActivity.recordEntity.setAction(0);
                                EventBus.getDefault().post(new VideoData(filePathName));
                            }

                        }
                        break;
                    }
                }
                break;
            }
            case R.id.main_menu_image2://客服
                initCustomer();
                break;
            case R.id.main_menu_image3://设置
                startActivity(new Intent(getActivity(), ConfigActivity.class));
                break;
            case R.id.image_skyOnOrOff://天空图片
                // Toggles the floating window. When off, the permission is checked and
                // FloatWindowService started; when on, all floating windows are removed and the
                // service stopped. The new state is stored as "isSky" in "recordConfig" in both
                // directions, except when the permission step leaves it off.
                if (!MainActivity.recordEntity.isSkySwitch()) {// 权限申请
                    if (Build.VERSION.SDK_INT >= 23) {
                        askForPermission();
                    } else {
                        // Below API 23 the overlay check uses checkAlertWindowsPermission; without
                        // the permission, the app details settings page opens.
                        if (!checkAlertWindowsPermission(getContext()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            ToastHelper.s(getString(R.string.itWasNoPermission));
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                            intent.setData(uri);
                            // Request code 11 has no branch in onActivityResult, so returning from
                            // settings changes nothing until the user taps again.
                            startActivityForResult(intent, 11);  // 去设置页面打开权限
                        } else {
                            //启动service
                            Intent intent = new Intent(getContext(), FloatWindowService.class);
                            getContext().startService(intent);
                            if (LanguageUtils.ifChinese()) {
                                image_skyOnOrOff.setImageResource(R.drawable.skyon);
                            } else {
                                image_skyOnOrOff.setImageResource(R.drawable.foreign_on);
                            }
                            MainActivity.recordEntity.setSkySwitch(true);
                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("recordConfig", 0).edit();
                            editor.putBoolean("isSky", true);
                            editor.apply();
                        }
                    }

                } else {
                    if (LanguageUtils.ifChinese()) {
                        image_skyOnOrOff.setImageResource(R.drawable.skyoff);
                    } else {
                        image_skyOnOrOff.setImageResource(R.drawable.foreign_off);
                    }
                    MainActivity.recordEntity.setSkySwitch(false);
                    //进程销毁
                    FloatWindowManager.removeBigWindow(getContext());
                    FloatWindowManager.removeBigWindowOhter(getContext());
                    FloatWindowManager.removeSmallWindow(getContext());
                    Intent intent = new Intent(getContext(), FloatWindowService.class);
                    getContext().stopService(intent);
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("recordConfig", 0).edit();
                    editor.putBoolean("isSky", false);
                    editor.apply();
                    editor.clear();
                }
                break;
            case R.id.audio_on_or_off: {//音频开关
                // Audio can be toggled only when the runtime RECORD_AUDIO grant and
                // Permission.isHadRecrodAudioPermission() both agree; otherwise requestAudio asks
                // for it.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && Permission.isHadRecrodAudioPermission()) {
                    toggleAudioSwitch();
                } else {
                    requestAudio();
                }
                break;
            }
            case R.id.screen_r_text://屏幕方向横屏
                // Each orientation label acts only when it changes the state, so tapping the side
                // already selected does nothing; the colours match those set by reFreshIcon.
                if (MainActivity.recordEntity.is_vertical()) {
                    screen_l_text.setBackgroundResource(R.drawable.leftoff);
                    screen_r_text.setBackgroundResource(R.drawable.righton);
                    screen_l_text.setTextColor(Color.parseColor("#787878"));
                    screen_r_text.setTextColor(Color.parseColor("#3dd728"));
                    MainActivity.recordEntity.setIs_vertical(false);
                }
                break;
            case R.id.screen_l_text://屏幕方向竖屏
                if (!MainActivity.recordEntity.is_vertical()) {
                    screen_l_text.setBackgroundResource(R.drawable.lefton);
                    screen_r_text.setBackgroundResource(R.drawable.rightoff);
                    screen_l_text.setTextColor(Color.parseColor("#3dd728"));
                    screen_r_text.setTextColor(Color.parseColor("#787878"));
                    MainActivity.recordEntity.setIs_vertical(true);
                }
                break;
        }
    }

    public void getScreenPermission() {
        // The hint view is shown only on Android 14; onActivityResult hides it again for both
        // consent request codes.
        if (toastTextView != null && AppManager.getInstance().isAndroid14()) {
            toastTextView.setVisibility(View.VISIBLE);
        }
        // The system MediaProjectionManager is fetched each time and kept in projectionManager,
        // which screenStart later passes to MediaCodecService.
        projectionManager = (MediaProjectionManager) getContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);//获取服务
        startActivityForResult(projectionManager.createScreenCaptureIntent(), MediaRequest);//用户开启权限
    }


    public void requestAudio() {
        permission = Permission.getInstance(false, false, false);
        // From API 23 a confirm dialog leads to the runtime request; earlier versions only record
        // whether audio permission is already held.
        if (Build.VERSION.SDK_INT > 22) {
            // One device model, matched by Build.MODEL, gets no dialog at all.
            if (!Build.MODEL.equals("OPPO R9s")) {
                DialogManager.showConfirmCycleDialog(getActivity(), "为了您能够正常录制声音，需要您同意我们使用音频权限。" +
                        "如果您勾选过“拒绝并不在询问”则需要您自己手动去权限中心给与相应权限。", "拒绝", "去允许", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            // The tv_confirm_dialog_yes button only shows the failure toast; the
                            // tv_confirm_dialog_no button asks for the permission.
                            case R.id.tv_confirm_dialog_yes:
                                ToastHelper.s(getString(R.string.takeRecordingPermissionFail));
                                break;
                            case R.id.tv_confirm_dialog_no: {
                                // When the system says a rationale should be shown,
                                // IntentHelper.openNormalPermission() is used instead of a new
                                // runtime request. Otherwise requestPermissions is called with
                                // code 102, which onRequestPermissionsResult answers.
                                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                                    IntentHelper.openNormalPermission();
                                } else {
                                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, 102);
                                }
                                break;
                            }
                        }
                    }
                });
            }
        } else {
            if (Permission.isHadRecrodAudioPermission()) {
                ToastHelper.s(getString(R.string.hasBeenTakeRecordingPermission));
                permission.setAudioPermission(true);
            } else {
                permission.setAudioPermission(false);
            }
        }
    }


    /**
     * MediaProjection
     *
     * @param stateEntity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(SscreenStateEntity stateEntity) {
        // Replaces projectionManager with the one the event carries, for later use by screenStart.
        projectionManager = stateEntity.getProjectionManager();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(String msg) {
        // String events act as commands keyed by their text; unknown strings are ignored.
        switch (msg) {
            case "Fragment_ScreenRecord":
                if (Build.VERSION.SDK_INT >= 21) {
                    // Marks this consent request as the first-time grant, so onActivityResult
                    // refreshes the permission dialog rather than starting a countdown.
                    isFirstRecordPermission = true;
                    projectionManager = (MediaProjectionManager) getContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);//获取服务
                    startActivityForResult(projectionManager.createScreenCaptureIntent(), MediaRequest);//用户开启权限
                } else {
                    if (!Utils.root()) {
                        ToastHelper.s(getResources().getString(R.string.unRoot));
                        return;
                    }
                    // Below API 21 this refresh needs permissionMainShowDialog to exist already.
                    permissionMainShowDialog.reFreshByRecord();
                }
                break;
            case "android.permission.WRITE_EXTERNAL_STORAGE":
                // Both permission requests use code 102, which onRequestPermissionsResult handles
                // by permission name.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
                break;
            case "android.permission.RECORD_AUDIO":
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, 102);
                break;
            // A "fileSize" event stops the recording through the same steps as the stop zone of
            // the start button.
            case "fileSize": {
                if (Build.VERSION.SDK_INT >= 21) {
                    EventBus.getDefault().post(false);
                    MainActivity.recordEntity.setAction(0);
                    main_image_start.setImageResource(R.drawable.screenrecordstart);
                    audio_switch.setClickable(true);
                    screen_l_text.setClickable(true);
                    screen_r_text.setClickable(true);
                    stop();
                } else {
                    RecordingManager.getInstance().stopScreenRecord();
                    main_image_start.setImageResource(R.drawable.screenrecordstart);
                    MainActivity.recordEntity.setAction(0);
                    EventBus.getDefault().post(new VideoData(filePathName));
                }

                break;
            }
            case "ConfigActivity": {
                reFreshIcon();
                break;
            }
        }
    }

    /**
     * 手动申请权限的回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only code 102 is handled, and every runtime request in this class uses it. Results are
        // walked by index, so grantResults[i] belongs to permissions[i].
        if (requestCode == 102) {
            permission = Permission.getInstance(false, false, false);
            for (int i = 0; i < permissions.length; i++) {
                switch (permissions[i]) {
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            permission.setSavePermission(true);
                        } else {
                            permission.setSavePermission(false);
                        }
                        // This call has no null check, so a storage result needs
                        // permissionMainShowDialog to exist.
                        permissionMainShowDialog.reFresh();
                        break;
                    case Manifest.permission.RECORD_AUDIO:
                        // commit writes "isAudio" synchronously, so the flag is on disk before
                        // reFreshIcon redraws the switch. A denial stores false but leaves
                        // recordEntity.is_audio as it was.
                        SharedPreferences preferences = getActivity().getSharedPreferences("recordConfig", getActivity().MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            permission.setAudioPermission(true);
                            MainActivity.recordEntity.setIs_audio(true);
                            editor.putBoolean("isAudio", true);
                            ToastHelper.s(getString(R.string.takeRecordingPermissionSuccess));
                        } else {
                            permission.setAudioPermission(false);
                            ToastHelper.s(getString(R.string.takeRecordingPermissionFail));
                            editor.putBoolean("isAudio", false);
                        }
                        editor.commit();
                        if (permissionMainShowDialog != null) {
                            permissionMainShowDialog.reFresh();
                        }
                        reFreshIcon();
                        break;
                }
            }
        }

    }

    /**
     * 客服
     */
    private void initCustomer() {
        // A new CustomerDialog is built on every tap, and the previous one in customerDialog is
        // just replaced.
        customerDialog = new CustomerDialog(getContext());
        customerDialog.show();
        customerDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 检测悬浮窗权限
     */

    public void askForPermission() {

        // Called only on API 23+, where Settings.canDrawOverlays exists. Without the grant, a
        // dialog leads to the settings screen; with it, the floating-window service starts and
        // "isSky" is stored as true.
        if (!Settings.canDrawOverlays(getContext())) {
            showPermissionDialog(1002);
        } else {
            //启动service
            Intent intent = new Intent(getContext(), FloatWindowService.class);
            getContext().startService(intent);
            if (LanguageUtils.ifChinese()) {
                image_skyOnOrOff.setImageResource(R.drawable.skyon);
            } else {
                image_skyOnOrOff.setImageResource(R.drawable.foreign_on);
            }
            MainActivity.recordEntity.setSkySwitch(true);
            SharedPreferences.Editor editor = getActivity().getSharedPreferences("recordConfig", 0).edit();
            editor.putBoolean("isSky", true);
            editor.apply();
        }
    }

    /**
     * 弹出悬浮窗权限申请对话框
     *
     * @param requestCode
     */

    private void showPermissionDialog(int requestCode) {
        Activity activity = getActivity();
        // Nothing is shown while the fragment has no activity.
        if (activity != null) {
            // The callback ignores the permission names it receives and opens the overlay settings
            // for this package with skyRequest.
            mPermissionListDialog = new PermissionListDialog(getActivity(), requestCode, new PermissionListDialog.OnRequestPermissionListener() {
                @Override
                public void requestPermission(String[] unGrandedPermissions) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//如果等于M或更高
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getActivity().getPackageName()));
                        startActivityForResult(intent, skyRequest);
                    }

                }
            });
            mPermissionListDialog.show();
        }
    }

    /**
     * 开启/退出天空活动后的回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three request codes are handled; any other code, such as 11, falls through with no
        // effect.
        if (requestCode == skyRequest) {
            // The overlay grant is checked again on return. Denial turns the switch off; success
            // starts FloatWindowService and updates the icon. Neither branch writes "isSky".
            if (!Settings.canDrawOverlays(getContext())) {
                ToastHelper.s(getString(R.string.getFloatingPermissionFail));
                MainActivity.recordEntity.setSkySwitch(false);
            } else {
                //启动service
                Intent intent = new Intent(getContext(), FloatWindowService.class);
                getContext().startService(intent);
                if (LanguageUtils.ifChinese()) {
                    image_skyOnOrOff.setImageResource(R.drawable.skyon);
                } else {
                    image_skyOnOrOff.setImageResource(R.drawable.foreign_on);
                }

                MainActivity.recordEntity.setSkySwitch(true);
            }
        } else if (requestCode == MediaRequest) {
            // A cancelled consent leaves MainActivity.data unchanged and only hides the hint view.
            if (resultCode == Activity.RESULT_OK) {
                if (AppManager.getInstance().isAndroid14()) {
                    // On Android 14 RequestMediaProjectService is started here and stopped by
                    // onRecordingStoped, by onCapturingCompleted, or by a failed screenStart.
                    RequestMediaProjectService.start();
                }
                // The consent result lives in MainActivity's static fields, and screenStart reads
                // it from there.
                MainActivity.resultCode = resultCode;
                MainActivity.data = data;
                Permission.getInstance(false, false, false).setRecordPermission(true);//录屏权限开启
                // Tells the next onResume, which follows the return from the consent screen, not
                // to refresh the permission dialog.
                afterGetScreenManager = true;
                if (isFirstRecordPermission) {
                    PreferencesHepler.getInstance().setIsFirstRecordPermission(true);
                    isFirstRecordPermission = false;
                    if (permissionMainShowDialog != null) {
                        permissionMainShowDialog.reFresh();
                    }
                } else {
                    // Same countdown start as in onClickView: the dialog is created once, the
                    // handler is cleared, num is reset to 3 and tRun is posted after 1000 ms.
                    if (recordTipDialog == null) {
                        recordTipDialog = new RecordTipDialog(getContext());
                    }
                    recordTipDialog.resume();
                    handler.removeCallbacksAndMessages(null);
                    num = 3;
                    handler.postDelayed(tRun, 1000);
                    recordTipDialog.show();
                }
            }
            if (toastTextView != null && AppManager.getInstance().isAndroid14()) {
                toastTextView.setVisibility(View.GONE);
            }
        } else if (requestCode == FloatMediaRequest) {
            // The floating-window consent path starts immediately. It creates the small window,
            // marks the state as recording, goes home and calls screenStart, with no countdown.
            if (resultCode == Activity.RESULT_OK) {
                MainActivity.resultCode = resultCode;
                MainActivity.data = data;

                if (AppManager.getInstance().isAndroid14()) {
                    RequestMediaProjectService.start();
                }
                //权限开启
                Permission.getInstance(false, false, false).setRecordPermission(true);
                //切换界面
                FloatWindowManager.createSmallWindow(getActivity());
                //更新录屏状态
                main_image_start.setImageResource(R.drawable.screenrecording);
                MainActivity.recordEntity.setAction(1);
                //跳转主页
                PackageManager packageManager = getActivity().getPackageManager();
                resolveInfo = packageManager.resolveActivity(new Intent(Intent.ACTION_MAIN)
                        .addCategory(Intent.CATEGORY_HOME), 0);
                goToIdle();
                //开始录屏
                screenStart();
            }
            if (toastTextView != null && AppManager.getInstance().isAndroid14()) {
                toastTextView.setVisibility(View.GONE);
            }
        }
    }

    private void goToIdle() {
        // Launches the home screen in a new task through the fragment's activity reference.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(Intent.CATEGORY_HOME);
        activity.startActivity(home);
    }

    private void startActivitySafely(Intent i) {
        // Adds FLAG_ACTIVITY_NEW_TASK, and turns a missing target or a security refusal into a
        // short toast instead of a crash.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), "work wrongly", Toast.LENGTH_SHORT).show();
        } catch (SecurityException e) {
            Toast.makeText(getContext(), "notsecurity", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取屏幕的宽高和像素密度
     *
     */
    private void getScreenBaseInfo() {
        // Fills the width, height and density fields from the default display; screenStart passes
        // mScreenDensity into Configuration.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        mScreenDensity = metrics.densityDpi;
    }

    @SuppressLint("CheckResult")
    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        // initViews reads the bound view fields, so they must already be set at this point.
        initViews();

        // The hint view comes from the activity layout and may be null; getScreenPermission and
        // onActivityResult check for that.
        toastTextView = getActivity().findViewById(R.id.main_android_toast);

        if (!StringUtil.isNull(PreferencesHepler.getInstance().getId())) {
            try {
                // Any exception while starting the Glide load calls User.getInstance().onStop().
                Glide.with(this).asBitmap().load(PreferencesHepler.getInstance().getAvator()).thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.main_avatar).into(main_menu_image1);
            } catch (Exception e) {
                e.printStackTrace();
                User.getInstance().onStop();
            }
        } else {
            Log.e("headphoto", "??");
            main_menu_image1.setImageResource(R.drawable.main_avatar);
        }

        // The touch listener records where the button was pressed before onClickView runs.
        main_image_start.setOnTouchListener(this);

        if (NetworkUtil.isNetworkAvailable(getContext())) {
            // Ad data is requested only when a network is available; the result arrives as an
            // InitializeAd event.
            DataManager.initializeAd();
        }
        //判断权限
        SharedPreferences preferences = getActivity().getSharedPreferences("recordConfig", getActivity().MODE_PRIVATE);
        // The saved audio flag is kept only if it is true and the RECORD_AUDIO check on
        // the next line passes.
        boolean isAudio = preferences.getBoolean("isAudio", false);
        boolean audioPermission;
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            audioPermission = true;
        } else {
            audioPermission = false;
        }
        isAudio = isAudio && audioPermission;
        // The inverse is stored first and toggleAudioSwitch flips it back, so is_audio ends equal
        // to isAudio while the switch is redrawn and the preference rewritten. Example: saved true
        // and granted gives false here, then the toggle sets true and writes "isAudio" true.
        MainActivity.recordEntity.setIs_audio(!isAudio);
        toggleAudioSwitch();

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Each touch refreshes x and the button half sizes, so a later click always uses the
        // current layout size.
        x = event.getX();
        ViewX = v.getWidth() / 2;
        ViewY = v.getHeight() / 2;
        // Returning false leaves the event unconsumed, so the click listener still fires.
        return false;
    }


    private void shake() {
        // Registers a shake listener through a SensorManagerHelper built on the application
        // context; onDestroyView stops it and onResume builds a new one.
        sensorManagerHelper = new SensorManagerHelper(AppManager.getInstance().getApplication());
        sensorManagerHelper.setOnShakeListener(new SensorManagerHelper.OnShakeListener() {
            @Override
            public void onShake() {
                Log.d("shake", "shake");
                // A shake acts only when the debounce flag is set and the shared record state
                // enables shake control.
                if (shakeTag && MainActivity.recordEntity.is_shake()) {
                    // Without a stored consent, a new RecordEntity(0, 1) is passed to
                    // onMessage(RecordEntity) by a direct call, not through EventBus.
                    if (MainActivity.data == null) {
                        ToastHelper.s(getString(R.string.doNotGetRecordPermission));
                        onMessage(new RecordEntity(0, 1));
                        return;
                    }
                    shakeTag = false;
                    // From idle, Android 14 always opens the consent screen and other versions
                    // start at once; any other state, recording or paused, stops.
                    if (MainActivity.recordEntity.getAction() == 0 && AppManager.getInstance().isAndroid14()) {
                        getScreenPermission();
                    } else if (MainActivity.recordEntity.getAction() == 0) {//开始录屏
                        if (main_image_start != null) {
                            main_image_start.setImageResource(R.drawable.screenrecording);
                        }
                        MainActivity.recordEntity.setAction(1);
                        screenStart();
                    } else {//停止录屏
                        MainActivity.recordEntity.setAction(0);
                        if (main_image_start != null) {
                            main_image_start.setImageResource(R.drawable.screenrecordstart);
                        }
                        stop();
                    }
                    // The flag comes back 1500 ms later, so one shake gesture triggers at most one
                    // action.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            shakeTag = true;
                        }
                    }, 1500);

                }
            }
        });
    }

    //刷新界面方法
    public void reFreshIcon() {
        // audio_switch is looked up in the activity when the field is null; the other views used
        // here must already be bound.
        if (audio_switch == null) {
            audio_switch = getActivity().findViewById(R.id.audio_on_or_off);
        }

        //更新“音频”图标和文字
        if (MainActivity.recordEntity.is_audio()) {
            audio_switch.setImageResource(R.drawable.audioon);
            audio_switch_text.setText(getResources().getString(R.string.audio_on_text));
            audio_switch_text.setTextColor(Color.parseColor("#29d728"));
        } else {
            audio_switch.setImageResource(R.drawable.audiooff);
            audio_switch_text.setText(getResources().getString(R.string.audio_off_text));
            audio_switch_text.setTextColor(Color.parseColor("#292c29"));
        }

        //更新“横竖屏”图标和文字
        if (MainActivity.recordEntity.is_vertical()) {
            screen_l_text.setBackgroundResource(R.drawable.lefton);
            screen_r_text.setBackgroundResource(R.drawable.rightoff);
            screen_l_text.setTextColor(Color.parseColor("#3dd728"));
            screen_r_text.setTextColor(Color.parseColor("#787878"));
        } else {
            screen_l_text.setBackgroundResource(R.drawable.leftoff);
            screen_r_text.setBackgroundResource(R.drawable.righton);
            screen_l_text.setTextColor(Color.parseColor("#787878"));
            screen_r_text.setTextColor(Color.parseColor("#3dd728"));
        }
    }

    //初始化图标
    private void initViews() {
        // Draws the audio and orientation controls, then the floating-window icon. If the saved
        // switch is on, FloatWindowService is started again when the overlay grant allows it.
        reFreshIcon();

        //更新“顶部悬浮框”图标
        if (MainActivity.recordEntity.isSkySwitch() == true) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
                    // On API 23+ a missing overlay grant only shows a toast; the switch state and
                    // icon are left as they are.
                    if (!Settings.canDrawOverlays(getContext())) {
                        ToastHelper.s(getString(R.string.noFloatingPermission));
                    } else {
                        //启动service
                        Intent intent = new Intent(getContext(), FloatWindowService.class);
                        getContext().startService(intent);
                        if (LanguageUtils.ifChinese()) {
                            image_skyOnOrOff.setImageResource(R.drawable.skyon);
                        } else {
                            image_skyOnOrOff.setImageResource(R.drawable.foreign_on);
                        }
                    }
                } else {
                    //启动service
                    Intent intent = new Intent(getContext(), FloatWindowService.class);
                    getContext().startService(intent);
                    if (LanguageUtils.ifChinese()) {
                        image_skyOnOrOff.setImageResource(R.drawable.skyon);
                    } else {
                        image_skyOnOrOff.setImageResource(R.drawable.foreign_on);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (LanguageUtils.ifChinese()) {
                image_skyOnOrOff.setImageResource(R.drawable.skyoff);
            } else {
                image_skyOnOrOff.setImageResource(R.drawable.foreign_off);
            }
        }

        // The shake listener is registered here; onResume registers it again only after
        // sensorManagerHelper has been cleared.
        shake();

        moveImageView.setOnRopDownListener(new MoveImageView.OnRopDownListener() {
            @Override
            public void ropDown(float flipPro) {
                // Acts only when stored ad data with a non-null entry list exists, and always
                // reads the first entry.
                if (PreferencesHepler.getInstance().getInitializeAd() != null
                        && PreferencesHepler.getInstance().getInitializeAd().getData() != null
                        && PreferencesHepler.getInstance().getInitializeAd().getData().getCjlp_fubiao() != null) {
                   UmengAnalyticsHelper2.onEvent("shouye","首页_拉环");
                    String type = PreferencesHepler.getInstance().getInitializeAd().getData().getCjlp_fubiao().get(0).getAd_type();
                    // The ad type picks the action. "4" calls WXGameUtils.weixinGame with the
                    // entry's id and path, and only when a network is available. "1" opens the
                    // entry's URL in WebActivityJS. "3" parses module_url as ClassEntity JSON and
                    // opens VipActivity only when the class name matches.
                    if (NetworkUtil.isNetworkAvailable(getContext()) && type.equals("4")) {
                        String appId = PreferencesHepler.getInstance().getInitializeAd().getData().getCjlp_fubiao().get(0).getDetails().getOriginal_id();
                        String path = PreferencesHepler.getInstance().getInitializeAd().getData().getCjlp_fubiao().get(0).getDetails().getPath();
                        WXGameUtils.weixinGame(getContext(), appId, path);
                    } else if (type.equals("1")) {
                        String url = PreferencesHepler.getInstance().getInitializeAd().getData().getCjlp_fubiao().get(0).getGo_url();
                        WebActivityJS.startWebActivity(getActivity(), url);
                    } else if (type.equals("3")) {
                        String moduleUrl = PreferencesHepler.getInstance().getInitializeAd().getData().getCjlp_fubiao().get(0).getModule_url();
                        if (!moduleUrl.isEmpty()) {
                            ClassEntity entity = JSONHelper.parse(moduleUrl, ClassEntity.class);
                            if (entity.getClassName().equals("com.oblavia.hunger.activity.VipActivity")) {
                                startActivity(new Intent(getActivity(), VipActivity.class));
                            }
                            String params = entity.getParamter().get(0).getTypeValue();
                        }
                    }
                }
            }
        });
    }

    //去天空栏不打开权限
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(HideEntity hide) {
        // Turns the floating-window switch off in state and icon, without touching the service or
        // the stored "isSky".
        if (LanguageUtils.ifChinese()) {
            image_skyOnOrOff.setImageResource(R.drawable.skyoff);
        } else {
            image_skyOnOrOff.setImageResource(R.drawable.foreign_off);
        }
        MainActivity.recordEntity.setSkySwitch(false);
    }

    /**
     * POSTING mode runs this on the poster's thread; it only stores the number as the video
     * quality, which screenStart later maps to a Configuration quality.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessage(Integer action) {
        //更新清晰度
        MainActivity.recordEntity.setVideo_quality(action);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(User user) {
        Log.e("headphoto", "???");
        // Reloads the avatar from User.getInstance().getBitmap() when a user id is stored;
        // otherwise it shows the placeholder drawable.
        if (!StringUtil.isNull(PreferencesHepler.getInstance().getId())) {
            try {
                Glide.with(this).asBitmap().load(User.getInstance().getBitmap()).thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.main_avatar).into(main_menu_image1);
            } catch (Exception e) {
                e.printStackTrace();
                User.getInstance().onStop();
            }
        } else {
            Log.e("headphoto", "??");
            main_menu_image1.setImageResource(R.drawable.main_avatar);
        }
    }

    /**
     * 单击录屏功能是否可以使用
     *
     * @param tag True 代表可以点击True
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(StartRecordEntity tag) {
        if (tag.isTag()) {
            main_image_start.setClickable(true);
        } else {
            main_image_start.setClickable(false);
            main_image_start.setClickable(true);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The shake helper is rebuilt only after onDestroyView has cleared it, so one visible view
        // has one listener.
        if (sensorManagerHelper == null) {
            shake();
        }

        if (permissionMainShowDialog != null && permissionMainShowDialog.isShowing()) {
            // The flag set by a successful consent suppresses exactly one dialog refresh and is
            // then cleared.
            if (afterGetScreenManager) {
                afterGetScreenManager = false;
            } else {
                permissionMainShowDialog.reFresh();
            }
        }

        // Icons are redrawn on each resume, so changes made to the shared record state while away
        // become visible.
        reFreshIcon();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping and clearing the shake helper here lets onResume rebuild it for the next view.
        if (this.sensorManagerHelper != null) {
            this.sensorManagerHelper.stop();
            this.sensorManagerHelper = null;
        }
    }

    @Override
    public void onRecordingStarted() {

    }

    @Override
    public void onRecordingTiming() {

    }

    @Override
    public void onRecordingPaused() {

    }

    @Override
    public void onRecordingResumed() {

    }

    @Override
    public void onRecordingStoped() {
        // On Android 14 the projection service started after consent is stopped when recording
        // ends.
        if (AppManager.getInstance().isAndroid14()) {
            RequestMediaProjectService.stop();
        }

    }

    @Override
    public void onRecordingStarted2() {
        System.gc();
    }

    @Override
    public void onRecordingCompleted() {

    }


    @Override
    public void onCapturingCompleted() {
        if (AppManager.getInstance().isAndroid14()) {
            RequestMediaProjectService.stop();
        }
    }


    /**
     * Timer task that posts the TimeEntity instance; MAIN-mode subscribers receive it on the main
     * thread, where the timer display is updated.
     */
    private class RefreshTask1 extends TimerTask {

        @Override
        public void run() {
            EventBus.getDefault().post(TimeEntity.getInstance());
        }

    }

    private void start(Configuration configuration) {
        // Runs on a ThreadUtil thread. It clears pending handler work, starts the 500 ms timer
        // ticks and posts an EncodingRunEntity with code 97 and a clone of the configuration.
        ThreadUtil.start(new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacksAndMessages(null);
                timer = new Timer();
                // Ticks every 500 ms starting at once; a TimeEntity with isTime false, or
                // onDestroy, cancels the Timer.
                timer.scheduleAtFixedRate(new RefreshTask1(), 0, 500);
                EventBus.getDefault().post(new EncodingRunEntity(97, null, (Configuration) configuration.clone()));
            }
        });
    }

    private void stop() {
        // Posting to handler makes the unlock and MediaCodecService.stopRecording() run on the
        // handler's thread, after work already queued there.
        handler.post(new Runnable() {
            @Override
            public void run() {
                audio_switch.setClickable(true);
                screen_l_text.setClickable(true);
                screen_r_text.setClickable(true);
                MediaCodecService.stopRecording();
            }
        });
    }

    public void start() {
        // Public entry that starts recording at once, with no countdown and no permission checks.
        screenStart();
    }

    //开始录屏
    private void screenStart() {
        // Callers set the action to 1 first and, on API 21+, must have the consent in
        // MainActivity.resultCode and MainActivity.data; on failure the state goes back to 0.
        timeText.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= 21) {
            //初始化屏幕相关信息
            getScreenBaseInfo();
            //获取保存录屏文件路径
            String filePath = FileUtils.getInstance().getNewRecordFilePath();
            //设置是否支持音频
            Configuration configuration = new Configuration(mScreenDensity, MainActivity.recordEntity.getVideo_quality(), MainActivity.recordEntity.is_audio(), !MainActivity.recordEntity.is_vertical());
            Integer resultCode = MainActivity.resultCode;
            // Message what 1 carries, in this order, resultCode, the consent Intent,
            // projectionManager, filePath and the Configuration built above from density, quality,
            // the audio flag and landscape = !is_vertical. handleMessage is called directly, so it
            // runs synchronously on this thread.
            Message message = Message.obtain(null, 1, new Object[]{resultCode, MainActivity.data, projectionManager, filePath, configuration});
            try {
                MediaCodecService.getInstance().handleMessage(message);

            } catch (Exception e) {
                // A failure here resets the idle state and skips the later steps.
                e.printStackTrace();
                MainActivity.recordEntity.setAction(0);
                if (main_image_start != null) {
                    main_image_start.setImageResource(R.drawable.screenrecordstart);
                }
                timeText.setVisibility(View.INVISIBLE);
                if (AppManager.getInstance().isAndroid14()) {
                    RequestMediaProjectService.stop();
                }
                return;
            }
            // Audio and orientation stay locked while recording, since both are already fixed in
            // the Configuration; stop() unlocks them.
            audio_switch.setClickable(false);
            screen_l_text.setClickable(false);
            screen_r_text.setClickable(false);
            // The fragment is registered as RecordingListener before the start, so
            // onRecordingStoped and onCapturingCompleted reach it.
            RecordingManager.getInstance().listener(this);
            RecordingManager.getInstance().startScreenRecord(filePath, configuration);
            start(configuration);
        } else {
            // API 19 and 20 record through RecordingManager into a new file under the FileUtils
            // base path; below 19 only the root check runs.
            if (Build.VERSION.SDK_INT >= 19) {
                //获取录屏保存目录
                String externalStoragePath = FileUtils.getInstance().getBasePath();
                File fileDir = new File(externalStoragePath);
                //创建录像保存文件路径
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                //设置录像文件路径
                filePathName = FileUtils.getInstance().getNewRecordFilePath();

                //创建文件
                File file = new File(filePathName);
                try {
                    // A failed createNewFile is only printed; recording still starts with that
                    // path.
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                //配置需要录屏的参数对象
                Configuration.Builder configurationBuilder;

                Configuration.Quality quality;
                // Quality mapping: 0 gives ULTRAHIGH, 1 gives HIGH, 2 gives STANDARD, and any
                // other value gives HIGH.
                if (MainActivity.recordEntity.getVideo_quality() == 0) {
                    quality = Configuration.Quality.ULTRAHIGH;
                } else if (MainActivity.recordEntity.getVideo_quality() == 1) {
                    quality = Configuration.Quality.HIGH;
                } else if (MainActivity.recordEntity.getVideo_quality() == 2) {
                    quality = Configuration.Quality.STANDARD;
                } else {
                    quality = Configuration.Quality.HIGH;
                }
                configurationBuilder = new Configuration.Builder();
                // This branch always records portrait without audio, whatever the audio and
                // orientation switches say.
                configurationBuilder.audio(false);
                configurationBuilder.landscape(false);//竖屏
                configurationBuilder.quality(quality);

                Configuration configuration = configurationBuilder.build();


                RecordingManager.getInstance().listener(this);

                //开始录屏
                RecordingManager
                        .getInstance()
                        .startScreenRecord(
                                filePathName,
                                configuration
                        );

                // The same 500 ms timer as in start(Configuration), but without the
                // EncodingRunEntity event.
                ThreadUtil.start(new Runnable() {
                    @Override
                    public void run() {
                        handler.removeCallbacksAndMessages(null);
                        timer = new Timer();
                        timer.scheduleAtFixedRate(new RefreshTask1(), 0, 500);
                    }
                });


                //判断是否有root权限
                if (!Utils.root()) {
                    // The root check runs after recording has already started, so a failed check
                    // only logs.
                    Log.e("root", "获取root权限失败");
                    return;
                }


            } else {

                //判断是否有root权限
                if (!Utils.root()) {
                    Log.e("root", "获取root权限失败");
                    return;
                }
            }
        }
    }

    /**
     * Built without a Looper argument, so it uses the Looper of the thread that creates the
     * fragment; tRun and stop() are posted to it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 111 stops MediaCodecService.
            if (msg.what == 111) {
                Intent intent = new Intent(getContext(), MediaCodecService.class);
                getContext().stopService(intent);

            }
        }
    };

    //录屏状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(RecordEntity RecordEntity) {
        // Tag 1 controls recording, 2 sets audio and 3 sets orientation; other tags are ignored.
        switch (RecordEntity.getTag()) {
            case 1://录屏控制
                int action = RecordEntity.getAction();
                // Action 0 acts as a toggle: from idle it starts, and from recording or paused it
                // stops.
                if (action == 0) {//开始
                    if (MainActivity.recordEntity.getAction() == 0) {//准备录屏
                        if (Build.VERSION.SDK_INT >= 21) {
                            FloatWindowManager.removeBigWindow(getActivity());
                            FloatWindowManager.createSmallWindow(getActivity());
                            // On API 21+ with no stored consent, MainActivity is brought forward
                            // if it is paused. Then the consent screen opens with
                            // FloatMediaRequest, or the permission dialog shows if permissions are
                            // missing; nothing starts here.
                            if (MainActivity.data == null) {
                                // Whether MainActivity is paused is read from the instance that
                                // AppManager tracks.
                                if (((MainActivity) AppManager.getInstance().getActivity(MainActivity.class)).isPause()) {
                                    try {
                                        ApkUtil.setTopApp(AppManager.getInstance().getContext());
                                        Intent intent = new Intent(getContext(), MainActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setAction(Intent.ACTION_VIEW);
                                        getContext().startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (isPermissionGranted()) {
                                    projectionManager = (MediaProjectionManager) getContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);//获取服务
                                    startActivityForResult(projectionManager.createScreenCaptureIntent(), FloatMediaRequest);//用户开启权限
                                    ToastHelper.s(getResources().getString(R.string.doNotGetRecordPermission));
                                } else {
                                    if (permissionMainShowDialog == null) {
                                        permissionMainShowDialog = DialogManager.showMainPermissionDialog(getActivity(), null);
                                    }
                                    permissionMainShowDialog.show();
                                }
                                return;
                            }
                        } else {
                            if (!Utils.root()) {
                                ToastHelper.s(getResources().getString(R.string.unRoot));
                                return;
                            }
                        }
                        // On Android 14 consent is asked again, and the MediaRequest result
                        // normally runs the countdown; other versions swap to the small window and
                        // start at once.
                        if (AppManager.getInstance().isAndroid14()) {
                            getScreenPermission();
                        } else {
                            FloatWindowManager.removeBigWindow(getActivity());
                            FloatWindowManager.createSmallWindow(getActivity());
                            //更新录屏状态
                            main_image_start.setImageResource(R.drawable.screenrecording);
                            MainActivity.recordEntity.setAction(1);
                            //开始录屏
                            screenStart();
                        }


                    } else {//停止
                        // Stopping resets the state and the button; stop() unlocks the controls
                        // again on the handler.
                        main_image_start.setImageResource(R.drawable.screenrecordstart);
                        MainActivity.recordEntity.setAction(0);
                        stop();
                        audio_switch.setClickable(true);
                        screen_l_text.setClickable(true);
                        screen_r_text.setClickable(true);
                    }
                } else if (action == 1) {//暂停
                    // Action 1 pauses with a Boolean false event and state 2; action 2 resumes
                    // with a Boolean true event and state 1.
                    main_image_start.setImageResource(R.drawable.screenrecordstop);
                    MainActivity.recordEntity.setAction(2);
                    EventBus.getDefault().post(false);
                } else if (action == 2) {//恢复
                    main_image_start.setImageResource(R.drawable.screenrecording);
                    MainActivity.recordEntity.setAction(1);
                    EventBus.getDefault().post(true);
                }
                break;

            case 2://音频开关
                // The inverse is stored and toggleAudioSwitch flips it back, so is_audio ends
                // equal to the event's value and the icon and preference follow it.
                boolean is_audio = RecordEntity.is_audio();
                MainActivity.recordEntity.setIs_audio(!is_audio);
                toggleAudioSwitch();
                break;

            case 3://横竖屏
                // Unlike audio, orientation is stored as given, and only the two labels are
                // restyled.
                boolean is_vertical = RecordEntity.is_vertical();
                MainActivity.recordEntity.setIs_vertical(is_vertical);
                if (is_vertical) {//更新为竖屏
                    screen_l_text.setBackgroundResource(R.drawable.lefton);
                    screen_r_text.setBackgroundResource(R.drawable.rightoff);
                    screen_l_text.setTextColor(Color.parseColor("#3dd728"));
                    screen_r_text.setTextColor(Color.parseColor("#787878"));
                } else {//更新为横屏
                    screen_l_text.setBackgroundResource(R.drawable.leftoff);
                    screen_r_text.setBackgroundResource(R.drawable.righton);
                    screen_l_text.setTextColor(Color.parseColor("#787878"));
                    screen_r_text.setTextColor(Color.parseColor("#3dd728"));
                }
                break;


        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timer and pending handler work, so no tick or countdown runs after
        // destruction.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        tRun = null;
        if (refreshTask1 != null) {
            refreshTask1.cancel();
            refreshTask1 = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(TimeEntity timeEntity) {
        // The timer fires this every 500 ms. isTime false cancels the timer and hides the display;
        // a stopped TimeHelper hides it; a paused one shows text and image without updating them.
        if (!timeEntity.isTime()) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            Log.e("timeeee", "123456");
            timeText.setVisibility(View.INVISIBLE);
            timeImage.setVisibility(View.INVISIBLE);
            timeText.setText(TimeHelper.getStringTime());
        } else {
            if (TimeHelper.isStop()) {
                timeText.setVisibility(View.INVISIBLE);
                timeImage.setVisibility(View.INVISIBLE);
                timeText.setText(TimeHelper.getStringTime());
            } else if (TimeHelper.isPause()) {
                timeText.setVisibility(View.VISIBLE);
                timeImage.setVisibility(View.VISIBLE);
            } else {
                timeText.setVisibility(View.VISIBLE);
                // While running, a tick whose time string equals the shown text makes the image
                // visible. A tick with a new string hides the image and writes the string, so the
                // image shows and hides as the time changes.
                if (timeText.getText().toString().equals(TimeHelper.getStringTime())) {
                    timeImage.setVisibility(View.VISIBLE);
                } else {
                    timeImage.setVisibility(View.INVISIBLE);
                    timeText.setText(TimeHelper.getStringTime());
                }
            }
        }
    }

    private void reFreshAction(String data) {
        // Loads the given source into the avatar view, with the placeholder drawable.
        Glide.with(this).asBitmap().load(data).thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.main_avatar).into(main_menu_image1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ModifyUserEntity entity) {
        if (entity != null) {
            // Type 7 loads entity.getData() as the avatar and type 101 loads entity.getCode();
            // other types and a null entity do nothing.
            switch (entity.getType()) {
                case 7:
                    reFreshAction(entity.getData());
                    break;
                case 101:
                    Glide.with(this).asBitmap().load(entity.getCode()).thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.main_avatar).into(main_menu_image1);
                    break;
            }
        }
    }

    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(InitializeAd initializeAd) {
        // Only a successful result with data is kept. It is saved in preferences for the pull
        // handler in initViews, and the floating image shows the first entry's picture, or is
        // hidden when there is no entry.
        if (initializeAd.isResult() && initializeAd.getData() != null) {
            PreferencesHepler.getInstance().setInitializeAd(initializeAd);
            if (initializeAd.getData().getCjlp_fubiao() != null && initializeAd.getData().getCjlp_fubiao().size() > 0) {
                moveImageView.setVisibility(View.VISIBLE);
                ImageHelper.displayImage(getContext(), initializeAd.getData().getCjlp_fubiao().get(0).getServer_pic_a(), moveImageView);
                // The layout listener is never removed, so calculatedPosition runs on every layout
                // pass of the view.
                moveImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        moveImageView.calculatedPosition();
                    }
                });
            } else {
                moveImageView.setVisibility(View.GONE);
            }
        }
    }


    public void toggleAudioSwitch() {
        // Flips recordEntity.is_audio, redraws the switch and stores the new value as "isAudio" in
        // "recordConfig". It also writes "appstartActivityFirstsetup" as the opposite of the new
        // audio state.
        if (MainActivity.recordEntity.is_audio()) {
            audio_switch.setImageResource(R.drawable.audiooff);
            audio_switch_text.setText(getResources().getString(R.string.audio_off_text));
            audio_switch_text.setTextColor(Color.parseColor("#292c29"));
            MainActivity.recordEntity.setIs_audio(false);
            NormalPreferences.getInstance().putBoolean("appstartActivityFirstsetup",true);
            SharedPreferences.Editor editor = getActivity().getSharedPreferences("recordConfig", 0).edit();
            editor.putBoolean("isAudio", false);
            editor.apply();
        } else {
            audio_switch.setImageResource(R.drawable.audioon);
            audio_switch_text.setText(getResources().getString(R.string.audio_on_text));
            audio_switch_text.setTextColor(Color.parseColor("#29d728"));
            MainActivity.recordEntity.setIs_audio(true);
            SharedPreferences.Editor editor = getActivity().getSharedPreferences("recordConfig", 0).edit();
            editor.putBoolean("isAudio", true);
            editor.apply();
            NormalPreferences.getInstance().putBoolean("appstartActivityFirstsetup",false);
        }
    }

    private boolean isPermissionGranted() {
        // True only when audio is held or its request is marked as ignored, storage is granted,
        // and the record permission flag is set.
        Permission permission = Permission.getInstance(false, false, false);
        return (permission.isIgnoreAudioPermissiomRequets() || Permission.isHadRecrodAudioPermission())
                && PermissionHelper.INSTANCE.isGranted(PermissionHelper.INSTANCE.getStoragePermission())
                && permission.isRecordPermission();
    }

    @Override
    protected int getCreateView() {
        return R.layout.fragment_gcreenrecord;
    }
}
