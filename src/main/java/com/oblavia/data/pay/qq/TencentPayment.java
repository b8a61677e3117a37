package com.oblavia.data.pay.qq;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.oblavia.data.pay.IPayment;
import com.oblavia.data.pay.PaymentEntity;

/**
 * QQ wallet payment. Paying needs the QQ client's pay interface, which this build does not carry,
 * so every order is reported back as failed and nothing is charged.
 */
public class TencentPayment implements IPayment {

    private final String tag = this.getClass().getSimpleName();
    private IPayment.Callback callback;

    public TencentPayment(Context context) {
    }

    @Override
    public Callback getCallback() {
        return callback;
    }

    @Override
    public void executePayment(PaymentEntity entity, Callback callback) {
        this.callback = callback;
        if (callback == null) {
            return;
        }
        Log.d(tag, "QQ支付不可用");
        callback.fail("暂不支持QQ支付");
    }

    /**
     * Always false: there is no QQ pay interface to hand the order to.
     */
    @Override
    public boolean isAvailable() {
        return false;
    }

    /**
     * No result ever comes back by Intent.
     */
    @Override
    public void handleIntent(Intent intent) {

    }
}
