/*
 * Lets the user pick a payment method for a VIP package, requests an order from the server and
 * hands the returned order to an IPayment created for the chosen method. Pay methods come from the
 * shared PayTypeEntity singleton, or from the server when it holds no valid list; each entry with
 * pay_type "2" is preselected and moved to the front. The static wxOrzfbOrqq holds the chosen
 * method code, which onViewClick and getOrder read. On success, reported by IPayment or by a
 * WxPayEvent, the VIP data is fetched again, stored in VipDataEntity and in two SharedPreferences
 * files, and broadcast over EventBus. While the screen is paused, a polling Runnable watches
 * whether it has left the foreground without a deliberate exit, and if so shows a tip view and a
 * toast.
 */
package com.oblavia.hunger.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;
import com.oblavia.R;
import com.oblavia.data.pay.IPayment;
import com.oblavia.data.pay.PaymentEntity;
import com.oblavia.data.pay.PaymentHelper;
import com.oblavia.data.preferences.PreferencesHepler;
import com.oblavia.framework.AppManager;
import com.oblavia.framework.MyLifecycleHandler;
import com.oblavia.framework.PackageUtils;
import com.oblavia.framework.activity.TBaseActivity;
import com.oblavia.hunger.data.User;
import com.oblavia.hunger.data.entity.PayEntity;
import com.oblavia.hunger.data.entity.PayTypeEntity;
import com.oblavia.hunger.data.entity.VipDataEntity;
import com.oblavia.hunger.data.entity.VipEntity;
import com.oblavia.hunger.data.entity.WxPayEvent;
import com.oblavia.hunger.fragment.adapter.PayTypeRecyclerViewAdapter;
import com.oblavia.hunger.helper.CJLPService;
import com.oblavia.hunger.helper.ToastHelper;
import com.oblavia.hunger.view.RecyclerLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

//支付页面
public class PayActivity extends TBaseActivity implements IPayment.Callback {

    /**
     * Bound by PayActivity$$ViewBinder; they are package-private so the binder can assign them.
     */
    ImageView same_menu_top_back;
    TextView same_menu_top_title;
    TextView vipPay;
    RecyclerView payTypeRecyclerView;
    View jack_tips;

    //套餐索引，对应VipEntity中的套餐列表
    private int VipType = 0;
    private PayTypeRecyclerViewAdapter payTypeRecyclerViewAdapter;
    /**
     * Display order of the pay methods: the same entries as the singleton's data, with the
     * pay_type "2" entries moved to the front.
     */
    private List<PayTypeEntity.data> list;
    /**
     * The last entry with pay_type "2", passed to the adapter as the initial choice; it stays null
     * when no entry has that type.
     */
    private PayTypeEntity.data selectEntity;

    /**
     * Chosen method code, static so it outlives this instance; onViewClick treats 0 as no choice
     * and 1 to 3 as methods. Within this class it is only reset, in onDestroy.
     */
    public static int wxOrzfbOrqq;
    private IPayment iPayment;
    private Retrofit retrofit;
    private CJLPService cjlp;
    private boolean isAliPay = false;//是否是阿里支付，阿里支付返回时不隐藏提示层

    private boolean isPause = false;
    /**
     * Price from the launching intent, 0 when absent; it is only shown on the pay button, while
     * the order sends the package's original price.
     */
    private float nowPrice;

    boolean needAlarm = true;//需要弹窗报警
    /**
     * Set by finish and startPay, so that leaving the screen on purpose, to close it or to pay,
     * shows no tip.
     */
    boolean isUserClick = false;//用户是否点击了其他主动支付页面


    @Override
    public void beforeOnCreate() {
        super.beforeOnCreate();
        // Hides the action bar before the content is built; the screen uses its own top bar with
        // back and title views.
        getSupportActionBar().hide();
    }

    @Override
    public void initView() {
        super.initView();
        // On API 19 and above, the status bar is made translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ((LinearLayout) findViewById(R.id.pay_ll)).getLayoutParams();

            //同时设置透明状态栏
            setTranslucentStatus(this, false);
        }


