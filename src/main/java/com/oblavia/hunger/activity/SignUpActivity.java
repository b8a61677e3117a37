/*
 * Runs a phone-number and SMS-code sign-in screen. Text watchers on the number and code fields
 * restyle the code and submit buttons, onViewClick dispatches every bound click, and requesting a
 * code starts a 60-second countdown on the code button. Submitting goes either through SMSSDK,
 * when isMobLogin is set, or through a chain of Retrofit calls on CJLPService: verifyCode, then
 * login, then getMemberVIPInfo, each issued from the previous call's success callback. Every
 * request body is the single map field, which each step clears and refills, so the steps must stay
 * sequential. A successful login fills the User singleton, writes it and the VIP data to
 * SharedPreferences, and posts both on EventBus. After onPause, a check repeated every 500 ms
 * shows a tip while this screen is off top.
 */
package com.oblavia.hunger.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.google.gson.GsonBuilder;
import com.oblavia.R;
import com.oblavia.data.DataManager;
import com.oblavia.data.model.respones.UserResponseEntity;
import com.oblavia.data.preferences.PreferencesHepler;
import com.oblavia.data.restapi.RequestUrl;
import com.oblavia.framework.EventManager;
import com.oblavia.framework.MyLifecycleHandler;
import com.oblavia.framework.PackageUtils;
import com.oblavia.framework.activity.TBaseActivity;
import com.oblavia.hunger.data.User;
import com.oblavia.hunger.data.entity.MsgCodeEntity;
import com.oblavia.hunger.data.entity.UserEntity;
import com.oblavia.hunger.data.entity.VipDataEntity;
import com.oblavia.hunger.data.respone.LoginRespone;
import com.oblavia.hunger.data.respone.VerifyCodeRespone;
import com.oblavia.hunger.helper.AuthCodeUtil;
import com.oblavia.hunger.helper.CJLPService;
import com.oblavia.hunger.helper.LoginHelper;
import com.oblavia.hunger.helper.NetworkUtil;
import com.oblavia.hunger.helper.TimeClockHelper;
import com.oblavia.hunger.helper.ToastHelper;
import com.oblavia.hunger.helper.UmengAnalyticsHelper;
import com.oblavia.utils.Base64Util;
import com.oblavia.utils.StringUtil;
import com.oblavia.utils.WebActivityJS;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登录注册
 */
public class SignUpActivity extends TBaseActivity {

    /**
     * initView sets this to false, so the box starts unchecked. It gates the submit button, the
     * submit click and all three third-party login clicks.
     */
    private boolean ysTag = true;//是否勾选用户协议注册默认为选中
    /**
     * Written only by the phone watcher: true exactly when the trimmed number is 11 characters
     * long.
     */
    private boolean PhoneTag = false;//是否输入手机号
    /**
     * One of four fixed numbers for which the phone watcher fills the code field automatically.
     */
    private final String mTestAccount = "13800000001";
    /**
     * Passed as the first argument of SMSSDK.getVerificationCode on the SMS path only.
     */
    private static final String tempCode = "13987736";//短信ID
    /**
     * true selects SMSSDK for both requesting and submitting the code. With the false initial
     * value, getVerCode and submitCode use the CJLPService calls instead.
     */
    private boolean isMobLogin = false;
    /**
     * Shared by the code, submit and three third-party buttons. A press less than 400 ms after the
     * last accepted press of any of them is dropped. Example: accepted at 1000 ms, a press at 1300
     * gives 300 < 400 and is ignored, while a press at 1450 is accepted.
     */
    private long lastTime;

    ImageView same_menu_top_back;

    TextView same_menu_top_title;

    //    验证码按钮
    Button yzmBtn;

    //    注册登录按钮
    Button SignUp;

    //   用户协议勾选按钮
    ImageView sign_checkbox;

    //    QQ登录按钮
    ImageView qqSignUp;

    //    微信登录按钮
    ImageView WeChatSignUp;

    //    微博登录按钮
    ImageView weBoSignUp;

    //    手机号码输入
    EditText phone;

    //    验证码输入
    EditText yzm;

    //    勾选
    TextView tv_check;

    //    服务协议
    TextView tv_service;

    //    隐私政策
    TextView tv_personal;

    /**
     * Hidden in onResume and shown by isInBackGroundRun when the screen has been left.
     */
    View jack_tips;

