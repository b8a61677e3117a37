package com.oblavia.wxapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.oblavia.data.pay.IPayment;
import com.oblavia.data.pay.PaymentEntity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat payment: hands the server's prepay order to the WeChat client. The client answers in
 * WXPayEntryActivity, which posts WxPayEvent on success; failures to start the payment are
 * reported here through the callback.
 */
public class WxPayment implements IPayment {

    /**
     * The app id WXPayEntryActivity registers with.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private final String tag = this.getClass().getSimpleName();
    private IWXAPI api;
    private IPayment.Callback callback;

    public WxPayment(Context context) {
        api = WXAPIFactory.createWXAPI(context, APP_ID);
    }

    @Override
    public Callback getCallback() {
        return callback;
    }

    @Override
    public void executePayment(PaymentEntity entity, Callback callback) {
        this.callback = callback;
        if (!isAvailable()) {
            if (callback != null) {
                callback.fail("未安装微信");
            }
            return;
        }

        PaymentEntity.WxPayBean order = entity.getData().getWxpay();
        PayReq req = new PayReq();
        req.appId = order.getAppid();
        req.partnerId = order.getPartnerid();
        req.prepayId = order.getPrepayid();
        req.packageValue = order.getPackageValue();
        req.nonceStr = order.getNoncestr();
        req.timeStamp = order.getTimestamp();
        req.sign = order.getSign();

        api.registerApp(APP_ID);
        // sendReq returns false when the request is invalid or cannot be handed to WeChat.
        if (!api.sendReq(req)) {
            Log.d(tag, "微信支付请求发送失败");
            if (callback != null) {
                callback.fail("支付失败");
            }
        }
    }

    /**
     * True when the WeChat client is installed.
     */
    @Override
    public boolean isAvailable() {
        return api.isWXAppInstalled();
    }

    /**
     * WeChat delivers the result to WXPayEntryActivity, not here.
     */
    @Override
    public void handleIntent(Intent intent) {

    }
}
