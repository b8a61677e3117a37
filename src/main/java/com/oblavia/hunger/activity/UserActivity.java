/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, phone, QQ, email, location
 * and VIP status, plus logout. Startup builds a Retrofit client for the profile service and
 * registers an SMSSDK event handler, and the VIP labels are filled from the "VIPData" preferences.
 * Edits come back as ModifyUserEntity messages on EventBus, and onMessage updates the User
 * singleton, the label and the "userData" preferences for each one. The phone dialog sends and
 * checks an SMS code either through SMSSDK or through the service, and on success both paths post
 * a type-5 message with the Base64-encoded number. Every request builder clears and refills the
 * one shared map field.
 */
package com.oblavia.hunger.activity;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.GsonBuilder;
import com.briretra.advert.NativeAdManager;
import com.oblavia.R;
import com.oblavia.data.DataManager;
import com.oblavia.data.image.ImageHelper;
import com.oblavia.data.preferences.PreferencesHepler;
import com.oblavia.data.preferences.UserPreferences;
import com.oblavia.framework.ActivityManager;
import com.oblavia.framework.DialogManager;
import com.oblavia.framework.EventManager;
import com.oblavia.framework.activity.TBaseActivity;
import com.oblavia.framework.image.BitmapUtil;
import com.oblavia.helper.AdManager;
import com.oblavia.hunger.data.User;
import com.oblavia.hunger.data.entity.Member;
import com.oblavia.hunger.data.entity.ModifyUserEntity;
import com.oblavia.hunger.data.entity.MsgCodeEntity;
import com.oblavia.hunger.data.entity.PayEntity;
import com.oblavia.hunger.data.entity.UserEntity;
import com.oblavia.hunger.data.entity.VipDataEntity;
import com.oblavia.hunger.dialog.AvatarDialog;
import com.oblavia.hunger.dialog.PhoneDialog;
import com.oblavia.hunger.dialog.SexDialog;
import com.oblavia.hunger.helper.AuthCodeUtil;
import com.oblavia.hunger.helper.CJLPService;
import com.oblavia.hunger.helper.NetworkUtil;
import com.oblavia.hunger.helper.ToastHelper;
import com.oblavia.utils.Base64Util;
import com.oblavia.utils.BitmapUtils;
import com.oblavia.utils.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The view fields near the end of the class are filled by UserActivity$$ViewBinder, so they stay
 * null until binding has run on the layout from getContentView.
 */
public class UserActivity extends TBaseActivity {
    @Override
    public void afterOnCreate() {
        // registerEvent runs first so the SMSSDK handler is in place before the phone dialog can
        // send a code. onDestroy unregisters this same handler object.
        super.afterOnCreate();

        registerEvent();

        // Every service call in this class goes through cjlp. Retrofit on Android delivers enqueue
        // callbacks on the main thread, which is why those callbacks can change views and dialogs
        // directly.
        retrofit = new Retrofit.Builder()
                .baseUrl("https://apps.service.example/")
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .build();
        cjlp = retrofit.create(CJLPService.class);

        // setActionMargin asks for a translucent status bar, which only exists from API 19 on.
        if (Build.VERSION.SDK_INT >= 19) {
            setActionMargin();
        }

        initTextView();
    }

    /**
     * Fills the three VIP labels from the "VIPData" preferences. If result is true and valid is
     * "1", a permanent member (is_v "1") gets blank date and state plus the permanent tip;
     * otherwise the end date is shown in red with the renew tip. If result is true and valid is
     * "0", the date is grey and the state reads expired in red. Any other combination leaves the
     * labels as laid out. end_time holds seconds, so "86400" becomes 86400000 ms before
     * formatting. When either branch matches, end_time must be a numeric string, since
     * Long.valueOf throws on the "" default.
     */
    private void initTextView(){
        SharedPreferences preferences = getSharedPreferences("VIPData", 0);
        if (preferences != null) {
            String end_time = preferences.getString("end_time", "");
            String valid = preferences.getString("valid", "");
            String is_v = preferences.getString("is_v", "");
            boolean result = preferences.getBoolean("result", false);
            if (result && "1".equals(valid)) {
                SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
                Long time = Long.valueOf(end_time);
                String d = sdr.format(new Date(time * 1000));
                if ("1".equals(is_v)){
                    tv_vip_date.setText("");
                    tv_vip_state.setText("");
                    userVipTips.setText(getString(R.string.permanent));
                }else {
                    tv_vip_date.setText(d);
                    tv_vip_date.setTextColor(getResources().getColor(R.color.vip_red));
                    tv_vip_state.setText(getString(R.string.Expired));
                    tv_vip_state.setTextColor(getResources().getColor(R.color.huise));
                    userVipTips.setText(getString(R.string.goto_pay_more));
                }
                // This tip colour applies in both the permanent and the dated case of the valid
                // branch.
                userVipTips.setTextColor(getResources().getColor(R.color.vip_yellow));
            } else if (result && "0".equals(valid)) {
                SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
                Long time = Long.valueOf(end_time);
                String d = sdr.format(new Date(time * 1000));
                tv_vip_date.setText(d);
                tv_vip_date.setTextColor(getResources().getColor(R.color.huise));
                tv_vip_state.setText("已过期");
                tv_vip_state.setTextColor(getResources().getColor(R.color.vip_red));

                userVipTips.setText(getString(R.string.goto_pay_more));
                userVipTips.setTextColor(getResources().getColor(R.color.vip_yellow));
            }
        }
    }

