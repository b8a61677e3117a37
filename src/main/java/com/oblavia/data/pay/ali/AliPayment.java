/*
 * Runs an Alipay order through the Alipay SDK's PayTask and reports the outcome through an
 * IPayment.Callback. executePayment stores the callback, checks the order string and the Activity,
 * then calls payV2 on a new thread; the result map is posted to mHandler, which parses it with
 * PayResult and calls success or fail. The callback field is shared by both steps, so a later
 * executePayment redirects the result of any payment still in progress. handleIntent does nothing
 * and isAvailable always returns true.
 */
package com.oblavia.data.pay.ali;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.oblavia.data.pay.IPayment;
import com.oblavia.data.pay.PaymentEntity;

import java.util.Map;

public class AliPayment implements IPayment {

    private final String tag = this.getClass().getSimpleName();
    private IPayment.Callback callback;
    private Activity context;
    private final int SDK_PAY_FLAG = 1;

    /**
     * Built with the no-argument constructor, so messages run on the Looper of the thread that
     * creates this AliPayment, which is where the callback fires. Any exception while parsing the
     * result or inside the callback is caught and only printed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    try {
                        @SuppressWarnings("unchecked")
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        /**
                         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        payResult.getResult();
                        // Among failures only 6001 is told apart, reported as a cancellation;
                        // every other status that is not 9000 gets the generic failure text.
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            callback.success();
                            Log.d(tag, "支付成功");
                        } else {
                            // 判断resultStatus 为非"9000"则代表可能支付失败
                            if (resultStatus.equals("6001")) {
                                callback.fail("取消支付");
                            } else {
                                callback.fail("支付失败");
                            }
                            Log.d(tag, "支付失败" + resultStatus);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                }
                default:
                    break;
            }
        }
    };

    public AliPayment(Context context){
        try {
            // A context that is not an Activity throws ClassCastException here, which is caught;
            // context stays null and executePayment then fails with the generic failure message.
            this.context = (Activity) context;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public Callback getCallback() {
        return callback;
    }

    @Override
    public void executePayment(final PaymentEntity entity, Callback callback) {
        // Stored before any check, so getCallback returns this callback even when the call fails
        // early.
        this.callback = callback;
        if (entity == null || entity.getData().getAlipay() == null) {
            if (callback != null) {
                callback.fail("获取订单失败");
            }
            return;
        }
        if (context == null) {
            if (callback != null) {
                callback.fail("支付失败");
            }
            return;
        }

        Log.i(tag, "alipay-->" + entity.getData().getAlipay());

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(context);
                // Runs on the new thread; the result map reaches the handler as msg.obj tagged
                // with SDK_PAY_FLAG.
                Map<String, String> result = alipay.payV2(entity.getData().getAlipay(), true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void handleIntent(Intent intent) {

    }
}
