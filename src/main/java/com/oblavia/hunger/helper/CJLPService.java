/*
 * Retrofit interface for the account, SMS code, phone binding, VIP, payment, avatar and version
 * endpoints. Retrofit generates the implementation, and each method returns a Call that the caller
 * executes or enqueues and that is parsed into the named entity type.
 */
package com.oblavia.hunger.helper;

import com.oblavia.data.pay.PaymentEntity;
import com.oblavia.hunger.data.entity.AvatarEntity;
import com.oblavia.hunger.data.entity.MsgCodeEntity;
import com.oblavia.hunger.data.entity.PayTypeEntity;
import com.oblavia.hunger.data.entity.UpdateAvatarEntity;
import com.oblavia.hunger.data.entity.UserEntity;
import com.oblavia.hunger.data.entity.VersionEntity;
import com.oblavia.hunger.data.entity.VipActiveEntity;
import com.oblavia.hunger.data.entity.VipDataEntity;
import com.oblavia.hunger.data.entity.VipEntity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface CJLPService {
    /**
     * GET methods send the map as query parameters. A leading slash makes each path relative to
     * the host root, so any path in the base URL is discarded.
     */
    @GET("/Sysj211/Message/verifyCode")
    Call<UserEntity> verifyPhoneNum(@QueryMap Map<String, Object> params);

    /**
     * FormUrlEncoded POST methods send the map as form fields in the request body.
     */
    @FormUrlEncoded
    @POST("/Cjlp100/CjlpMember/login")
    Call<UserEntity> login(@FieldMap Map<String, Object> params);


    @FormUrlEncoded
    @POST("/Sysj211/Message/getMsgCode")
    Call<MsgCodeEntity> getMsgCode(@FieldMap Map<String, Object> params);

    /**
     * Same path as verifyPhoneNum; only the type the response is parsed into differs.
     */
    @GET("/Sysj211/Message/verifyCode")
    Call<MsgCodeEntity> verifyCode(@QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/Sysj211/Message/bindPhone")
    Call<MsgCodeEntity> bindPhone(@FieldMap Map<String, Object> params);

    @GET("/Cjlp100/VIP/getVIPRechargeInfo")
    Call<VipEntity> getVIPRechargeInfo(@QueryMap Map<String, Object> params);

    @GET("/home/index/updateVersion")
    Call<VersionEntity> updateVersion(@QueryMap Map<String, Object> params);


    @GET("/home/sys/SysAvatar")
    Call<AvatarEntity> getAvatar(@QueryMap Map<String, Object> params);

    /**
     * 更新用户信息
     */
    @FormUrlEncoded
    @POST("/Cjlp100/UserProfile/finishMemberInfo")
    Call<UserEntity> updateUserData(@FieldMap Map<String, Object> params);

    @GET("/Cjlp100/VIP/getMemberVIPInfo")
    Call<VipDataEntity> getMemberVIPInfo(@QueryMap Map<String, Object> params);

    /**
     * Takes no parameters, so the request carries no query string.
     */
    @GET("/Cjlp100/VIP/payRechargeWay")
    Call<PayTypeEntity> payRechargeWay();


    /**
     * 支付
     */
    @FormUrlEncoded
    @POST("/Cjlp100/VIP/payment")
    Call<PaymentEntity> payment(@FieldMap Map<String, Object> params);

    /**
     * 保存头像
     */
    @GET("/Cjlp100/UserProfile/updateAvatar")
    Call<UpdateAvatarEntity> saveAvatar(@QueryMap Map<String, Object> params);

    /**
     * 上传头像
     */
    @FormUrlEncoded
    @POST("/Cjlp100/UserProfile/uploadAvatar")
    Call<UserEntity> uploadAvatar(@FieldMap Map<String, Object> params);

    /**
     * 获取会员特惠信息
     */
    @GET("/Cjlp100/VIP/VIPActivePreferentialInfo?")
    Call<VipActiveEntity> getVipActiveInfo(@QueryMap Map<String, Object> params);
}
