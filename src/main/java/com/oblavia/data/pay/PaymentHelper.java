/*
 * Maps an integer payment type to a new IPayment for Alipay, WeChat or QQ, each built from the
 * given context; callers pick a TYPE_ constant, then call executePayment on the returned object.
 */
package com.oblavia.data.pay;

import android.content.Context;

import com.oblavia.data.pay.ali.AliPayment;
import com.oblavia.data.pay.qq.TencentPayment;
import com.oblavia.wxapi.WxPayment;

public class PaymentHelper {
    /**
     *  支付宝支付
     */
    public static final int TYPE_ALI = 1;
    /**
     *  微信支付
     */
    public static final int TYPE_WECHAT = 2;
    /**
     *  QQ（财付通）支付
     */
    public static final int TYPE_TENCENT = 3;


    public static IPayment createPayment(Context context, int type) {
        switch (type) {
            case TYPE_ALI:
                return new AliPayment(context);
            case TYPE_WECHAT:
                return new WxPayment(context);
            case TYPE_TENCENT:
                return new TencentPayment(context);
            // Any other type value yields null, so callers must check the result before use.
            default:
                return null;
        }
    }
}
