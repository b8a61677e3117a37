/*
 * Builds one shared Retrofit client and CJLPService, then fetches a member's VIP record and
 * spreads the result. On a non-empty response the entity is stored as JSON through
 * PreferencesHepler, posted on the default EventBus, and copied field by field into the VIPData
 * preferences. The client and service are static, so every instance uses the same pair.
 */
package com.oblavia.hunger.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.GsonBuilder;
import com.oblavia.data.preferences.PreferencesHepler;
import com.oblavia.data.restapi.RequestParams;
import com.oblavia.data.restapi.RequestUrl;
import com.oblavia.framework.AppManager;
import com.oblavia.framework.entity.JSONHelper;
import com.oblavia.hunger.data.entity.VipDataEntity;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {
    private static Retrofit retrofit;
    private static CJLPService cjlp;
    private static RetrofitHelper retrofitHelper;

    //单例
    public static RetrofitHelper getInstance() {
        if (retrofitHelper == null) {
            synchronized (RetrofitHelper.class) {
                if (retrofitHelper == null) {
                    retrofitHelper = new RetrofitHelper();
                }
            }
        }
        return retrofitHelper;
    }
    /**
     * The constructor is public, but init only builds what is still null, so a second instance
     * reuses the existing client and service.
     */
    public RetrofitHelper() {
        init();
    }
    public void initRetrofit() {
        retrofit = new Retrofit.Builder()
                .baseUrl(RequestUrl.getInstance().BaseSYSJ)
                .addConverterFactory(GsonConverterFactory.create(
                        new GsonBuilder()
                                .create()))
                .build();
    }
    /**
     * This needs retrofit to be built first, because calling create on a null retrofit would
     * throw; that is why init runs initRetrofit before this.
     */
    public void initService() {
        cjlp = retrofit.create(CJLPService.class);
    }
    private void init() {
        if (retrofit == null) {
            initRetrofit();
        }
        if (cjlp == null) {
            initService();
        }
    }
    //查询用户会员vip信息
    public void getMemberVIPInfo(String member_id) {
        Map<String, Object> map = RequestParams.getInstance().getMember_id(member_id);
        // enqueue runs the request asynchronously, so this method returns before any result is
        // stored.
        Call<VipDataEntity> call = cjlp.getMemberVIPInfo(map);
        call.enqueue(new Callback<VipDataEntity>() {
            @Override
            public void onResponse(Call<VipDataEntity> call, Response<VipDataEntity> response) {
                // An empty body, such as one from a failed HTTP status, leaves all stored data
                // untouched.
                if (response.body() == null) {
                    return;
                }
                // The order is fixed: the JSON text is saved first, then subscribers are told,
                // then the fields are written to VIPData.
                PreferencesHepler.getInstance().saveMemberInfo(JSONHelper.to(response.body()));
                EventBus.getDefault().post(response.body());
                saveVipData(response.body());
            }

            // Network failures are dropped silently, and nothing is stored or posted.
            @Override
            public void onFailure(Call<VipDataEntity> call, Throwable t) {

            }
        });
    }
    //保存vip信息
    private void saveVipData(VipDataEntity entity){
        try {
            // Any exception here, for example from getData() returning null, is caught and
            // printed, so the keys put so far are never committed.
            SharedPreferences sp = AppManager.getInstance().getContext().getSharedPreferences("VIPData", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("result", entity.isResult());
            editor.putString("member_id", entity.getData().getMember_id());
            editor.putString("level", entity.getData().getLevel());
            editor.putString("end_time", entity.getData().getEnd_time());
            editor.putString("valid", entity.getData().getValid());
            editor.putString("is_mg", entity.getData().getIs_mg());
            editor.putString("is_v", entity.getData().getIs_v());
            // commit writes to storage synchronously on the calling thread, unlike apply.
            editor.commit();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
