/*
 * Lists the permissions screen recording depends on, lets the user grant or ignore each one, and
 * shows the dialog only while at least one listed permission is missing. The type argument picks
 * the rows: null builds screen-record, storage and microphone rows, and SIMPLE_FILE builds one
 * storage row. getListByAction clears and refills the shared datas list that the RecyclerView
 * adapter reads, so each rebuild must be followed by notifyDataSetChanged. Row taps request
 * permissions through MainActivity.checkPermissionShow and EventBus posts, or open the app details
 * settings, and close dismisses once three rows are enabled or ignored.
 */
package com.oblavia.hunger.dialog;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oblavia.R;
import com.oblavia.data.preferences.PreferencesHepler;
import com.oblavia.framework.AppManager;
import com.oblavia.framework.dialog.BaseDialog;
import com.oblavia.hunger.activity.MainActivity;
import com.oblavia.hunger.data.Permission;
import com.oblavia.hunger.data.entity.PermissionSimpleEntity;
import com.oblavia.utils.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PermissionMainShowDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Type value for the single storage-row mode; any other non-null type leaves datas empty, so
     * isAllEnable is true and show never displays the dialog.
     */
    public final static String SIMPLE_FILE = "file";
    private String type;
    private ImageView id_cancel_tv;
    private RecyclerView id_lisview_permission;
    /**
     * Backing list of the adapter built in the constructor; it is cleared and refilled in place
     * and never replaced, so the adapter always sees the current rows.
     */
    private final List<PermissionSimpleEntity> datas = new ArrayList<>();
    private TextView id_title_tv;

    public PermissionMainShowDialog(Context context, String type) {
        super(context);
        this.type = type;
        id_cancel_tv = findViewById(R.id.id_cancel_tv);
        id_cancel_tv.setOnClickListener(this);
        id_title_tv = findViewById(R.id.id_title_tv);
        // A null type selects the screen-recording mode; an unknown non-null type keeps the
        // layout's title text.
        if (type == null) {
            id_title_tv.setText("录屏视频需要的权限");
        } else {
            switch (type) {
                case SIMPLE_FILE:
                    id_title_tv.setText("使用所需权限");
                    break;
            }
        }
        id_lisview_permission = findViewById(R.id.id_lisview_permission);
        id_lisview_permission.setLayoutManager(new LinearLayoutManager(context));
        id_lisview_permission.setItemAnimator(new DefaultItemAnimator());
        id_lisview_permission.setAdapter(new BaseQuickAdapter<PermissionSimpleEntity, BaseViewHolder>(R.layout.adapter_simple_permossion2, datas) {
            @Override
            protected void convert(BaseViewHolder helper, PermissionSimpleEntity entity) {
                // Set only when present, so a row without detail text keeps whatever the recycled
                // view showed before.
                if (entity.getTopTipDetialString() != null) {
                    helper.setText(R.id.id_top_tip_detail_tv, entity.getTopTipDetialString());
                }
                if (StringUtil.isNull(entity.getTopMainTip())) {
                    helper.getView(R.id.id_top_tip).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.id_top_tip).setVisibility(View.VISIBLE);
                    helper.setText(R.id.id_top_tip, entity.getTopMainTip());
                }

                helper.getView(R.id.id_go).setVisibility(View.VISIBLE);
                // Granted rows get the gray button style and missing ones the orange style; label,
                // colour and background are recomputed on every bind.
                helper.setText(R.id.id_go, entity.isEnable() ? "已允许" : "去允许");
                helper.setTextColor(R.id.id_go, entity.isEnable() ? Color.parseColor("#cccccc") : Color.parseColor("#F99D23"));
                helper.getView(R.id.id_go).setBackgroundResource(entity.isEnable() ? R.drawable.shape_gray : R.drawable.shape_orage_2);
                helper.getView(R.id.id_top_iv).setVisibility(View.GONE);
                helper.setText(R.id.id_top_tip_tv, entity.getTopTip());
                helper.setText(R.id.id_bottom_tip_tv, entity.getBottomTip());
                helper.getView(R.id.id_gnore).setVisibility(View.GONE);
                // The ignore button stays hidden unless the row is missing and allows ignoring;
                // getListByAction allows it for the microphone row in null mode and for the
                // storage row in file mode.
                if (!entity.isEnable() && entity.isHadIgnore) {
                    if (StringUtil.isNull(type)) {
                        helper.getView(R.id.id_gnore).setVisibility(View.VISIBLE);
                        // The ignore choice is a single flag on Permission, not a per-row value,
                        // and it is read again on each bind.
                        if (Permission.getInstance(false, false, false).isIgnoreAudioPermissiomRequets()) {
                            helper.setTextColor(R.id.id_gnore, Color.RED);
                            helper.getView(R.id.id_gnore).setBackgroundResource(R.drawable.shape_stroe_red2);
                            helper.getView(R.id.id_go).setVisibility(View.GONE);
                            helper.setText(R.id.id_gnore, "已忽略");
                            // Once the flag is set, the go button is hidden and tapping the red
                            // tag sends the user to system settings instead.
                            helper.setOnClickListener(R.id.id_gnore, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    openNormalPermission();
                                }
                            });
                        } else {
                            helper.setTextColor(R.id.id_gnore, Color.parseColor("#F99D23"));
                            helper.getView(R.id.id_gnore).setBackgroundResource(R.drawable.shape_orage_2);
                            helper.setText(R.id.id_gnore, "忽略");
                            helper.setOnClickListener(R.id.id_gnore, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Sets the flag, rebuilds every row so the microphone row
                                    // picks up the new state, redraws, and lets close decide
                                    // whether enough rows are settled to dismiss.
                                    Permission.getInstance(false, false, false).setIgnoreAudioPermissiomRequets(true);
                                    getListByAction();
                                    notifyDataSetChanged();
                                    close();
                                }
                            });
                        }
                    } else if (SIMPLE_FILE.equals(type)) {
                        helper.getView(R.id.id_gnore).setVisibility(View.VISIBLE);
                        helper.setTextColor(R.id.id_gnore, Color.parseColor("#F99D23"));
                        helper.getView(R.id.id_gnore).setBackgroundResource(R.drawable.shape_orage_2);
                        helper.setText(R.id.id_gnore, "取消");
                        helper.setOnClickListener(R.id.id_gnore, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // In file mode the ignore button acts as a plain cancel that
                                // dismisses the dialog.
                                PermissionMainShowDialog.this.dismiss();
                            }
                        });
                    }
                }

                helper.setOnClickListener(R.id.id_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Ordinary permission rows use the per-dialog click flags: the first tap
                        // requests the permission in the app, and later taps open the app details
                        // settings.
                        if (!entity.isScreenPermission) {
                            switch (entity.permissionString) {
                                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                    if (isFirsterClick1) {
                                        isFirsterClick1 = false;
                                        // On Android 13 the three media permissions are requested
                                        // in place of WRITE_EXTERNAL_STORAGE; the EventBus post
                                        // below still carries the storage permission string.
                                        if (AppManager.getInstance().isAndroid13()) {
                                            MainActivity.checkPermissionShow(Manifest.permission.READ_MEDIA_IMAGES,
                                                    Manifest.permission.READ_MEDIA_VIDEO,
                                                    Manifest.permission.READ_MEDIA_AUDIO);
                                        } else {
                                            MainActivity.checkPermissionShow(entity.permissionString);
                                        }
                                        EventBus.getDefault().post(entity.permissionString);
                                    } else {
                                        openNormalPermission();
                                    }
                                    break;
                                case Manifest.permission.RECORD_AUDIO:
                                    if (isFirsterClick2) {
                                        isFirsterClick2 = false;
                                        // The microphone row's first tap only posts the permission
                                        // string; no request is made here.
                                        EventBus.getDefault().post(entity.permissionString);
                                    } else {
                                        openNormalPermission();
                                    }
                                    break;
                            }
                        } else {
                            // The screen-record row posts "Fragment_ScreenRecord" only while it is
                            // not yet enabled, and it has no settings fallback.
                            if (!entity.isEnable()) {
                                EventBus.getDefault().post(entity.permissionString);
                            }
                        }
                    }
                });
            }
        });
    }
    /**
     * Covers every storage-row tap in this dialog instance; only a new dialog starts with it true
     * again. isFirsterClick2 does the same for the microphone row.
     */
    boolean isFirsterClick1 = true;

    public void openNormalPermission() {
        Context context = AppManager.getInstance().getContext();
        Intent intent = new Intent();
        // Opens the system app details page for this package; FLAG_ACTIVITY_NEW_TASK lets the
        // start work even when AppManager's context is not an Activity.
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    boolean isFirsterClick2 = true;

    @Override
    public void show() {
        try {
            // Rows are rebuilt first so the decision uses current grant states; when everything is
            // granted, a dialog already on screen is dismissed and nothing new is shown.
            bulidDatas();
            if (isAllEnable()) {
                if (isShowing()) {
                    dismiss();
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.show();
    }

    /**
     * An empty list counts as all enabled.
     */
    public boolean isAllEnable() {
        for (PermissionSimpleEntity entity : datas) {
            if (!entity.isEnable()) {
                return false;
            }
        }
        return true;
    }

    public void bulidDatas() {
        getListByAction();
        // Rows are rebuilt even when no adapter is attached; only the redraw is skipped.
        if (id_lisview_permission != null && id_lisview_permission.getAdapter() != null) {
            id_lisview_permission.getAdapter().notifyDataSetChanged();
        }
    }

    private void getListByAction() {
        datas.clear();
        PermissionSimpleEntity entity;
        if (type != null) {
            switch (type) {
                case SIMPLE_FILE:
                    //以下是文件的使用权限
                    entity = new PermissionSimpleEntity();
                    entity.setTopTip("存储空间");
                    entity.setTopMainTip("拒绝权限将无法正常使用");
                    // File mode on Android 13 uses the shared storage check, while older versions
                    // check only WRITE_EXTERNAL_STORAGE; null mode always uses
                    // isHadStoragePermission.
                    entity.setEnable(AppManager.getInstance().isAndroid13() ? isHadStoragePermission()
                            : ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
                    entity.setBottomTip("用于查看、编辑、下载视频文件，拒绝后将无法正常使用超级录屏");
                    entity.permissionString = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                    entity.isHadIgnore = true;
                    datas.add(entity);
                    break;
            }
        } else {
            //第一个权限录屏
            entity = new PermissionSimpleEntity();
            entity.setTopTip("录屏");
            entity.setTopMainTip("录屏需要的核心权限（拒绝将会无法工作）");
            // The screen-record row counts as enabled according to a stored preference rather than
            // a runtime check; reFreshByRecord later replaces this from MainActivity.data.
            entity.setEnable(PreferencesHepler.getInstance().getIsFirstRecordPermission());
            entity.setBottomTip("(在首页弹出，允许才能正常使用超级录屏的核心功能，用来录屏)");
            entity.isScreenPermission = true;
            entity.permissionString = "Fragment_ScreenRecord";
            datas.add(entity);

            //第2个权限存储权限
            entity = new PermissionSimpleEntity();
            entity.setTopTip("存储空间");
            entity.setEnable(isHadStoragePermission());
            entity.setBottomTip("用于存储录制的视频拒绝后将无法正常使用超级录屏");
            entity.permissionString = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            datas.add(entity);

            //第3个权限麦克风
            entity = new PermissionSimpleEntity();
            entity.setTopTip("麦克风");
            entity.setTopMainTip("非核心权限（拒绝后录制的视频会有部分问题）");
            entity.setBottomTip("录屏的时候录制声音，拒绝后录制视频将没有声音");
            boolean isIgnore = Permission.getInstance(false, false, false).isIgnoreAudioPermissiomRequets();
            boolean isEnable = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
            // Without the ignore flag the row needs both the runtime grant and
            // Permission.isHadRecrodAudioPermission(); with the flag, the runtime grant alone
            // decides. The row's isIgnore is set in both cases so close can count it.
            if (!isIgnore) {
                if (isEnable && Permission.isHadRecrodAudioPermission()) {
                    isEnable = true;
                } else {
                    isEnable = false;
                }
            }
            entity.setIgnore(isIgnore);
            entity.setEnable(isEnable);
            entity.isHadIgnore = true;
            entity.permissionString = Manifest.permission.RECORD_AUDIO;
            datas.add(entity);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.id_cancel_tv) {
            //判断写入文件权限，如果有的话，绕过设置的录音权限效果，直接使用无声录屏
            if (PreferencesHepler.getInstance().getIsFirstRecordPermission()) {
                // The same version-dependent storage test as the file-mode row; the audio flag is
                // set only when the screen-record preference is also true.
                if (AppManager.getInstance().isAndroid13() ? isHadStoragePermission()
                        : ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Permission.getInstance(false, false, false).setIgnoreAudioPermissiomRequets(true);
                }
            }
            // Only the cancel view is handled; clicks from any other view routed to this listener
            // do nothing.
            cancel();
        }
    }

    /**
     * A full rebuild, followed by the same three-row dismiss check that reFreshByRecord uses.
     */
    public void reFresh() {
        bulidDatas();
        close();
    }

    public void close() {
        // Counts rows that are enabled or ignored. Null mode has three rows, so all must be
        // settled: for example, screen and storage enabled plus microphone ignored gives 3 and
        // dismisses. File mode has one row, so num reaches at most 1 and this never dismisses.
        int num = 0;
        for (PermissionSimpleEntity entity : datas) {
            if (entity.isEnable() || entity.isIgnore) {
                num++;
            }
        }
        Log.e(this.getClass().getSimpleName(), "DialogDismiss " + (num >= 3));
        if (num >= 3) {
            dismiss();
        }
    }

    public void reFreshByRecord() {
        // An empty list means no rows have been built yet, so a full rebuild replaces the partial
        // update.
        if (datas.size() == 0) {
            reFresh();
            return;
        }
        for (PermissionSimpleEntity entity : datas) {
            // Only the screen-record row is updated, from whether MainActivity.data is set; other
            // rows keep the states from the last build.
            if (entity.permissionString.equals("Fragment_ScreenRecord")) {
                entity.setEnable(MainActivity.data != null);
            }
        }
        if (id_lisview_permission != null && id_lisview_permission.getAdapter() != null) {
            id_lisview_permission.getAdapter().notifyDataSetChanged();
        }
        close();
    }

    public static boolean isHadStoragePermission() {
        try {
            if (AppManager.getInstance().isAndroid13()) {
                // On Android 13 storage counts as granted only with both the image and audio media
                // permissions; the video permission requested alongside them is not checked.
                return checkPermission(AppManager.getInstance().getContext(), Manifest.permission.READ_MEDIA_IMAGES)
                        && checkPermission(AppManager.getInstance().getContext(), Manifest.permission.READ_MEDIA_AUDIO);
            } else if (AppManager.getInstance().isAndroid11()) {
                return checkPermission(AppManager.getInstance().getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                        && checkPermission(AppManager.getInstance().getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                // Below Android 11 write access is tested by touching a file in the external
                // storage root. A missing file is created and an existing one is deleted, so
                // consecutive calls alternate between creating and removing it, and either success
                // returns true.
                File file = new File(Environment.getExternalStorageDirectory(), "testFile.txt");
                if (file.exists()) {
                    return file.delete();
                }
                return file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception from the permission checks or the file test counts as no permission.
        return false;
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_permission_show;
    }
}
