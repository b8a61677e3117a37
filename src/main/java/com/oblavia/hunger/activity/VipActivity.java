/*
 * Shows the VIP purchase screen: it loads the plans and member benefits from the server, shows
 * prices with any active discount, and starts payment or sign-up. afterOnCreate builds a Retrofit
 * client and asks for the recharge info; only when that succeeds does getActiceInfo ask for the
 * promotion, which sets the shared discount. The plan buttons update the price labels, VipType and
 * nowPrice, and the buy button hands these two values to PayActivity. initView and the PayEntity
 * event handler show the stored membership state from the "VIPData" preferences.
 */
package com.oblavia.hunger.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.GsonBuilder;
import com.oblavia.R;
import com.oblavia.data.model.RefreshVipEvent;
import com.oblavia.data.preferences.PreferencesHepler;
import com.oblavia.data.restapi.RequestUrl;
import com.oblavia.framework.activity.TBaseActivity;
import com.oblavia.hunger.data.entity.PayEntity;
import com.oblavia.hunger.data.entity.VipActiveEntity;
import com.oblavia.hunger.data.entity.VipDataEntity;
import com.oblavia.hunger.data.entity.VipEntity;
import com.oblavia.hunger.fragment.adapter.VipRecyclerViewAdapter;
import com.oblavia.hunger.helper.CJLPService;
import com.oblavia.hunger.helper.CheckUpdateHelper;
import com.oblavia.hunger.helper.ToastHelper;
import com.oblavia.hunger.helper.UmengAnalyticsHelper;
import com.oblavia.hunger.view.RecyclerLinearLayoutManager;
import com.oblavia.utils.StringUtil;
import com.oblavia.utils.WebActivityJS;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class VipActivity extends TBaseActivity {

    /**
     * Built in afterOnCreate; the only service made from it is cjlp.
     */
    private Retrofit retrofit;

    RecyclerView vipRecyclerView;
    private VipRecyclerViewAdapter vipRecyclerViewAdapter;
    private List<VipEntity.vipAllInfo> list;

    TextView text3;
    ImageView activeImage;
    LinearLayout activeL;
    TextView activeText;
    LinearLayout activeMoneyL;
    TextView activeMoney;

    TextView money;

    /**
     * Service for both requests; it is null until afterOnCreate has run.
     */
    private CJLPService cjlp;
    /**
     * One parameter map shared by both requests; each request clears and refills it before use.
     */
    private Map<String,Object> map;
    /**
     * Index of the selected plan, 0 to 3, the same order as the package menu entries and the four
     * buttons; 0 matches the one-month plan shown first.
     */
    private int VipType = 0;
    /**
     * 1 is set when the stored or just-paid membership is valid and 2 when it has lapsed; the code
     * shown writes it but does not read it.
     */
    private int VipAction = 0;
    /**
     * Multiplier for the promotion price; it stays 1 until getActiceInfo sets it, so without a
     * promotion the discounted price equals the original one. Being static, it outlasts this
     * activity instance.
     */
    public static float discount = 1;

    /**
     * The price passed to PayActivity: the original price after loading, replaced by the
     * discounted price once the promotion loads or a plan is chosen.
     */
    private float nowPrice;
    ImageView same_menu_top_back;
    TextView same_menu_top_title;
    TextView vipOneM,vipThreeM,vipOneY,vipForever;
    TextView vipSure;
    TextView tvPrivacyPolicy;
    TextView tvServiceAgreement;

    /**
     * Hides the action bar before the content is built, because the layout has its own top bar
     * with back button and title.
     */
    @Override
    public void beforeOnCreate() {
        super.beforeOnCreate();
        getSupportActionBar().hide();
    }

    /**
     * View fields used here are filled in by VipActivity$$ViewBinder.bind, so this runs with the
     * layout already bound.
     */
    @Override
    public void afterOnCreate() {
        super.afterOnCreate();
        list = new ArrayList<>();
        same_menu_top_title.setText(getString(R.string.BuyVip));
        // Logs every request and response body, headers included, at error level under one tag.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.e("okhttp_okhttp",message);
            }
        });
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .build();

         // Gson converts the JSON bodies into VipEntity and VipActiveEntity.
         retrofit = new Retrofit.Builder()
                .baseUrl("http://apps.host.example/")
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .create()))
                .build();
        cjlp = retrofit.create(CJLPService.class);

        //添加上移动端之后状态栏变透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout linearLayout = findViewById(R.id.vip_ll);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
            setTranslucentStatus(this,false);
        }
                // Both requests send the same three values: the target name, the installed version
                // code and a fixed member id string.
                map = new HashMap<>();
        int current_version = CheckUpdateHelper.getAppVersionCode(this);
        //添加参数
        map.clear();
        map.put("target","a_cjlp");//target
        map.put("current_version",current_version);//versionCode
        map.put("member_id","1009");//用户id
        //充值信息接口
        Log.e("vip","1");
        // enqueue runs the call off the main thread and delivers onResponse or onFailure on the
        // main thread, so the callbacks may change views directly.
        Call<VipEntity> infoData = cjlp.getVIPRechargeInfo(map);
        Log.e("vip","2");
        //请求充值信息，即生成的Call对象
        infoData.enqueue(new Callback<VipEntity>() {
            @Override
            public void onResponse(Call<VipEntity> call, Response<VipEntity> response) {
                // A missing body or a false result counts the same as a network failure: a toast,
                // then the screen closes.
                if (response.body() != null && response.body().isResult()){
                    try {
                        Log.e("vip",""+response.body().getPackageMemu().get(1).getOriginal_price());

                        // Copies the response into the VipEntity singleton, which onViewClick
                        // later reads for plan prices, so prices stay available after this
                        // callback returns.
                        VipEntity.getInstance().setResult(response.body().isResult());
                        VipEntity.getInstance().setCheckLevel(response.body().getCheckLevel());
                        VipEntity.getInstance().setCheckMonth(response.body().getCheckMonth());
                        VipEntity.getInstance().setHasBuyVip(response.body().getHasBuyVip());
                        VipEntity.getInstance().setPackageMemu(response.body().getPackageMemu());
                        VipEntity.getInstance().setVipAllInfo(response.body().getVipAllInfo());
                        VipEntity.getInstance().setRenewalDiscount(response.body().getRenewalDiscount());
                        //1.数据请求到了，显示
                        list.addAll(response.body().getVipAllInfo());
                        // The benefit list is appended to the existing list and handed to a new
                        // adapter each time this response arrives.
                        vipRecyclerViewAdapter = new VipRecyclerViewAdapter(VipActivity.this,list);
                        vipRecyclerView.setLayoutManager(new RecyclerLinearLayoutManager(VipActivity.this, LinearLayoutManager.VERTICAL, false));
                        vipRecyclerView.setAdapter(vipRecyclerViewAdapter);
                        if (VipEntity.getInstance().getPackageMemu() != null) {
                            Log.e("vip",response.body().getPackageMemu().get(3).getText());

                            // textParseEn turns the server's plan labels into localized strings;
                            // entries 0 to 3 fill the buttons in the order that VipType uses.
                            vipOneM.setText(textParseEn( VipEntity.getInstance().getPackageMemu().get(0).getText()));
                            vipThreeM.setText(textParseEn(VipEntity.getInstance().getPackageMemu().get(1).getText()));
                            vipOneY.setText(textParseEn(VipEntity.getInstance().getPackageMemu().get(2).getText()));//vip,OneM
                            vipForever.setText(textParseEn( VipEntity.getInstance().getPackageMemu().get(3).getText()));
                            // Rounds to two decimal places: 19.999 becomes 1999.9, rounds to 2000,
                            // then divides to 20.0; this original price fills the price label, the
                            // buy button text and nowPrice.
                            Float moneys = (float) Math.round(VipEntity.getInstance().getPackageMemu().get(0).getOriginal_price()*100)/100;
                            money.setText(moneys+getString(R.string.Yuan));
                            vipSure.setText(getString(R.string.confirm_agreement_buy,moneys.toString()));
                            nowPrice = moneys;

                        }
                        Log.e("vip",response.body().getPackageMemu().get(3).getText());

                        // The promotion request starts only here, after the package menu is
                        // stored, because its callback reads that menu to work out the discounted
                        // price.
                        getActiceInfo();
                    } catch (Exception e) {
                        // Any exception while filling the views is only printed; the screen stays
                        // open with whatever was set before it.
                        e.printStackTrace();
                    }
                }else{
                    ToastHelper.s(getString(R.string.NetWorkAnomaly));
                    finish();
                }
            }
            @Override
            public void onFailure(Call<VipEntity> call, Throwable t) {
                t.printStackTrace();
                ToastHelper.s(getString(R.string.NetWorkAnomaly));
                finish();
                Log.e("vip",t.toString());
            }
        });
    }
    /**
     * Maps the four known plan labels the server sends to string resources; any other label is
     * shown unchanged.
     */
    private String textParseEn(String china) {
        getString(R.string.vipOneM);
        switch (china) {
            case "1个月":return getString(R.string.vipOneM);
            case "3个月":return getString(R.string.vipThreeM);
            case "1年":return getString(R.string.vipOneY);
            case "永久":return getString(R.string.vipForever);

        }
        return china;
    }

    /**
     * Fetches the current promotion; on success it shows the promotion banner and discounted price
     * and sets discount, on failure it closes the screen.
     */
    private void getActiceInfo() {
        final int current_version = CheckUpdateHelper.getAppVersionCode(this);
        //添加参数
        map.clear();
        map.put("target","a_cjlp");//target
        map.put("current_version",current_version);//versionCode
        map.put("member_id","1009");//用户id
        Call<VipActiveEntity> vipActiveEntity = cjlp.getVipActiveInfo(map);
        vipActiveEntity.enqueue(new Callback<VipActiveEntity>() {
            @Override
            public void onResponse(Call<VipActiveEntity> call, Response<VipActiveEntity> response) {
                // With no body or a false result the promotion views keep their layout visibility
                // and discount keeps its value.
                if (response.body() != null && response.body().isResult()) {
                //添加活动
                activeL.setVisibility(View.VISIBLE);
                Glide.with(VipActivity.this)
                        .load(response.body().getData().getActiveNotice().getPriceNotice().getIcon())
                        .into(activeImage);
                activeText.setText(response.body().getData().getActiveNotice().getPriceNotice().getNotice());
                activeMoneyL.setVisibility(View.VISIBLE);

                // From here on every plan button multiplies its price by this value, and the buy
                // button sends that product as nowPrice.
                discount = response.body().getData().getActivityDiscounts();
                    //改价格
                    try {
                        if (VipEntity.getInstance().getPackageMemu() != null) {
                            // With the first plan at 19.9 and a discount of 0.5, 19.9 × 0.5 × 100
                            // = 995 rounds to 995, giving 9.95; this replaces the undiscounted
                            // nowPrice set by the recharge callback.
                            Float moneys = (float) Math.round(VipEntity.getInstance().getPackageMemu().get(0).getOriginal_price() * discount*100)/100;
                            activeMoney.setText(moneys+getString(R.string.Yuan));
                            nowPrice = moneys;
                        }
                    }catch (Exception e){
                        // An exception here closes the screen, unlike the recharge callback, which
                        // keeps it open.
                        ToastHelper.s(getString(R.string.NetWorkAnomaly));
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<VipActiveEntity> call, Throwable t) {
                t.printStackTrace();
                ToastHelper.s(getString(R.string.NetWorkAnomaly));
                finish();
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_vip;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(RefreshVipEvent refreshVipEvent) {
    }

    /**
     * Handles every view wired by VipActivity$$ViewBinder, telling them apart by id.
     */
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.same_menu_top_back: {
                finish();
                break;
            }
            case R.id.tv_service_agreement: {
                WebActivityJS.startWebActivity(VipActivity.this,RequestUrl.getInstance().vipServiceAgreement()+"&target=a_cjlp" + "&channel=" + UmengAnalyticsHelper.getChannel2());
                break;
            }
            case R.id.tv_privacy_policy: {
                WebActivityJS.startWebActivity(VipActivity.this,RequestUrl.getInstance().yinShiZhengChe()+"&target=a_cjlp" + "&channel=" + UmengAnalyticsHelper.getChannel2());
                break;
            }

            //选择一个月
            case R.id.vipOneM:{
                // Each plan case shows the original price in money and in the buy button text, and
                // the discounted price in activeMoney, all rounded to two decimals.
                if (VipEntity.getInstance().getPackageMemu() != null) {
                    Float moneys = (float) Math.round(VipEntity.getInstance().getPackageMemu().get(0).getOriginal_price()*100)/100;
                    money.setText(moneys+ getString(R.string.Yuan));//money
                    vipSure.setText(getString(R.string.confirm_agreement_buy,moneys.toString()));
                    activeMoney.setText(( (float) Math.round(VipEntity.getInstance().getPackageMemu().get(0).getOriginal_price() * discount*100)/100 )+ getString(R.string.Yuan));
                }
                // Only the chosen plan gets the highlighted background; the other three get the
                // plain one.
                vipOneM.setBackgroundResource(R.drawable.moneytimebackground);//vip,OneM
                vipThreeM.setBackgroundResource(R.drawable.nomoneytimebackground);//vip,ThreeM
                vipOneY.setBackgroundResource(R.drawable.nomoneytimebackground);//vip,OneY
                vipForever.setBackgroundResource(R.drawable.nomoneytimebackground);//vip,Forever
                VipType = 0;
                // nowPrice takes the discounted price, so paying uses the promotion price even
                // though the buy button text shows the original one.
                nowPrice = ( (float) Math.round(VipEntity.getInstance().getPackageMemu().get(0).getOriginal_price() * discount*100)/100 );


                break;
            }
            case R.id.vipThreeM:{
                if (VipEntity.getInstance().getPackageMemu() != null) {
                    Float moneys = (float) Math.round(VipEntity.getInstance().getPackageMemu().get(1).getOriginal_price()*100)/100;
                    money.setText(moneys+ getString(R.string.Yuan));
                    vipSure.setText(getString(R.string.confirm_agreement_buy,moneys.toString()));
                    activeMoney.setText(( (float) Math.round(VipEntity.getInstance().getPackageMemu().get(1).getOriginal_price() * discount*100)/100 )+ getString(R.string.Yuan));
                }
                vipOneM.setBackgroundResource(R.drawable.nomoneytimebackground);
                vipThreeM.setBackgroundResource(R.drawable.moneytimebackground);
                vipOneY.setBackgroundResource(R.drawable.nomoneytimebackground);
                vipForever.setBackgroundResource(R.drawable.nomoneytimebackground);
                VipType = 1;
                nowPrice = ( (float) Math.round(VipEntity.getInstance().getPackageMemu().get(1).getOriginal_price() * discount*100)/100);
                break;
            }
            case R.id.vipOneY:{
                if (VipEntity.getInstance().getPackageMemu() != null) {
                    Float moneys = (float) Math.round(VipEntity.getInstance().getPackageMemu().get(2).getOriginal_price()*100)/100;
                    money.setText(moneys+ getString(R.string.Yuan));
                    vipSure.setText(getString(R.string.confirm_agreement_buy,moneys.toString()));
                    activeMoney.setText(( (float) Math.round(VipEntity.getInstance().getPackageMemu().get(2).getOriginal_price() * discount*100)/100 )+ getString(R.string.Yuan));
                }
                vipOneM.setBackgroundResource(R.drawable.nomoneytimebackground);
                vipThreeM.setBackgroundResource(R.drawable.nomoneytimebackground);
                vipOneY.setBackgroundResource(R.drawable.moneytimebackground);
                vipForever.setBackgroundResource(R.drawable.nomoneytimebackground);
                VipType = 2;
                nowPrice = ( (float) Math.round(VipEntity.getInstance().getPackageMemu().get(2).getOriginal_price() * discount*100)/100 );
                Log.e("OneY",""+nowPrice);

                break;
            }
            case R.id.vipForever:{
                if (VipEntity.getInstance().getPackageMemu() != null) {
                    Float moneys = (float) Math.round(VipEntity.getInstance().getPackageMemu().get(3).getOriginal_price()*100)/100;
                    money.setText(moneys+ getString(R.string.Yuan));
                    vipSure.setText(getString(R.string.confirm_agreement_buy,moneys.toString()));
                    activeMoney.setText(( (float) Math.round(VipEntity.getInstance().getPackageMemu().get(3).getOriginal_price() * discount*100)/100 )+ getString(R.string.Yuan));
                }
                vipOneM.setBackgroundResource(R.drawable.nomoneytimebackground);
                vipThreeM.setBackgroundResource(R.drawable.nomoneytimebackground);
                vipOneY.setBackgroundResource(R.drawable.nomoneytimebackground);
                vipForever.setBackgroundResource(R.drawable.moneytimebackground);
                VipType = 3;
                if (VipEntity.getInstance().getPackageMemu() != null) {
                    nowPrice = ( (float) Math.round(VipEntity.getInstance().getPackageMemu().get(3).getOriginal_price() * discount*100)/100 );
                    Log.e("vipForever",""+nowPrice);
                }
                break;
            }
            // Buying is blocked with a toast when the stored VIP data says the member is valid and
            // permanent ("1" for both valid and is_v); without a saved user id it opens sign-up
            // instead; otherwise it opens payment.
            case R.id.vipSure:{
                //跳转到支付
                if (VipDataEntity.getInstance().isResult()
                        &&!TextUtils.isEmpty(VipDataEntity.getInstance().getData().getValid())
                        && "1".equals(VipDataEntity.getInstance().getData().getValid()) && "1".equals(VipDataEntity.getInstance().getData().getIs_v()) ){
                    ToastHelper.s(getString(R.string.permanent_vip));
                }else if(StringUtil.isNull(PreferencesHepler.getInstance().getId())){
                    ToastHelper.s(getString(R.string.login_hint_please_login));
                    startActivity(new Intent(VipActivity.this,SignUpActivity.class));
                }else{
                    // PayActivity gets the plan index under "VipType" and the float price under
                    // "price".
                    Intent intent = new Intent(VipActivity.this,PayActivity.class);
                    intent.putExtra("VipType",VipType);
                    intent.putExtra("price",nowPrice);
                    startActivity(intent);
                }
                break;
            }
        }
    }


    /**
     * Runs on the main thread when a PayEntity event is posted; only a valid value of "1" changes
     * the screen, and it then shows permanent or renewable status from the "VIPData" preferences.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(PayEntity checkWechatPayBean) {
        SharedPreferences preferences = getSharedPreferences("VIPData", Context.MODE_PRIVATE);
        if ("1".equals(checkWechatPayBean.getValid())) {
            Log.e("vipImage", "2");//vip
            VipAction = 1;
            if (preferences != null && "1".equals(preferences.getString("is_v", ""))) {
                text3.setText(getString(R.string.permanent));
                vipSure.setText(getString(R.string.permanent_vip));
            }else {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // end_time holds seconds, so it is multiplied by 1000 to get the milliseconds the
                // formatter expects; a value that is not a number makes Long.valueOf throw.
                String d = sdf.format(Long.valueOf(Long.valueOf(VipDataEntity.getInstance().getData().getEnd_time())* 1000L));
                text3.setText(d + getString(R.string.Expired));
                text3.setVisibility(View.VISIBLE);
                vipSure.setText(getString(R.string.RenewalImmediately));
                text3.setTextColor(Color.parseColor("#fcce71"));
            }
        }
    }

    /**
     * Shows the membership state saved in the "VIPData" preferences: permanent members get a
     * permanent label, others get their expiry date and a renewal button.
     */
    @Override
    public void initView() {
        super.initView();
        SharedPreferences preferences = getSharedPreferences("VIPData", Context.MODE_PRIVATE);
        if (preferences != null){
            String end_time = preferences.getString("end_time", "");//截止时间
            String mValid = preferences.getString("valid", "");//是否生效
            String is_v = preferences.getString("is_v", "");//是否永久
            boolean b = preferences.getBoolean("result", false);//是否成功
            // Only a stored successful result whose valid flag is "1" goes past this point;
            // otherwise the labels keep their layout defaults.
            if (!b || !"1".equals(mValid)) return;

            if ("1".equals(mValid)) {
                text3.setVisibility(View.VISIBLE);
                VipAction = 1;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // The date is formatted before is_v is checked, so end_time must hold numeric
                // seconds even for a permanent member.
                String d = sdf.format(Long.valueOf(Long.valueOf(end_time)* 1000L));
                if ("1".equals(is_v)) {
                    text3.setText(getString(R.string.permanent));
                    vipSure.setText(getString(R.string.permanent_vip));
                }else if ("0".equals(is_v)){
                    text3.setText(d + getString(R.string.Expired));
                    vipSure.setText(getString(R.string.RenewalImmediately));
                }text3.setVisibility(View.VISIBLE);
            }else if ("0".equals(mValid)) {
                text3.setVisibility(View.VISIBLE);
                VipAction = 2;
                text3.setText(R.string.isWeeked);
                text3.setVisibility(View.VISIBLE);
                text3.setTextColor(Color.parseColor("#9a9a9a"));//过期之后颜色样式文字
                vipSure.setText(getString(R.string.RenewalImmediately));
            }
        }


    }

}