        same_menu_top_title.setText("支付");
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.e("okhttp", message);
            }
        });
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        // Builds the Retrofit instance behind the CJLPService calls for pay methods, orders and
        // VIP info, with JSON bodies converted by Gson.
        retrofit = new Retrofit.Builder().baseUrl("https://apps.example/").
                addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create())).build();
        cjlp = retrofit.create(CJLPService.class);
        map = new HashMap<>();

        // The package index and the display price both default to 0, so without extras the first
        // package in VipEntity's list is ordered.
        VipType = getIntent().getIntExtra("VipType", 0);
        nowPrice = getIntent().getFloatExtra("price", 0);
        // initData runs after cjlp is created, because it may call the server for the pay methods.
        initData();
    }

    private void initData() {
        list = new ArrayList<>();
        payTypeRecyclerView.setLayoutManager(new RecyclerLinearLayoutManager(PayActivity.this, RecyclerView.VERTICAL, false));
        // Reuses the cached list only when the singleton holds a successful result with data;
        // otherwise the methods are fetched. Each entry with pay_type "2" is marked as chosen.
        if (PayTypeEntity.getInstance().isResult() && PayTypeEntity.getInstance().getData() != null) {
            for (int i = 0; i < PayTypeEntity.getInstance().getData().size(); i++) {
                if (PayTypeEntity.getInstance().getData().get(i).getPay_type().equals("2")) {
                    PayTypeEntity.getInstance().getData().get(i).setChoose(true);
                    selectEntity = PayTypeEntity.getInstance().getData().get(i);
                }
                list.add(PayTypeEntity.getInstance().getData().get(i));
            }
            // Moves each pay_type "2" entry to index 0; the entries before it shift right by one,
            // so the entry now at i was already checked and none is skipped. For example, types
            // [1,2,3] become [2,1,3].
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getPay_type().equals("2")) {
                    PayTypeEntity.data datas = list.get(i);
                    list.remove(i);
                    list.add(0, datas);
                }
            }

            payTypeRecyclerViewAdapter = new PayTypeRecyclerViewAdapter(this, list, selectEntity);
            payTypeRecyclerView.setAdapter(payTypeRecyclerViewAdapter);
        } else {
            // The response fills the same singleton so later screens can reuse the list; on a
            // failed result the singleton is flagged false, so the next opening fetches again.
            cjlp.payRechargeWay().enqueue(new Callback<PayTypeEntity>() {
                @Override
                public void onResponse(Call<PayTypeEntity> call, Response<PayTypeEntity> response) {
                    if (response.body() != null && response.body().isResult()) {
                        PayTypeEntity.getInstance().setResult(response.body().isResult());
                        PayTypeEntity.getInstance().setData(response.body().getData());

                        for (int i = 0; i < PayTypeEntity.getInstance().getData().size(); i++) {
                            if (PayTypeEntity.getInstance().getData().get(i).getPay_type().equals("2")) {
                                PayTypeEntity.getInstance().getData().get(i).setChoose(true);
                                selectEntity = PayTypeEntity.getInstance().getData().get(i);
                            }
                            list.add(PayTypeEntity.getInstance().getData().get(i));
                        }
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getPay_type().equals("2")) {
                                PayTypeEntity.data datas = list.get(i);
                                list.remove(i);
                                list.add(0, datas);
                            }
                        }
                        payTypeRecyclerViewAdapter = new PayTypeRecyclerViewAdapter(PayActivity.this, list, selectEntity);
                        payTypeRecyclerView.setAdapter(payTypeRecyclerViewAdapter);
                    } else {
                        // Shows the server's message when a body exists, otherwise the network
                        // prompt.
                        Toast.makeText(PayActivity.this, response.body() != null ? response.body().getMsg() : getString(R.string.PleaseCheckTheNetWork), Toast.LENGTH_SHORT).show();
                        PayTypeEntity.getInstance().setResult(false);
                    }
                }

                @Override
                public void onFailure(Call<PayTypeEntity> call, Throwable t) {
                    ToastHelper.s(getString(R.string.PleaseCheckTheNetWork));
                }
            });
        }

        // Shows the intent price; for example, 19.9 gives the PayNow text, 19.9 and the Yuan text
        // joined by spaces. This runs before any fetched list arrives.
        vipPay.setText(getString(R.string.PayNow) + " " + nowPrice + " " + getString(R.string.Yuan));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared choice state so the next pay screen starts with nothing chosen. The
        // static method code is cleared as well, and any pending background check is cancelled so
        // it cannot run after the activity is gone.
        PayTypeEntity.getInstance().setNowChoose("0");
        if (PayTypeEntity.getInstance().getData() != null) {
            for (int i = 0; i < PayTypeEntity.getInstance().getData().size(); i++) {
                PayTypeEntity.getInstance().getData().get(i).setChoose(false);
            }
        }
        wxOrzfbOrqq = 0;
        handler.removeCallbacks(isInBackGroundRun);
    }

    @Override
    public void finish() {
        // Marks the exit as intended before finishing, so a pending background check shows no tip.
        isUserClick = true;
        super.finish();
    }

    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.same_menu_top_back:
                finish();
                break;
            case R.id.vipPay:
                // Logs the singleton's current choice as an integer, so getNowChoose must hold a
                // numeric string at this point.
                Log.e("pay", "?" + Integer.valueOf(PayTypeEntity.getInstance().getNowChoose()));
                // Codes 1, 2 and 3 all request an order; getOrder reads the code itself.
                switch (wxOrzfbOrqq) {
                    case 0:
                        ToastHelper.s(getString(R.string.PleaseSelectThePaymentMethod));
                        break;
                    case 1:
                        getOrder();
                        break;
                    case 2:
                        getOrder();
                        break;
                    case 3:
                        getOrder();
                        break;
                }
                break;
        }
    }


    /**
     * Request body reused by getOrder and success; each clears it before filling it, so keys from
     * one request never carry into the other.
     */
    private Map<String, Object> map;

    private void startPay(PaymentEntity entity, int type) {
        Log.i("aliEntity", "startPay: " + entity.getData().getAlipay());
        // isUserClick is set first, so the background check that starts when the payment screen
        // covers this one shows no tip.
        isUserClick = true;
        // Maps the chosen code to a factory kind: 2 gives kind 1 and sets isAliPay, 1 gives kind
        // 2, and 3 gives kind 3. Only codes 1 to 3 reach this point, from onViewClick through
        // getOrder.
        if (type == 2) {
            isAliPay = true;
            iPayment = PaymentHelper.createPayment(this, 1);
        } else if (type == 1) {
            iPayment = PaymentHelper.createPayment(this, 2);
        } else if (type == 3) {
            iPayment = PaymentHelper.createPayment(this, 3);
        }
        iPayment.executePayment(entity, this);
    }

    private void getOrder() {
        map.clear();
        // Order body: the member id from the preferences helper, the method code, a fixed target,
        // and the key and original price of package VipType; for example, VipType 1 reads the
        // second package in VipEntity's list.
        map.put("member_id", PreferencesHepler.getInstance().getId());
        map.put("pay_type", wxOrzfbOrqq);
        map.put("target", "a_cjlp");
        map.put("package_key", VipEntity.getInstance().getPackageMemu().get(VipType).getKey());
        map.put("price", VipEntity.getInstance().getPackageMemu().get(VipType).getOriginal_price());
        Log.e("order", "map = " + map);
        final int payType = wxOrzfbOrqq;
        cjlp.payment(map).enqueue(new Callback<PaymentEntity>() {
            @Override
            public void onResponse(Call<PaymentEntity> call, Response<PaymentEntity> response) {
                // A missing body, a false result or a transport failure all end in the same
                // network toast, with no payment started.
                if (response.body() != null && response.body().isResult() == true) {
                    // Uses the method chosen when the request was sent, not when the response arrives.
                    startPay(response.body(), payType);
                    Log.e("order", "1");
                } else {
                    Log.e("order", "2");
                    ToastHelper.s(getString(R.string.PleaseCheckTheNetWork));
                }
            }

            @Override
            public void onFailure(Call<PaymentEntity> call, Throwable t) {
                Log.e("order", "3");
                ToastHelper.s(getString(R.string.PleaseCheckTheNetWork));
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
        // Starts the background check 500 ms after pausing; it keeps re-posting itself while this
        // activity is still the top activity of a foreground app.
        handler.postDelayed(isInBackGroundRun, 500);
    }

    //进入前台
    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        // While isAliPay is set, the tip stays and the check keeps running; otherwise, returning
        // hides the tip, re-arms the alarm, clears the intended-exit flag and stops the check.
        if (!isAliPay) {
            jack_tips.setVisibility(View.GONE);
            needAlarm = true;//是否需要弹窗
            isUserClick = false;
            handler.removeCallbacks(isInBackGroundRun);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clears the pause flag on restart too, ahead of onResume.
        isPause = false;
    }

    //接收微信付款成功后的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(WxPayEvent event) {
        // Only code 0 triggers success; any other code is ignored here.
        if (event.getCode() == 0) {//付款成功
            success();
        }
    }

    @Override
    public void success() {
        // Re-fetches VIP info for the User singleton's id, then closes the screen right after
        // enqueueing, so the response handler updates shared state and preferences after finish
        // has been called.
        Log.d(tag, "支付成功，更新个人信息");
        isAliPay = false;
        map.clear();
        map.put("member_id", User.getInstance().getId());
        cjlp.getMemberVIPInfo(map).enqueue(new Callback<VipDataEntity>() {
            @Override
            public void onResponse(Call<VipDataEntity> call, Response<VipDataEntity> response) {
                if (response.body() != null && response.body().isResult()) {
                    // If MainActivity is open, its VIP info refresh is posted on its handler to
                    // run 1 s later.
                    MainActivity activity = (MainActivity) AppManager.getInstance().getActivity(MainActivity.class);
                    if (activity != null)
                        activity.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                activity.getMemberVipInfo();
                            }
                        }, 1000);
                    if (response.body().getData() != null) {
                        Log.d(tag, "支付成功，获取信息成功");
                        // The singleton takes the fetched data, and saveVipData and saveMemberData
                        // then persist it; saveVipData needs getData() to be non-null, which the
                        // check above ensures.
                        VipDataEntity.getInstance().setResult(true);
                        VipDataEntity.getInstance().setData(response.body().getData());
                        VipDataEntity.getInstance().getData().setMember_id(response.body().getData().getMember_id());
                        VipDataEntity.getInstance().getData().setEnd_time(response.body().getData().getEnd_time());
                        VipDataEntity.getInstance().getData().setIs_mg(response.body().getData().getIs_mg());
                        VipDataEntity.getInstance().getData().setLevel(response.body().getData().getLevel());
                        VipDataEntity.getInstance().getData().setValid(response.body().getData().getValid());
                        VipDataEntity.getInstance().getData().setIs_v(response.body().getData().getIs_v());
                        Log.d(tag, "会员日期 : " + VipDataEntity.getInstance().getData().getEnd_time());

                        saveVipData();//本地存储

                        // Broadcasts the validity flag and end time to EventBus subscribers.
                        EventBus.getDefault().post(new PayEntity(response.body().getData().getValid(), response.body().getData().getEnd_time()));
                        saveMemberData();

                        // Method code 1 closes the screen after 2 s; any other code closes it at
                        // once.
                        if (wxOrzfbOrqq == 1) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 2000);
                        } else {
                            finish();
                        }
                    } else {
                        // Clears the cached VIP state when a successful body carries no data, as
                        // the outer branch does for a failed result.
                        VipDataEntity.getInstance().setResult(false);
                        VipDataEntity.getInstance().setData(null);
                    }

                } else {
                    //获取我的信息失败
                    VipDataEntity.getInstance().setResult(false);
                    VipDataEntity.getInstance().setData(null);
                }
            }

            @Override
            public void onFailure(Call<VipDataEntity> call, Throwable t) {
                t.printStackTrace();
            }
        });
        finish();

    }

    @Override
    public void fail(String msg) {
        // Resetting both flags lets onResume hide the tip again and lets a later move to the
        // background show it.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        isAliPay = false;
        isUserClick = false;
    }

    /****************************  保存本地会员信息  *********************************/
    private void saveMemberData() {
        // Writes the memberData file only for a successful result, and unlike saveVipData it omits
        // is_v; commit writes synchronously before the singleton is posted on EventBus.
        if (VipDataEntity.getInstance().isResult()) {
            SharedPreferences preferences = getSharedPreferences("memberData", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("result", VipDataEntity.getInstance().isResult());
            editor.putString("member_id", VipDataEntity.getInstance().getData().getMember_id());
            editor.putString("level", VipDataEntity.getInstance().getData().getLevel());
            editor.putString("end_time", VipDataEntity.getInstance().getData().getEnd_time());
            editor.putString("valid", VipDataEntity.getInstance().getData().getValid());
            editor.putString("is_mg", VipDataEntity.getInstance().getData().getIs_mg());
            editor.commit();
            Log.e("yzmBtn", "5");
            EventBus.getDefault().post(VipDataEntity.getInstance());
        }
    }


    /**
     * Writes the result flag and six VIP fields to the VIPData file; callers must ensure that
     * getData() is non-null.
     */
    private void saveVipData() {
        SharedPreferences preferences = getSharedPreferences("VIPData", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("result", VipDataEntity.getInstance().isResult());
        editor.putString("member_id", VipDataEntity.getInstance().getData().getMember_id());
        editor.putString("level", VipDataEntity.getInstance().getData().getLevel());
        editor.putString("end_time", VipDataEntity.getInstance().getData().getEnd_time());
        editor.putString("valid", VipDataEntity.getInstance().getData().getValid());
        editor.putString("is_mg", VipDataEntity.getInstance().getData().getIs_mg());
        editor.putString("is_v", VipDataEntity.getInstance().getData().getIs_v());
        editor.commit();
    }

    @Override
    public void afterOnCreate() {
        super.afterOnCreate();
        // Passes the launching intent to the payment only when one exists; iPayment is assigned
        // only in startPay.
        if (iPayment != null) {
            iPayment.handleIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent, which is also passed to the
        // payment's handleIntent.
        setIntent(intent);
        if (iPayment != null) {
            Log.i(tag, "handleIntent: onNewIntent");
            iPayment.handleIntent(intent);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_pay;
    }

    /**
     * Runs 500 ms after onPause. needAlarm becomes false only when this app's process is found,
     * the app is in the foreground and this class is the top activity, and then the check re-posts
     * itself. Otherwise, unless the exit was intended, it shows jack_tips and a toast once and
     * stops. If no process matches, needAlarm keeps its previous value.
     */
    private Runnable isInBackGroundRun = new Runnable() {
        @Override
        public void run() {

            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcs = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcs) {
                if (appProcess.processName.equals(getPackageName())) {
                    LogUtil.w("top:" + PackageUtils.getTopActivityName()
                            + "|isForeground:" + MyLifecycleHandler.isApplicationInForeground());
                    needAlarm = !(MyLifecycleHandler.isApplicationInForeground() && PayActivity.this.getClass().getName().equals(PackageUtils.getTopActivityName()));
                }
            }
            if (needAlarm) {
                if (!isUserClick) {
                    // Guards against jack_tips having been cleared by the binder's unbind.
                    if (jack_tips != null) {
                        jack_tips.setVisibility(View.VISIBLE);
                    }
                    ToastHelper.s("超级录屏已进入后台！");
                }
            } else {
                handler.postDelayed(isInBackGroundRun, 500);
            }
        }
    };


}
