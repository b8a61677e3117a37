/*
 * Logs the result of TTAdSdk initialization, either success or the failure message without its
 * code.
 */
package com.briretra.advert.util

import android.util.Log

import com.bytedance.sdk.openadsdk.TTAdSdk

class TTAdSdkInitCallback internal constructor() : TTAdSdk.Callback {
    override fun success() {
        Log.e("TTAdInit", "穿山甲广告初始化成功")
    }

    override fun fail(code: Int, msg: String?) {
        Log.e("TTAdInit", "穿山甲广告初始化失败：$msg")
    }
}
