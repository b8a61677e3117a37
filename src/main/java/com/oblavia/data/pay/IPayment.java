package com.oblavia.data.pay;

import android.content.Intent;

/**
 * 统一接入支付sdk，对支付回调进行统一回调
 */

public interface IPayment {
    /**
     * 获取支付回调接口
     */
    Callback getCallback();

    /**
     * 执行支付action
     *
     * @param entity   支付的数据实体
     * @param callback 支付接口调用方（即客户端）发起支付的回调
     */
    void executePayment(PaymentEntity entity, Callback callback);

    /**
     * 是否支持该支付
     *
     * @return true 支持，false 不支持
     */
    boolean isAvailable();

    /**
     * Lets an implementation take a result that arrives by Intent; AliPayment's version does
     * nothing.
     */
    void handleIntent(Intent intent);

    interface Callback {
        /**
         * 支付成功返回
         */
        void success();

        /**
         * 支付失败返回
         */
        void fail(String result);
    }
}