    /**
     * The cast needs the parent of personal_ll to be a LinearLayout, or it throws
     * ClassCastException. setTranslucentStatus comes from the base activity.
     */
    private void setActionMargin() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((LinearLayout) findViewById(R.id.personal_ll))
                .getLayoutParams();
        setTranslucentStatus(this, false);
    }

    @Override
    public void beforeOnCreate() {
        // getSupportActionBar returns null when the theme has no action bar, and then hide()
        // throws. It runs before the base setup.
        getSupportActionBar().hide();
        super.beforeOnCreate();
    }

    /**
     * Routes every bound row click by view id. The "where" extra given to ChangeTextActivity is 1
     * for nickname, 2 for QQ, 3 for email and 4 for location. onMessage(ModifyUserEntity) and save
     * use the same numbers as type codes for those fields.
     */
    public void onViewClick(View view) {
        switch (view.getId()){
            case R.id.same_menu_top_back:
                // The back row opens MainActivity explicitly before finishing, so it does not just
                // go back to whatever lies beneath.
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.Avatar:
                startActivity(new Intent(this, AvatarActivity.class));
                break;
            case R.id.NickName:
                Intent changeNickName = new Intent(UserActivity.this, ChangeTextActivity.class);
                changeNickName.putExtra("where", 1);
                startActivity(changeNickName);
                break;
            case R.id.Sex:
                showSexDialog();
                break;
            case R.id.Phone:
                showPhoneDialog();
                break;
            case R.id.QQ:
                Intent qqIntent = new Intent(UserActivity.this, ChangeTextActivity.class);
                qqIntent.putExtra("where", 2);
                startActivity(qqIntent);
                break;
            case R.id.Email:
                Intent emailIntent = new Intent(UserActivity.this, ChangeTextActivity.class);
                emailIntent.putExtra("where", 3);
                startActivity(emailIntent);
                break;
            case R.id.Location:
                Intent locationIntent = new Intent(UserActivity.this, ChangeTextActivity.class);
                locationIntent.putExtra("where", 4);
                startActivity(locationIntent);
                break;
            case R.id.Vip:
                startActivity(new Intent(UserActivity.this, VipActivity.class));
                break;
            case R.id.userClose:
                // closeUserData calls finish(), but the activity does not close until later, so
                // the logout call on the next line still runs.
                closeUserData();
                PreferencesHepler.getInstance().logout();
                break;
            case R.id.member_security_center:
                ActivityManager.startSecurityCenterActivity(UserActivity.this);
                break;

            default:
                break;
        }
    }

    /**
     * Both fields are set only inside showPhoneDialog. tRun, the SMS handler and the phone
     * callbacks read them, so they are null until the phone dialog has been shown once.
     */
    private TextView yzmBtn;
    private EditText phoneEdit;

    /**
     * 头像
     */
    private AvatarDialog avatarDialog;

    /**
     * Builds a new avatar dialog on each call and keeps it in avatarDialog so
     * onMessage(UserEntity) can dismiss it. The gallery action goes through the storage permission
     * check, and the camera action goes through the camera permission check.
     */
    private void changeAvatar() {
        avatarDialog = new AvatarDialog(this);

        TextView close = avatarDialog.findViewById(R.id.close);// 关闭
        TextView chooseImage = avatarDialog.findViewById(R.id.chooseImage);
        TextView kaca = avatarDialog.findViewById(R.id.kaca);

        close.setOnClickListener(new View.OnClickListener() {// 关闭
            @Override
            public void onClick(View v) {
                avatarDialog.dismiss();
            }
        });

        chooseImage.setOnClickListener(new View.OnClickListener() {// 从相册选取
            @Override
            public void onClick(View v) {
                getPermission();
            }
        });

        kaca.setOnClickListener(new View.OnClickListener() {// 卡擦
            @Override
            public void onClick(View v) {
                requestPermission();
            }
        });

        avatarDialog.show();
    }

    // 拍照
    private void takePhoto() {
        // Names the photo after the current time in milliseconds inside the public Pictures
        // directory. An existing file of that name is deleted, and otherwise an empty file is
        // created for the camera to write into.
        String path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).toString();
        File outputImage = new File(path, String.valueOf(System.currentTimeMillis()) + ".jpg");
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            } else {
                outputImage.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT < 24) {// 判断安卓的版本
            imageUri = Uri.fromFile(outputImage);
        } else {
            // 通过fileProvider创建一个content类型的Uri
            imageUri = FileProvider.getUriForFile(UserActivity.this, "com.oblavia.superluping_android.provider", outputImage);
        }

        // onActivityResult does not receive the path, so it is kept here. The captureCode branch
        // then uploads whatever imagePath holds.
        imagePath = outputImage.getPath();

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, captureCode);
    }

    /**
     * 动态权限申请
     */
    private int mRequestCode = 17;

    private String[] permission = new String[]{
            Manifest.permission.CAMERA};

    /**
     * Gathers the permissions in the array that are not yet granted. On API 23 and up, if any are
     * missing, an explanation dialog is shown and its button starts the system request. In every
     * other case it goes straight to takePhoto. The answer arrives in onRequestPermissionsResult
     * under mRequestCode.
     */
    private void requestPermission() {
        // The list is cleared first so that repeated taps do not pile up duplicate entries.
        mPermissionList.clear();
        for (int i = 0; i < permission.length; i++) {
            if (ContextCompat.checkSelfPermission(UserActivity.this, permission[i])
                    != PackageManager.PERMISSION_GRANTED)
                mPermissionList.add(permission[i]);
        }

        if (mPermissionList.size() > 0 && Build.VERSION.SDK_INT >= 23) {
            DialogManager.showPermissionDialog(UserActivity.this, "“超级录屏”想访问您的相机，为了帮您拍摄照片或视频",
                    "",
                    "",
                    "我知道了",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityCompat.requestPermissions(UserActivity.this, permission, mRequestCode);
                        }
                    });
        } else {
            takePhoto();
        }
    }

    private List<String> mPermissionList = new ArrayList<>();

    /**
     * Asks for storage write access when it is missing, and the answer comes back under
     * permissionCode. When access is already granted it opens the picker at once.
     */
    private void getPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionCode);
        } else {
            selectPhoto();
        }
    }

    /**
     * Opens any content picker for images. The chosen Uri comes back in onActivityResult under
     * selectCode.
     */
    private void selectPhoto() {
        Log.e("bitmap", "selectPhoto");
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        startActivityForResult(intent, selectCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Clearing here keeps the next requestPermission run from starting with this round's
        // entries.
        mPermissionList.clear();

        if (requestCode == permissionCode) {// 读取内存卡权限
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectPhoto();
            } else {
                ToastHelper.s(getString(R.string.CallPermissionFailed));
            }
        } else {// 相机权限
            if (mRequestCode == requestCode) {
                boolean type = false;

                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        type = true;
                    }
                }

                if (type) {
                    DialogManager.showConfirmCycleDialog(UserActivity.this, "为了您正常地使用此功能，需要获取您的相机使用权限，请允许。", "取消", "去允许", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.tv_confirm_dialog_no:
                                    requestPermission();
                                    break;

                                default:
                                    break;
                            }
                        }
                    });
                } else {
                    takePhoto();
                }
            }
        }
    }

    // 打开相机时携带的参数
    private Uri imageUri;// 拍照获取到的图片参数
    /**
     * Holds the file path of the picked or captured image. takePhoto, handlerOldPhoto and
     * handlerNewPhoto set it, and uploadAvatar reads it.
     */
    private String imagePath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case selectCode:
                if (resultCode == RESULT_OK) {// 判断系统版本号
                    if (Build.VERSION.SDK_INT < 19) {
                        handlerOldPhoto(data);
                    } else {
                        handlerNewPhoto(data);
                    }
                } else {
                    // The failure toast only appears when the picker returned an Intent.
                    if (data != null) {
                        ToastHelper.s(getString(R.string.RequestFailed));
                    }
                }
                break;
            case captureCode:
                uploadAvatar();
                break;
            default:
                break;
        }
    }

    /**
     * Only handlerOldPhoto sets this. It serves as the immediate preview before the upload.
     */
    private Bitmap bitmap;

    // 低版本单独处理
    @SuppressWarnings("deprecation")
    private void handlerOldPhoto(Intent data) {
        Log.e("bitmap", "old");

        Uri uri = data.getData();
        try {
            InputStream inputStream = getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        userAvatarImage.setImageBitmap(bitmap);
        imagePath = getImagePathBelow19(this, uri);

        uploadAvatar();
    }

    // 高版本的处理方法
    private void handlerNewPhoto(Intent data) {
        Log.e("bitmap", "new");

        Uri uri = data.getData();

        if (DocumentsContract.isDocumentUri(this, uri)) {// 判断是不是document类型
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                imagePath = getImagePath(contentUri, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // content类型的uri，用普通的方法处理
            imagePath = getImagePath(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // file类型的uri直接获取图片路径即可
            imagePath = uri.getPath();
        }

        Log.e("bitmap", String.valueOf(imagePath));
        Log.e("bitmap", 1 + "");
        uploadAvatar();
    }

    /**
     * Returns the path of a resized copy, or null when the path is null or no bitmap could be
     * read. The bitmap is compressed as JPEG at quality 100 only to measure it. Above 100 KB, each
     * side is divided by the square root of the size ratio, so the pixel area shrinks by that
     * ratio. Example: 400 KB gives a ratio of 4 and a factor of 1/2, so 1000x800 becomes 500x400.
     * The size is whole KB from integer division and is not measured again after scaling.
     */
    private String processBitmap(String photoFileName) {
        if (photoFileName == null) {
            return null;
        }

        Bitmap bit = BitmapUtil.readLocalBitmapQuarter(photoFileName);

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        if (bit == null) {
            return null;
        }

        bit.compress(Bitmap.CompressFormat.JPEG, 100, os);
        double captureSize = 100;
        int temp = os.toByteArray().length / 1024;
        double tempdouble = temp / captureSize;
        if (tempdouble > 1) {
            float height = (float) (bit.getHeight() / Math.sqrt(tempdouble));
            float width = (float) (bit.getWidth() / Math.sqrt(tempdouble));
            float scaleWidth = ((float) width) / bit.getWidth();
            float scaleHeight = ((float) height) / bit.getHeight();

            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            // The full source size is passed, and the matrix does the scaling. With filtering on,
            // this returns a new, smaller bitmap.
            bit = Bitmap.createBitmap(bit, 0, 0, (int) bit.getWidth(), (int) bit.getHeight(), matrix, true);
        }

        return BitmapUtils.getInstance().saveBitmapToLocal(bit);
    }

    /**
     * 上传服务器的方法
     */
    private void uploadAvatar() {
        // 将文件压缩后上传
        File file = null;
        String commitpath = processBitmap(imagePath);
        if (commitpath != null) {
            file = new File(commitpath);
        }

        if (file != null)
            DataManager.userProfileUploadAvatar(PreferencesHepler.getInstance().getId(), file);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(UserEntity userEntity) {
        if (userEntity.isResult()) {
            ToastHelper.s(getString(R.string.SuccessfullyModified));
            DataManager.userProfilePersonalInformation(PreferencesHepler.getInstance().getId(), PreferencesHepler.getInstance().getId());
        } else {
            Toast.makeText(this, userEntity.getMsg(), Toast.LENGTH_SHORT).show();
        }

        if (avatarDialog != null) {
            avatarDialog.dismiss();
        }
    }

    /**
     * Returns the DATA column of the first row that matches, or null when the query gives no
     * cursor or no rows. The cursor is closed in both cases.
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        // 通过Uri和selection来获取真实的图片路径
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }

        return path;
    }

    // 改变性别
    private SexDialog sexDialog;
    /**
     * Gets 1 from the man option and 0 from the woman option, and is sent as the "sex" value. It
     * keeps the last choice between dialogs.
     */
    private int sexType = 1;

    /**
     * 展示性别选择框
     */
    private void showSexDialog() {
        // Each call creates a new dialog and replaces the field. The changeSex callbacks dismiss
        // whichever dialog the field holds when the response arrives.
        sexDialog = new SexDialog(this);
        sexDialog.setCanceledOnTouchOutside(true);

        TextView close = sexDialog.findViewById(R.id.close);
        TextView manView = sexDialog.findViewById(R.id.man);
        TextView femaleView = sexDialog.findViewById(R.id.female);

        close.setOnClickListener(new View.OnClickListener() {// 关闭
            @Override
            public void onClick(View v) {
                sexDialog.dismiss();
            }
        });

        manView.setOnClickListener(new View.OnClickListener() {// 男
            @Override
            public void onClick(View v) {
                sexType = 1;
                changeSex();
            }
        });

        femaleView.setOnClickListener(new View.OnClickListener() {// 女
            @Override
            public void onClick(View v) {
                sexType = 0;
                changeSex();
            }
        });

        sexDialog.show();
    }

    /**
     * The one parameter map for all service calls. changeSex, checkPhoneNum, addUserData and
     * startPhoneCode each clear it first. oldBusinesLOgin sends it as it stands, so it carries
     * whatever the last builder left.
     */
    private Map<String, Object> map = new HashMap<>();

    /**
     * Sends the current nickname from its label together with the new sex. On success the server's
     * "sex" value is posted as type 6, and onMessage then updates User, the sex label and the
     * preferences.
     */
    private void changeSex() {
        map.clear();

        map.put("id", User.getInstance().getId());
        map.put("nickname", userNickNameText.getText().toString());
        map.put("sex", sexType);
        map.put("target", "a_cjlp");
        map.put("current_version", "1.4.2.3");

        Call<UserEntity> call = cjlp.updateUserData(map);
        call.enqueue(new Callback<UserEntity>() {
            @Override
            public void onResponse(Call<UserEntity> call, Response<UserEntity> response) {
                // An empty body, for example from a non-2xx status, is sent to onFailure with the
                // HTTP code as its message, so both cases share one failure path.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (response.body().getResult()) {
                    ToastHelper.l(getString(R.string.SuccessfullyModified));
                    sexDialog.dismiss();

                    EventBus.getDefault().post(new ModifyUserEntity(6, (String) response.body().getData().get("sex")));
                } else {
                    Log.e("yzmBtn", response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<UserEntity> call, Throwable t) {
                ToastHelper.l(getString(R.string.FailToEdit));
                sexDialog.dismiss();
            }
        });
    }

    // 设置手机号
    private PhoneDialog phoneDialog;

    /**
     * Builds the phone-binding dialog and keeps the send button and the phone field in fields for
     * the countdown and the callbacks. The send button is enabled only when the trimmed phone is
     * 11 characters. The submit button needs an 11-character phone and a 4-character code, and it
     * is re-checked only when the code field changes.
     */
    private void showPhoneDialog() {
        phoneDialog = new PhoneDialog(this);

        TextView title = phoneDialog.findViewById(R.id.title);
        final ImageView close = phoneDialog.findViewById(R.id.close);
        yzmBtn = phoneDialog.findViewById(R.id.yzmBtn);
        final TextView goToyz = phoneDialog.findViewById(R.id.goToyz);
        phoneEdit = phoneDialog.findViewById(R.id.phone);
        final EditText yzm = phoneDialog.findViewById(R.id.yzm);

        // Draws the close icon above views that overlap it in the dialog layout.
        close.bringToFront();

        close.setOnClickListener(new View.OnClickListener() {// 关闭
            @Override
            public void onClick(View v) {
                phoneDialog.dismiss();
            }
        });

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (phoneEdit.getText().toString().trim().length() == 11) {
                    yzmBtn.setBackgroundResource(R.drawable.signupb);
                    yzmBtn.setTextColor(Color.parseColor("#ffffff"));
                    yzmBtn.setClickable(true);
                } else {
                    yzmBtn.setBackgroundResource(R.drawable.signupa);
                    yzmBtn.setTextColor(Color.parseColor("#787878"));
                    yzmBtn.setClickable(false);
                }
            }
        });

        yzm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (phoneEdit.getText().toString().trim().length() == 11 &&
                        yzm.getText().toString().trim().length() == 4) {
                    goToyz.setBackgroundResource(R.drawable.signupb);
                    goToyz.setTextColor(Color.parseColor("#ffffff"));
                    goToyz.setClickable(true);
                } else {
                    goToyz.setBackgroundResource(R.drawable.signupa);
                    goToyz.setTextColor(Color.parseColor("#787878"));
                    goToyz.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        yzmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                    ToastHelper.s(getString(R.string.PleaseCheckTheNetWork));
                } else {
                    // Disables the send button and starts the countdown one second later. The
                    // button becomes clickable again when tRun reaches zero, or when the phone
                    // text changes while it is 11 characters long.
                    yzmBtn.setClickable(false);
                    handler.postDelayed(tRun, 1000);
                    final String phoneNum = phoneEdit.getText().toString().trim();

                    // isMobLogin starts false and no code in this class changes it, so this goes
                    // to startPhoneCode. The SMSSDK branch would report through eventHandler.
                    if (isMobLogin) {
                        SMSSDK.getVerificationCode(tempCode, "+86", phoneNum);
                    } else {
                        startPhoneCode();
                    }
                }
            }
        });

        goToyz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNum = phoneEdit.getText().toString().trim();
                String code = yzm.getText().toString().trim();

                // On the same flag, submits the code either to SMSSDK, with the result arriving in
                // eventHandler, or to checkPhoneNum.
                if (isMobLogin) {
                    SMSSDK.submitVerificationCode("+86", phoneNum, code);
                } else {
                    checkPhoneNum(phoneNum, code);
                }
            }
        });

        phoneDialog.show();
    }

    /**
     * 校验手机号与验证码并绑定
     *
     * @param phoneNum 手机号
     * @param code     验证码
     */
    private void checkPhoneNum(String phoneNum, String code) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastHelper.s(getString(R.string.PleaseCheckTheNetWork));
        } else {
            map.clear();
            map.put("current_version", "1.4.2.3");
            map.put("member_id", User.getInstance().getId());
            map.put("type", "bindPhone");
            map.put("target", "a_cjlp");
            map.put("key", Base64Util.encodeStr(phoneNum));
            map.put("code", code);

            Log.e("", Base64Util.encodeStr(phoneNum));

            Call<UserEntity> userEntityCall = cjlp.verifyPhoneNum(map);
            userEntityCall.enqueue(new Callback<UserEntity>() {
                @Override
                public void onResponse(Call<UserEntity> call, Response<UserEntity> response) {
                    if (response.body() == null) {
                        onFailure(call, new Throwable("HTTP " + response.code()));
                        return;
                    }
                    Log.e("onResponse", response.body().toString());

                    if (response.body().getResult()) {
                        EventBus.getDefault().post(new ModifyUserEntity(5,
                                Base64Util.encodeStr(phoneEdit.getText().toString().trim())));

                        ToastHelper.s("操作成功");
                        phoneDialog.dismiss();
                    } else {
                        ToastHelper.s(response.body().getMsg());
                    }
                }

                @Override
                public void onFailure(Call<UserEntity> call, Throwable t) {
                    Log.e("onFailure", t.getMessage());
                    ToastHelper.s("请求失败");
                }
            });
        }
    }

    /**
     * 校验短信验证码，通过后绑定手机号
     */
    private void oldBusinesLOgin() {
        // verifyCode takes the shared map without clearing or filling it, and the Call is built
        // before the network check. The enqueue only happens when a network is available. On
        // success it goes on to addUserData.
        WeakReference<UserActivity> activityWeakReference = new WeakReference<>(this);
        Call<MsgCodeEntity> smsVerify = cjlp.verifyCode(map);

        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastHelper.s(getString(R.string.PleaseCheckTheNetWork));
        } else {
            smsVerify.enqueue(new Callback<MsgCodeEntity>() {
                @Override
                public void onResponse(Call<MsgCodeEntity> call, Response<MsgCodeEntity> response) {
                    if (response.body() == null) {
                        onFailure(call, new Throwable("HTTP " + response.code()));
                        return;
                    }
                    if (response.body().isResult()) {
                        Log.e("yzmBtn", "验证通过");

                        addUserData();
                    } else {
                        ToastHelper.s(getString(R.string.VerificationCodeError));
                    }
                }

                @Override
                public void onFailure(Call<MsgCodeEntity> call, Throwable t) {
                    t.printStackTrace();

                    ToastHelper.s(getString(R.string.VerificationFailed));
                    Log.e("yzmBtn", t.toString());
                }
            });
        }
    }

    // 添加手机号
    private void addUserData() {
        map.clear();

        map.put("id", User.getInstance().getId());
        map.put("nickname", User.getInstance().getName());
        map.put("mobile", Base64Util.encodeStr(phoneEdit.getText().toString().trim()));
        map.put("target", "a_cjlp");
        map.put("current_version", "1.4.2.3");

        Call<UserEntity> call = cjlp.updateUserData(map);
        call.enqueue(new Callback<UserEntity>() {
            @Override
            public void onResponse(Call<UserEntity> call, Response<UserEntity> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (response.body().getResult()) {
                    ToastHelper.l(getString(R.string.OperatingSuccess));
                    Log.e("RESULT", (String) response.body().getData().get("mobile"));
                    EventBus.getDefault().post(new ModifyUserEntity(5, (String) response.body().getData().get("mobile")));

                    finish();
                } else {
                    Log.e("yzmBtn", response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<UserEntity> call, Throwable t) {
                ToastHelper.l(getString(R.string.BindingFailed));
            }
        });
    }

    // 获取验证码
    private void startPhoneCode() {
        map.clear();

        map.put("key", AuthCodeUtil.authcodeEncode(phoneEdit.getText().toString().trim(), "AUTHCODE_KEY_PLACEHOLDER"));
        map.put("target", "a_cjlp");
        map.put("current_version", "1.4.2.3");

        Call<MsgCodeEntity> call = cjlp.bindPhone(map);
        call.enqueue(new Callback<MsgCodeEntity>() {
            @Override
            public void onResponse(Call<MsgCodeEntity> call, Response<MsgCodeEntity> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (response.body().isResult()) {
                    ToastHelper.l(getString(R.string.HasBeenSentCode));

                    Log.e("yzmBtn", "|" + response.body().isResult() + "|" + response.body().getMsg());
                } else {
                    Log.e("yzmBtn", "|" + response.body().isResult() + "|" + response.body().getMsg());

                    Toast.makeText(UserActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MsgCodeEntity> call, Throwable t) {
                t.printStackTrace();

                Toast.makeText(UserActivity.this, t.toString(), Toast.LENGTH_LONG).show();
                Log.e("yzmBtn", t.toString());
            }
        });
    }

    /**
     * Created in afterOnCreate and null before that. Every request method here calls through cjlp.
     */
    private CJLPService cjlp;
    private Retrofit retrofit;
    private boolean isMobLogin = false;

    /**
     * Distinct request codes keep the picker, camera and storage-permission results apart in the
     * two result callbacks.
     */
    private static final int selectCode = 99;
    private static final int captureCode = 100;
    private static final int permissionCode = 101;
    private static final String tempCode = "13987736";

    /**
     * Countdown state shared with tRun. Each tick shows the current value and then decrements it.
     * A click at time 0 shows "60s" at 1 s and "1s" at 60 s, and at 61 s the button is restored
     * and num goes back to 60.
     */
    private int num = 60;   //倒计时秒数
    Runnable tRun = new Runnable() {

        @Override
        public void run() {
            // Once the activity is finishing, the chain stops without resetting num or the button.
            if (!isFinishing()) {
                if (num > 0) {
                    yzmBtn.setText(num + "s");
                    num--;
                    handler.postDelayed(tRun, 1000);
                } else {
                    yzmBtn.setText(getString(R.string.RegainVerificationCode));
                    yzmBtn.setClickable(true);
                    num = 60;
                }
            }
        }
    };

    /**
     * Logs out locally. The User and VipDataEntity singletons are stopped and posted on EventBus,
     * the profile keys are removed from "userData", and the membership keys are removed from
     * "memberData" and "VIPData", with "is_v" removed only from "VIPData". A logout event is
     * posted with the member id, and the activity finishes. commit() writes at once, so code that
     * reads these preferences next sees them cleared.
     */
    public void closeUserData(){    //退出登陆
        User.getInstance().onStop();
        EventBus.getDefault().post(User.getInstance());
        SharedPreferences sharedPreferences = getSharedPreferences("userData", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("avatar");
        editor.remove("isUser");
        editor.remove("id");
        editor.remove("nickName");
        editor.remove("sex");
        editor.remove("phone");
        editor.remove("qq");
        editor.remove("email");
        editor.remove("location");
        editor.commit();

        VipDataEntity.getInstance().onStop();
        SharedPreferences preferences = getSharedPreferences("memberData", MODE_PRIVATE);
        SharedPreferences.Editor VIPDataeditor = preferences.edit();
        VIPDataeditor.remove("result");
        VIPDataeditor.remove("member_id");
        VIPDataeditor.remove("level");
        VIPDataeditor.remove("end_time");
        VIPDataeditor.remove("valid");
        VIPDataeditor.remove("is_mg");
        VIPDataeditor.commit();

        SharedPreferences preferences2 = getSharedPreferences("VIPData", MODE_PRIVATE);
        SharedPreferences.Editor VIPDataEditor2 = preferences2.edit();
        VIPDataEditor2.remove("result");
        VIPDataEditor2.remove("member_id");
        VIPDataEditor2.remove("level");
        VIPDataEditor2.remove("end_time");
        VIPDataEditor2.remove("valid");
        VIPDataEditor2.remove("is_mg");
        VIPDataEditor2.remove("is_v");
        VIPDataEditor2.commit();
        EventBus.getDefault().post(VipDataEntity.getInstance());

        EventManager.postLogoutEvent(getMember_id());

        finish();
    }

    @Override
    public void initView() {
        super.initView();
        same_menu_top_title.setText(R.string.userTitle);

        try {
            Log.e("yzmBtn", "3");

            // thumbnail(0.1f) shows a one-tenth-size version first, and the placeholder stays
            // until the avatar has loaded.
            Glide.with(this)
                    .asBitmap()
                    .load(User.getInstance().getBitmap())
                    .thumbnail(0.1f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.personal_avatar)
                    .into(userAvatarImage);

            userIdText.setText(User.getInstance().getId());
            userNickNameText.setText(User.getInstance().getName());

            // A null sex makes equals throw, which ends in the catch block below. Values other
            // than "1" and "0" leave the label as it was.
            if (User.getInstance().getSex().equals("1")) {
                userSexText.setText("男");
            } else if (User.getInstance().getSex().equals("0")) {
                userSexText.setText("女");
            }

            // The phone is shown masked and in grey, and choosePhoneDialog records that a number
            // exists.
            if (!TextUtils.isEmpty(User.getInstance().getPhone()) && !User.getInstance().getPhone().equals("")) {
                userPhoneText.setText(phoneMask(User.getInstance().getPhone()));
                userPhoneText.setTextColor(getResources().getColor(R.color.huise));
                choosePhoneDialog = true;
            }

            if (!TextUtils.isEmpty(User.getInstance().getQq()) && !User.getInstance().getQq().equals("")) {
                userQQText.setText(User.getInstance().getQq());
            }

            if (!TextUtils.isEmpty(User.getInstance().getEmail()) && !User.getInstance().getEmail().equals("")) {
                userEmailText.setText(User.getInstance().getEmail());
            }

            userLocationText.setText(User.getInstance().getLocation());
        } catch (Exception e) {
            e.printStackTrace();
            UserPreferences.getInstance().clear();
            EventBus.getDefault().post(new ModifyUserEntity(101, R.drawable.main_avatar));

            Intent intent = new Intent(this, SignUpActivity.class);
            closeUserData();
            startActivity(intent);
        }

        EventBus.getDefault().post(PreferencesHepler.getInstance().getUserProfilePersonalInformation());

        if (mNativeAdManager == null) {
            mNativeAdManager = AdManager.getInstance().loadUserInfoAd(this, getSupportFragmentManager(), mAdContainer);
        }
    }

    /**
     * Replaces characters 3 to 6 with four asterisks, so "12345678901" becomes "123****8901".
     * StringBuilder clamps the end to the length, so "12345" becomes "123****", while a string
     * shorter than 3 characters throws StringIndexOutOfBoundsException.
     */
    public static String phoneMask(String phone) {
        if (!StringUtil.isNull(phone))
            return new StringBuilder(phone).replace(3, 7, "****").toString();
        else
            return "";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(User user) {
        if (!StringUtil.isNull(PreferencesHepler.getInstance().getId())) {
            ImageHelper.displayImage(this, user.getDrawable().toString(), userAvatarImage);
        } else {
            userAvatarImage.setImageResource(R.drawable.personal_avatar);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ModifyUserEntity entity) {
        switch (entity.getType()) {
            case 1://昵称
                User.getInstance().setName(entity.getData());
                userNickNameText.setText(entity.getData());

                save(1, entity.getData());
                break;
            case 2://qq
                User.getInstance().setQq(entity.getData());
                userQQText.setText(entity.getData());

                save(2, entity.getData());
                break;
            case 3://邮箱
                User.getInstance().setEmail(entity.getData());
                userEmailText.setText(entity.getData());

                save(3, entity.getData());
                break;
            case 4://地址
                User.getInstance().setLocation(entity.getData());
                userLocationText.setText(entity.getData());

                save(4, entity.getData());
                break;
            // The data for type 5 arrives Base64-encoded. User, the label and save(5) get the
            // decoded number.
            case 5://手机号
                User.getInstance().setPhone(Base64Util.decodeStr(entity.getData()));
                userPhoneText.setText(UserActivity.phoneMask(User.getInstance().getPhone()));
                userPhoneText.setTextColor(getResources().getColor(R.color.huise));

                save(5, entity.getData());
                break;
            case 6://性别
                User.getInstance().setSex(entity.getData());
                userSexText.setText(getSexText(entity.getData()));

                save(6, entity.getData());
                break;
            case 7://头像
                // save has no case 7, so only saveAvator stores the avatar. onMessage(Member)
                // posts this type after it has already loaded the avatar.
                User.getInstance().setBitmap(entity.getData());
                Glide.with(this).load(entity.getData()).into(userAvatarImage);

                PreferencesHepler.getInstance().saveAvator(entity.getData());

                save(7, entity.getData());
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(PayEntity payEntity) {
        if ("1".equals(payEntity.getValid())) {
            SharedPreferences preferences = getSharedPreferences("VIPData", 0);
            if (preferences != null) {
                String end_time = preferences.getString("end_time", "");
                String valid = preferences.getString("valid", "");
                String is_v = preferences.getString("is_v", "");
                boolean result = preferences.getBoolean("result", false);
                if (result && "1".equals(valid)) {
                    SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
                    Long time = Long.valueOf(end_time);
                    String d = sdr.format(new Date(time * 1000));
                    if ("1".equals(is_v)){
                        tv_vip_date.setText("");
                        tv_vip_state.setText("");
                        userVipTips.setText(getString(R.string.permanent));
                    }else {
                        tv_vip_date.setText(d);
                        tv_vip_date.setTextColor(getResources().getColor(R.color.vip_red));
                        tv_vip_state.setText(getString(R.string.Expired));
                        tv_vip_state.setTextColor(getResources().getColor(R.color.huise));
                        userVipTips.setText(getString(R.string.goto_pay_more));
                    }
                    userVipTips.setTextColor(getResources().getColor(R.color.vip_yellow));
                } else if (result && "0".equals(valid)) {
                    SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
                    Long time = Long.valueOf(end_time);
                    String d = sdr.format(new Date(time * 1000));
                    tv_vip_date.setText(d);
                    tv_vip_date.setTextColor(getResources().getColor(R.color.huise));
                    tv_vip_state.setText("已过期");
                    tv_vip_state.setTextColor(getResources().getColor(R.color.vip_red));
                    userVipTips.setText(getString(R.string.goto_pay_more));
                    userVipTips.setTextColor(getResources().getColor(R.color.vip_yellow));
                }
            }
        }
    }

    /**
     * Writes one "userData" key for types 1 to 6 with apply(), which writes to disk in the
     * background. Type 5 arrives Base64-encoded and is decoded before it is stored.
     */
    private void save(int where, String text) {// 保存在sp中
        SharedPreferences sharedPreferences = getSharedPreferences("userData", MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();

        switch (where) {
            case 1:
                editor.putString("nickName", text);
                editor.apply();
                break;
            case 2:
                editor.putString("qq", text);
                editor.apply();
                break;
            case 3:
                editor.putString("email", text);
                editor.apply();
                break;
            case 4:
                editor.putString("location", text);
                editor.apply();
                break;
            case 5:
                editor.putString("phone", Base64Util.decodeStr(text));
                editor.apply();
                break;
            case 6:
                editor.putString("sex", text);
                editor.apply();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Member member) {
        if (member != null && member.getHorizonId() != null) {
            userIdText.setText(member.getHorizonId());
            userNickNameText.setText(member.getNickname());

            if (!StringUtil.isNull(member.getSex())) {
                userSexText.setText(getSexText(member.getSex()));
            }

            if (!StringUtil.isNull(member.getMobile())) {
                userPhoneText.setText(UserActivity.phoneMask(member.getMobile()));
                userPhoneText.setTextColor(getResources().getColor(R.color.huise));
            }

            if (!StringUtil.isNull(member.getQq())) {
                userQQText.setText(member.getQq());
            }

            if (!StringUtil.isNull(member.getEmail())) {
                userEmailText.setText(member.getEmail());
            }

            if (!StringUtil.isNull(member.getAddress())) {
                userLocationText.setText(member.getAddress());
            }

            if (!StringUtil.isNull(member.getAvatar())) {
                Glide.with(this)
                        .asBitmap()
                        .load(member.getAvatar())
                        .thumbnail(0.1f)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.personal_avatar)
                        .into(userAvatarImage);

                EventBus.getDefault().post(new ModifyUserEntity(7, member.getAvatar()));
            }
        }
    }

    /**
     * These fields are package-private because UserActivity$$ViewBinder assigns them directly.
     */
    ImageView same_menu_top_back;

    TextView same_menu_top_title;

    RelativeLayout Avatar;

    RelativeLayout Id;

    RelativeLayout NickName;

    RelativeLayout Sex;

    RelativeLayout Phone;

    RelativeLayout QQ;

    RelativeLayout Email;

    RelativeLayout Location;

    RelativeLayout Vip;

    TextView userClose;

    ImageView userAvatarImage;

    TextView userIdText;

    TextView userNickNameText;

    TextView userSexText;

    TextView userPhoneText;

    TextView userQQText;

    TextView userEmailText;

    TextView userLocationText;

    TextView userVip;

    RelativeLayout rl_security_center;

    TextView tv_vip_date;

    TextView userVipTips;

    TextView tv_vip_state;

    FrameLayout mAdContainer;

    /**
     * Set to true when initView finds a stored phone number.
     */
    private boolean choosePhoneDialog = false;

    /**
     * Any value other than "1", including "0", maps to the lady text, and null throws.
     */
    private String getSexText(String s) {
        if (s.equals("1")) {
            return getString(R.string.userMan);
        } else {
            return getString(R.string.userLady);
        }
    }

    /**
     * 短信验证码事件回调
     */
    private EventHandler eventHandler;

    /**
     * Returns the path of a file Uri as it is, queries DATA for a content Uri below API 19, and
     * returns "" otherwise. Because of that "", processBitmap receives an empty path rather than
     * null when nothing resolves.
     */
    public String getImagePathBelow19(Context activity, Uri selectedImage) {
        String path = "";
        String url;

        //4.4及以下中获取图片
        if ("file".equals(selectedImage.getScheme())) {
            url = selectedImage.getPath();
            return url;
        }

        if ("content".equals(selectedImage.getScheme()) && (Build.VERSION.SDK_INT < 19)) {
            Cursor cursor = activity.getContentResolver().query(selectedImage, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                    if (columnIndex > -1) {
                        path = cursor.getString(columnIndex);
                    }
                }
                cursor.close();
            }
            return path;
        }
        return path;
    }

    /**
     * Creates the SMSSDK callback. afterEvent packs event, result and data into a Message and
     * sends it to a new Handler on the main looper, so the handling below runs on the main thread
     * and can touch views and dialogs.
     */
    private void registerEvent() {
        //通过短信相关的组件实例化EventHandler

        eventHandler = new EventHandler() {
            public void afterEvent(int event, int result, Object data) {
                Message msg = new Message();
                //回传事件类型到msg的arg1
                msg.arg1 = event;
                //回传结果是成功还是失败到msg的arg2
                msg.arg2 = result;
                //回传数据到data
                msg.obj = data;
                //更新界面的信息【获取验证码是否成功】
                new Handler(Looper.getMainLooper(), new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        //回传msg的arg1 即事件类型
                        int event = msg.arg1;
                        //回传msg的arg2 即 结果是成功还是失败
                        int result = msg.arg2;
                        //回传data
                        Object data = msg.obj;
                        //判断是回调获取验证码的事件
                        if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                            //判断是否回调获取验证码数据成功
                            if (result == SMSSDK.RESULT_COMPLETE) {
                                ToastHelper.s(getString(R.string.HasBeenSentCode));
                            } else {//不成功处理
                                // Splits the error text at each "{" and parses every piece after
                                // the first as JSON, with the brace put back. For example,
                                // Throwable: {"detail":"x"} yields the piece {"detail":"x"}. The
                                // first piece with a non-empty detail is shown and ends the
                                // handling, and pieces that fail to parse are skipped.
                                String erroMsg = data.toString();
                                //分割成数组
                                String[] array = erroMsg.split("\\{");
                                if (array.length > 0) {
                                    for (int i = 0; i < array.length; i++) {
                                        if (i != 0) {
                                            try {
                                                erroMsg = "{" + array[i].toString();
                                                JSONObject jsonObject = new JSONObject(erroMsg);
                                                //获取错误的检查描述
                                                String detail = jsonObject.optString("detail", "获取验证失败");
                                                //设置一个Toast提示用户信息
                                                if (!StringUtil.isNull(detail)) {
                                                    ToastHelper.s(jsonObject.optString("detail", getString(R.string.getVerificationFail)));
                                                    return false;
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                } else {
                                    ((Throwable) data).printStackTrace();
                                }
                            }
                        } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                            if (result == SMSSDK.RESULT_COMPLETE) {
                                // A verified code posts type 5 with the Base64-encoded field text,
                                // which is the same message checkPhoneNum posts, and then closes
                                // the dialog.
                                EventBus.getDefault().post(new ModifyUserEntity(5, Base64Util.encodeStr(phoneEdit.getText().toString().trim())));

                                ToastHelper.s("操作成功");
                                phoneDialog.dismiss();
                            } else {
                                String erroMsg = data.toString();
                                //分割成数组
                                String[] array = erroMsg.split("\\{");
                                if (array.length > 0) {
                                    for (int i = 0; i < array.length; i++) {
                                        if (i != 0) {
                                            try {
                                                erroMsg = "{" + array[i].toString();
                                                JSONObject jsonObject = new JSONObject(erroMsg);
                                                //获取错误的检查描述
                                                String detail = jsonObject.optString("detail", "验证失败");
                                                //设置一个Toast提示用户
                                                if (!StringUtil.isNull(detail)) {
                                                    ToastHelper.s(jsonObject.optString("detail", getString(R.string.VerificationFailed)));
                                                    return false;
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                } else {
                                    ((Throwable) data).printStackTrace();
                                }
                            }
                        } else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
                            // A failure to load the country list is only logged.
                            if (result != SMSSDK.RESULT_COMPLETE) {
                                Log.d("sign", "获取国家列表失败");
                                Throwable throwable = (Throwable) data;
                                throwable.printStackTrace();
                            }
                        }
                        return false;
                    }
                }).sendMessage(msg);
            }
        };

        SMSSDK.registerEventHandler(eventHandler);
    }

    @Override
    public void onDestroy() {
        if (null != mNativeAdManager) {
            mNativeAdManager.destroy();
        }
        SMSSDK.unregisterEventHandler(eventHandler);
        super.onDestroy();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_user;
    }

    /**
     * Created once in initView. onDestroy releases it only if it was created.
     */
    private NativeAdManager mNativeAdManager;
}
