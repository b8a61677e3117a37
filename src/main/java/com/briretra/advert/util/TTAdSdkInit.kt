/*
 * Starts the ad SDK with a configuration that sets only the app id and the app name, and passes a
 * new TTAdSdkInitCallback.
 */
package com.briretra.advert.util

import android.content.Context

import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk

/**
 * 穿山甲广告SDK初始化
 */
class TTAdSdkInit {

    fun initTTAdSdk(context: Context, appId: String, appName: String) {
        TTAdSdk.init(context, buildConfig(appId, appName), TTAdSdkInitCallback())
    }

    private fun buildConfig(appId: String, appName: String): TTAdConfig {
        return TTAdConfig.Builder()
                .appId(appId)
                .appName(appName)
                .build()
    }
}