    /**
     * Created and registered with SMSSDK in registerEvent, and unregistered in onDestroy.
     */
    private EventHandler eventHandler;

    private CJLPService cjlp;
    /**
     * Built once in afterOnCreate; cjlp is the service proxy every request in this class uses.
     */
    private Retrofit retrofit;

    /**
     * Single request body reused by each call. Every step clears it first, so a later step
     * overwrites the previous step's keys.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * Remaining seconds for tRun, decremented once per tick.
     */
    private int num = 60;

    @Override
    public int getContentView() {
        return R.layout.activity_signup;
    }

    // 沉浸式状态栏
    @Override
    public void beforeOnCreate(){
        super.beforeOnCreate();
        getSupportActionBar().hide();
    }

    /**
     * Reads the bound view fields, so it depends on the binder having run before it.
     */
    @Override
    public void afterOnCreate(){
        super.afterOnCreate();
        // Translucent status bars need API 19 (KITKAT) or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout sigupll = findViewById(R.id.sigup_ll);
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) sigupll.getLayoutParams();
            setTranslucentStatus(this, false);
        }
        // Registered here so SMSSDK results for requests made later on this screen reach this
        // activity.
        registerEvent();

        // Responses are parsed with a default Gson instance into the entity types CJLPService
        // declares.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl("https://apps.example/")
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()));
        retrofit = builder.build();
        cjlp = retrofit.create(CJLPService.class);

        // The code button stays unclickable until the phone watcher sees an 11-character number.
        yzmBtn.setClickable(false);

        same_menu_top_title.setText(R.string.signup);

        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Only the ends are trimmed. For example, " 12345678901 " trims to length 11 and
                // enables the button, while an inner space makes the length 12 and disables it.
                String s = phone.getText().toString().trim();
                if (s.length() == 11) {
                    yzmBtn.setBackgroundResource(R.drawable.yzmb);
                    yzmBtn.setTextColor(Color.parseColor("#ffffff"));
                    yzmBtn.setClickable(true);
                    PhoneTag = true;
                    //测试账号自动填入验证码
                    if (mTestAccount.equals(s) || "13500000000".equals(s) || "13800000002".equals(s) || "13800000003".equals(s)) {
                        yzm.setText("1234");
                    }
                } else {
                    yzmBtn.setBackgroundResource(R.drawable.yzma);
                    yzmBtn.setTextColor(Color.parseColor("#787878"));
                    yzmBtn.setClickable(false);
                    PhoneTag = false;
                }

            }
        });

        yzm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // isSignUp requires the 11-character flag, a 4-character code and the checked box.
                // The else branch changes only the look, and onViewClick rechecks the phone, code
                // and box before submitting.
                if (isSignUp()) {
                    SignUp.setBackgroundResource(R.drawable.signupb);
                    SignUp.setTextColor(Color.parseColor("#ffffff"));
                    SignUp.setClickable(true);
                } else {
                    SignUp.setBackgroundResource(R.drawable.signupa);
                    SignUp.setTextColor(Color.parseColor("#787878"));
                }

            }
        });

        // getVerCode also creates a new helper if this one is missing.
        timeClockHelper = new TimeClockHelper();
    }


    @Override
    public void initView() {
        super.initView();
        // Overrides the true initial value, so the agreement must be checked by the user before
        // submitting.
        ysTag = false;
        sign_checkbox.setImageResource(R.drawable.noysxy);
        SignUp.setBackgroundResource(R.drawable.signupa);
        SignUp.setTextColor(Color.parseColor("#787878"));
    }

    /**
     * Dispatches on the clicked view's resource id, which the binder routes here for every
     * clickable control.
     */
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.same_menu_top_back:
                //点击左上角返回图标关闭登录注册界面
                startActivity(new Intent(SignUpActivity.this, MainActivity.class));
                finish();
                break;
            case R.id.yzmBtn:
                //验证码按钮
                if ((System.currentTimeMillis() - lastTime) < 400L) {
                    return;
                }
                lastTime = System.currentTimeMillis();
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    ToastHelper.l(getString(R.string.PleaseCheckNetWork));
                    return;
                }
                // The "+86" prefix reaches only SMSSDK; startPhoneCode sends the number without
                // it.
                getVerCode("+86", phone.getText().toString().trim());
                break;
            case R.id.SignUp:
                //注册登录按钮
                if (!PhoneTag) {
                    ToastHelper.l(getString(R.string.PleaseInputPhoneNum));
                    return;
                }

                if (yzm.getText().length() == 0) {
                    ToastHelper.l(getString(R.string.PleaseInputYzm));
                    return;
                }

                if (!ysTag) {
                    ToastHelper.l(getString(R.string.PleaseAgree));
                    return;
                }

                if ((System.currentTimeMillis() - lastTime) < 400L) {
                    return;
                }
                lastTime = System.currentTimeMillis();
                // Cancels the code countdown and anything pending on handler, so timer updates
                // stop touching the button once the login flow starts.
                if(timeClockHelper!=null) timeClockHelper.stopTimeTask();
                handler.removeCallbacksAndMessages(null);
                submitCode("+86", phone.getText().toString().trim(), yzm.getText().toString().trim());
                break;
            case R.id.sign_checkbox:
                //用户协议勾选按钮
                changeCheckBoxStatus();
                break;
            case R.id.qqSignUp:
                //qq登录注册
                if ((System.currentTimeMillis() - lastTime) < 400L) {
                    return;
                }
                lastTime = System.currentTimeMillis();
                // Third-party login needs the agreement box checked. The number passed to
                // LoginHelper.start differs per button.
                if (!ysTag) {
                    ToastHelper.s(getString(R.string.login_third_platfrom_toast));
                    return;
                }

                new LoginHelper().start(this, 1);
                break;

            case R.id.WeChatSignUp:
                //微信登录注册
                if ((System.currentTimeMillis() - lastTime) < 400L) {
                    return;
                }
                lastTime = System.currentTimeMillis();
                if (!ysTag) {
                    ToastHelper.s(getString(R.string.login_third_platfrom_toast));
                    return;
                }

                new LoginHelper().start(this, 2);
                break;
            case R.id.SiNaSignUp:
                //新浪登录注册
                if ((System.currentTimeMillis() - lastTime) < 400L) {
                    return;
                }
                lastTime = System.currentTimeMillis();
                if (!ysTag) {
                    ToastHelper.s(getString(R.string.login_third_platfrom_toast));
                    return;
                }
                new LoginHelper().start(this, 3);
                break;
            case R.id.sign_up_service:
                // Query parameters are appended with '&', so the base URL from RequestUrl must
                // already carry a query string.
                String url1 = RequestUrl.getInstance().fuWuXieYi()
                        +"&target=a_cjlp"
                        + "&channel="
                        + UmengAnalyticsHelper.getChannel2();
                // Marks this exit as user-initiated so the background check does not show its tip
                // while the web page covers this screen.
                isUserClick = true;
                WebActivityJS.startWebActivity(this, url1);
                break;
            case R.id.sign_up_personal:
                String s1 = RequestUrl.getInstance().yinShiZhengChe();
                url1 = s1+"&target=a_cjlp"
                        +"&channel="
                        + UmengAnalyticsHelper.getChannel2();
                isUserClick = true;
                WebActivityJS.startWebActivity(this, url1);
                break;
        }
    }

    //用户协议勾选
    private void changeCheckBoxStatus() {
        ysTag = !ysTag;
        if (ysTag) {
            sign_checkbox.setImageResource(R.drawable.yesysxy);
        } else {
            sign_checkbox.setImageResource(R.drawable.noysxy);
        }
        Log.e("ysTag", ysTag+"的值");
        if (ysTag && isSignUp()) {
            SignUp.setBackgroundResource(R.drawable.signupb);
        } else {
            SignUp.setBackgroundResource(R.drawable.signupa);
        }
        SignUp.setTextColor(Color.parseColor(ysTag && isSignUp() ? "#ffffff" : "#787878"));
    }


    private void nowBusinessLogin(){
        // Sends whatever the map currently holds, which is the last step's request body.
        DataManager.cjlpVerifyCode(map);
    }

    /**
     * Upstream work runs on the io scheduler, because the subscribeOn nearest the source takes
     * effect; results arrive on the Android main thread.
     */
    private static <T> void setSubscribe(Observable<T> o, Observer<T> s) {
        o.subscribeOn(Schedulers
                .io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers
                        .mainThread())
                .subscribe(s);
    }

    /**
     * Sends the plain trimmed number and code for verification. A true result moves on to
     * goToLogin; a false result or a missing body shows the code-error toast.
     */
    private void oldBusinesLOgin(){
        map.clear();
        map.put("key", phone.getText().toString().trim());
        map.put("code", yzm.getText().toString().trim());

        Log.e("yzmBtn", "点击登录按钮");

        final WeakReference<SignUpActivity> wf = new WeakReference<>(this);
        Call<MsgCodeEntity> verifyCall = cjlp.verifyCode(map);
        // Creating the Call sends nothing; only enqueue does, so returning here drops the request.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastHelper.l(getString(R.string.PleaseCheckTheNetWork));
            return;
        }
        Log.e("yzmBtn", "???");
        verifyCall.enqueue(new Callback<MsgCodeEntity>() {
            @Override
            public void onResponse(Call<MsgCodeEntity> call, Response<MsgCodeEntity> response) {
                if (response.body() != null && response.body().isResult()) {
                    Log.e("yzmBtn", "验证通过");
                    goToLogin();
                } else {
                    ToastHelper.l(getString(R.string.VerificationCodeError));
                }
            }

            @Override
            public void onFailure(Call<MsgCodeEntity> call, Throwable t) {
                t.printStackTrace();
                ToastHelper.l(getString(R.string.NetWorkAnomaly));
                Log.e("yzmBtn", t.toString());
            }
        });
    }

    //json接口获取手机号验证码
    private void startPhoneCode(){
        map.clear();
        // The number is encoded with AuthCodeUtil using a fixed key argument, and the target and
        // version fields go along with it.
        map.put("key", AuthCodeUtil.authcodeEncode(phone.getText().toString().trim(), "YOUR_AUTHCODE_KEY"));
        map.put("target", "a_cjlp");
        map.put("current_version", "1.4.2.3");

        Call<MsgCodeEntity> getVerCall = cjlp.getMsgCode(map);

        getVerCall.enqueue(new Callback<MsgCodeEntity>() {
            @Override
            public void onResponse(Call<MsgCodeEntity> call, Response<MsgCodeEntity> response) {
                // Retrofit leaves the body null for non-success responses, so these are handed to
                // onFailure. Example: a 500 response toasts "java.lang.Throwable: HTTP 500".
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if(response.body().isResult()){
                    ToastHelper.l(getString(R.string.HasBeenSentCode));
                    Log.e("yzmBtn", "|"+response.body().isResult()+"|"+response.body().getMsg());
                }else{
                    Log.e("yzmBtn", "|"+response.body().isResult()+"|"+response.body().getMsg());
                    // On a false result the server's own message is shown to the user.
                    Toast.makeText(SignUpActivity.this,response.body().getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MsgCodeEntity> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(SignUpActivity.this,t.toString(),Toast.LENGTH_LONG).show();
                Log.e("yzmBtn", t.toString());
            }
        });
    }

    //Json 登录接口
    private void goToLogin(){

        ToastHelper.s(getString(R.string.loginning));

        map.clear();
        map.put("key", Base64Util.encodeStr(phone.getText().toString()));
        map.put("target", "a_cjlp");
        map.put("current_version", "1.4.2.3");

        // Raw Call type: starLogin enqueues it with a UserEntity callback, so login must produce
        // that entity type.
        Call call = cjlp.login(map);
        starLogin(call);
    }

    //Json 登录接口
    private void starLogin(Call call){
        call.enqueue(new Callback<UserEntity>() {
            @Override
            public void onResponse(Call<UserEntity> call, Response<UserEntity> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                Log.e("yzmBtn", "|"+response.body().getResult()+"|"+response.body().getMsg()+"|"+response.body().getCode());
                if(response.body().getResult()){
                    // The screen closes as soon as the result is true, even when the data map is
                    // missing.
                    finish();
                    if(response.body().getData()!=null){
                        EventManager.postLoginEvent((String) response.body().getData().get("id"));
                        // The id is stored before getMemberData runs, because that call reads it
                        // from User.
                        PreferencesHepler.getInstance().saveId((String) response.body().getData().get("id"));
                        PreferencesHepler.getInstance().saveAvator((String) response.body().getData().get("avatar"));
                        User.getInstance().setUser(true);
                        User.getInstance().setBitmap((String) response.body().getData().get("avatar"));
                        User.getInstance().setId((String) response.body().getData().get("id"));
                        User.getInstance().setName((String) response.body().getData().get("nickname"));
                        User.getInstance().setSex((String) response.body().getData().get("sex"));
                        User.getInstance().setLocation((String) response.body().getData().get("address"));
                        User.getInstance().setPhone((String) response.body().getData().get("mobile"));
                        User.getInstance().setQq((String) response.body().getData().get("qq"));
                        User.getInstance().setEmail((String) response.body().getData().get("email"));
                        User.getInstance().setPhone((String) response.body().getData().get("mobile"));
                        saveToLocal();
                        // Called only after User holds the new id; its own map replaces the login
                        // body.
                        getMemberData();

                        finish();
                        EventBus.getDefault().post(User.getInstance());
                    }else{
                        ToastHelper.l(getString(R.string.PleaseCheckNetWork));
                    }
                }else{
                    ToastHelper.l(response.body().getMsg());
                }

            }

            @Override
            public void onFailure(Call<UserEntity> call, Throwable t) {
                t.printStackTrace();
                ToastHelper.l(getString(R.string.PleaseCheckNetWork));
            }
        });
    }

    private void getMemberData() {
        map.clear();
        map.put("member_id", User.getInstance().getId());
        map.put("current_version", "1.4.2.3");
        map.put("target", "a_cjlp");

        Call call = cjlp.getMemberVIPInfo(map);
        call.enqueue(new Callback<VipDataEntity>() {
            @Override
            public void onResponse(Call<VipDataEntity> call, Response<VipDataEntity> response) {
                Log.e("SignUp onResponse", response.toString());
                // A missing body, a false result or missing data all reset the VipDataEntity
                // singleton to false and null. Both save methods then run on whatever state
                // results.
                if(response.body() != null && response.body().isResult()){
                    if(response.body().getData()!=null){
                        VipDataEntity.getInstance().setResult(true);
                        VipDataEntity.getInstance().setData(response.body().getData());
                    }else{
                        VipDataEntity.getInstance().setResult(false);
                        VipDataEntity.getInstance().setData(null);
                    }
                }else{
                    VipDataEntity.getInstance().setResult(false);
                    VipDataEntity.getInstance().setData(null);
                }
                Log.e("yzmBtn", "4");
                saveMemberData();
                saveVipData();
            }

            // A network failure leaves the singleton untouched and saves nothing.
            @Override
            public void onFailure(Call<VipDataEntity> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    //保存登录信息
    private void saveToLocal() {
        // commit writes synchronously, so the values are on disk before getMemberData's reply
        // arrives.
        SharedPreferences sp = getSharedPreferences("userData",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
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
     * Writes and posts only on a true result. getMemberData sets true only together with non-null
     * data, so getData() is non-null here.
     */
    private void saveMemberData() {
        if(VipDataEntity.getInstance().isResult()){
            SharedPreferences vipSp = getSharedPreferences("memberData",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = vipSp.edit();
            editor.putBoolean("result", VipDataEntity.getInstance().isResult());
            editor.putString("member_id", VipDataEntity.getInstance().getData().getMember_id());
            editor.putString("level", VipDataEntity.getInstance().getData().getLevel());
            editor.putString("end_time", VipDataEntity.getInstance().getData().getEnd_time());
            editor.putString("valid", VipDataEntity.getInstance().getData().getValid());
            editor.putString("is_mg", VipDataEntity.getInstance().getData().getIs_mg());
            editor.putString("is_v", VipDataEntity.getInstance().getData().getIs_v());
            editor.commit();
            Log.e("yzmBtn",vipSp.getBoolean("result",false)+"111");
            Log.e("yzmBtn",vipSp.getString("end_time","222"));
            Log.e("yzmBtn", "55555");
            Log.e("yzmBtn55555",VipDataEntity.getInstance().toString());
            // Subscribers receive the shared singleton itself, not a copy taken here.
            EventBus.getDefault().post(VipDataEntity.getInstance());
        }
    }

    /**
     * Always rewrites the result flag. When data is null, the member fields from an earlier save
     * are left in the "VIPData" file.
     */
    private void saveVipData() {
        SharedPreferences sp = getSharedPreferences("VIPData",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("result", VipDataEntity.getInstance().isResult());
        if (VipDataEntity.getInstance().getData() != null) {
        editor.putString("member_id", VipDataEntity.getInstance().getData().getMember_id());
        editor.putString("level", VipDataEntity.getInstance().getData().getLevel());
        editor.putString("end_time", VipDataEntity.getInstance().getData().getEnd_time());
        editor.putString("valid", VipDataEntity.getInstance().getData().getValid());
        editor.putString("is_mg", VipDataEntity.getInstance().getData().getIs_mg());
        editor.putString("is_v", VipDataEntity.getInstance().getData().getIs_v());
        }
        editor.commit();
    }

    /**
     * Example: an 11-character number, code "1234" and a checked box give true; code "123" gives
     * false.
     */
    private boolean isSignUp() {
        return PhoneTag && yzm.getText().length() == 4 && ysTag;
    }

    /**
     * EventBus calls this on the main thread for any posted MsgCodeEntity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MsgCodeEntity event) {
        if (event.isResult()) {
            ToastHelper.l(getString(R.string.HasBeenSentCode));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(UserResponseEntity event) {

    }

    //Json 验证接口
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessage(VerifyCodeRespone event) {
        if (event.isResult()) {
            goToLogin();
        }
    }

    //Json 登录接口
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessage(LoginRespone event) {
        if (event.isResult()) {
            startNewWork();
        }
    }

    /**
     * Shows the success toast and closes the screen.
     */
    private void startNewWork() {
        ToastHelper.s(getString(R.string.login_hint_login_success));
        finish();
    }

    /**
     * 设定在获取国家列表时是否需要弹出授权页面<br>
     * 在根据号码匹配国家号码区号时需要获取设备联系人授权
     */
    private void setReadContactPermission(boolean b) {
        // Forwards the flag to SMSSDK.
        SMSSDK.setAskPermisionOnReadContact(b);
    }

    /**
     * 注册验证码回调函数
     */
    private void registerEvent() {

        eventHandler = new EventHandler() {
            public void afterEvent(int event, int result, Object data) {
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                new Handler(Looper.getMainLooper(), new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        int event = msg.arg1;
                        int result = msg.arg2;
                        Object data = msg.obj;
                        if ((event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE)) {
                            if (result == SMSSDK.RESULT_COMPLETE) {
                                goToLogin();
                            } else {
                                // The error text is split at every '{', and each piece after the
                                // first is re-prefixed with '{' and parsed as JSON. Example: text
                                // "E: {\"detail\":\"x\"}" yields the piece "{\"detail\":\"x\"}",
                                // whose detail "x" is toasted. A piece that fails to parse, such
                                // as one cut by a nested object, is skipped.
                                String[] hh = data.toString().split("\\{");
                                if (hh.length > 0) {
                                    for (int i = 0; i < hh.length; i++) {
                                        if (i != 0) {
                                            try {
                                                String errr = "{" + hh[i].toString();
                                                JSONObject obj = new JSONObject(errr);
                                                if (!StringUtil.isNull(obj.optString("detail", "验证失败"))) {
                                                    // When the parsed object has no detail key, the
                                                    // string resource is shown instead.
                                                    ToastHelper.s(obj.optString("detail", getString(R.string.VerificationFailed)));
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
                        } else if ((event == SMSSDK.EVENT_GET_VERIFICATION_CODE)) {
                            if (result == SMSSDK.RESULT_COMPLETE) {
                                ToastHelper.s(getString(R.string.HasBeenSentCode));
                            } else {
                                // Same parsing as for submit failures, using the get-code failure
                                // text as the fallback.
                                String[] hh = data.toString().split("\\{");
                                if (hh.length > 0) {
                                    for (int i = 0; i < hh.length; i++) {
                                        if (i != 0) {
                                            try {
                                                String errr = "{" + hh[i].toString();
                                                JSONObject obj = new JSONObject(errr);
                                                if (!StringUtil.isNull(obj.optString("detail", "获取验证失败"))) {
                                                    ToastHelper.s(obj.optString("detail", getString(R.string.getVerificationFail)));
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
                            // A successful country-list fetch is ignored; only failures are
                            // logged.
                            if (result == SMSSDK.RESULT_COMPLETE) {
                            } else {
                                Log.d("sign", "获取国家列表失败");
                                ((Throwable) data).printStackTrace();
                            }
                        }

                        // Returning false marks the message as not handled by this callback.
                        return false;
                    }

                }).sendMessage(msg);
            }
        };
        SMSSDK.registerEventHandler(eventHandler);
    }

    private TimeClockHelper timeClockHelper;

    @Override
    protected void onDestroy() {
        timeClockHelper.stopTimeTask();
        timeClockHelper = null;
        if (eventHandler != null) {
            SMSSDK.unregisterEventHandler(eventHandler);
            eventHandler = null;
        }
        super.onDestroy();
    }

    private void getSupportCountry() {
        // The result comes back through eventHandler as EVENT_GET_SUPPORTED_COUNTRIES.
        SMSSDK.getSupportedCountries();
    }

    /**
     * Stops once the activity is finishing. Starting from num = 60, it shows "60s" through "1s"
     * one second apart, then the retry text, and makes the button clickable again.
     */
    Runnable tRun = new Runnable() {
        @Override
        public void run() {
            if (isFinishing()) {
                return;
            }
            if (num > 0) {
                yzmBtn.setText(num + "s");
                num--;
                handler.postDelayed(this, 1000);
            } else {
                yzmBtn.setText("重新验证码");
                yzmBtn.setClickable(true);
            }

        }
    };

    /**
     * A new code is requested only while the clock reports it is stopped, so repeated presses
     * during a countdown send nothing. startClock is called either way.
     */
    private void getVerCode(String country, String phone) {
        if (timeClockHelper == null) {
            timeClockHelper = new TimeClockHelper();
        }
        if (timeClockHelper.isIsStop()) {
            if(isMobLogin){
                SMSSDK.getVerificationCode(tempCode, country, phone);
            }else{
                startPhoneCode();
            }
            yzmBtn.setText("(60s)");
        }
        timeClockHelper.startClock(60, new TimeClockHelper.TimeListener() {
            @Override
            public void onTime(final int time) {
                // Posted through handler so the button is changed there rather than inside the
                // helper's callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (time >= 0) {
                            yzmBtn.setText("(" + time + "s)");
                            if (yzmBtn.isClickable()) yzmBtn.setClickable(false);
                        }
                        // A negative tick ends the countdown: the label is restored, the button is
                        // clickable again and the task is stopped.
                        if (time < 0) {
                            yzmBtn.setText(getString(R.string.signup_getpassword_button));
                            yzmBtn.setClickable(true);
                            yzmBtn.setTextColor(Color.parseColor("#ffffff"));
                            timeClockHelper.stopTimeTask();
                        }
                    }
                });
            }
        });
    }

    /**
     * Recomputed by isInBackGroundRun; true means this screen is not the foreground top activity.
     */
    boolean needAlarm = true;
    /**
     * Set when opening the service or privacy page and cleared in onResume, so that exit shows no
     * tip.
     */
    boolean isUserClick;

    private void submitCode(String country, String phone, String code) {
        // The SMS path reports through eventHandler. The other path verifies through CJLPService
        // and logs in from there.
        if(isMobLogin){
            SMSSDK.submitVerificationCode(country, phone, code);
        }else{
            oldBusinesLOgin();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen hides the tip, resets both flags and cancels any pending
        // background check.
        jack_tips.setVisibility(View.GONE);
        needAlarm = true;
        isUserClick = false;
        handler.removeCallbacks(isInBackGroundRun);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Checks 500 ms after pausing, once the next screen has had time to come up; a finishing
        // activity is skipped.
        if (!isFinishing()) handler.postDelayed(isInBackGroundRun, 500);
    }

    /**
     * Finds this app's process and sets needAlarm unless the app is in the foreground with this
     * class as the top activity. If the process is not listed, needAlarm keeps the true set by
     * onResume. While this screen stays on top, it rechecks every 500 ms. Once it has left, it
     * shows the tip and toast unless the user opened a page from here, and stops rescheduling
     * either way.
     */
    private Runnable isInBackGroundRun = new Runnable() {
        public void run() {
            ActivityManager activityManager = (ActivityManager) getSystemService
                    (Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                    .getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {

                if (appProcess.processName.equals(getPackageName())) {
                    LogUtil.e("top:" + PackageUtils.getTopActivityName() + "|isForeground:" + MyLifecycleHandler.isApplicationInForeground());
                    needAlarm = !(MyLifecycleHandler.isApplicationInForeground() && SignUpActivity.this.getClass().getName().equals(PackageUtils.getTopActivityName()));
                }
            }
            if (needAlarm) {
                if (!isUserClick) {
                    if (jack_tips != null)
                        jack_tips.setVisibility(View.VISIBLE);
                    ToastHelper.s("超级录屏已进入后台！");
                }
            } else {
                handler.postDelayed(isInBackGroundRun, 500);
            }
        }
    };

    private void s(Map map) {
    }

}
