/*
 * Sets up two ad SDKs at app start: one entry delegates to TTAdSdkInit, and the other configures
 * GDT global settings before it initializes and starts the GDT SDK.
 */
package com.briretra.advert

import android.content.Context
import android.util.Log
import com.briretra.advert.util.TTAdSdkInit
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.managers.setting.GlobalSetting

object FeimoAds {

    /**
     * 初始化穿山甲广告sdk
     */
    @JvmStatic
    fun initTTAdSdk(context: Context, appId: String, appName: String) {
        TTAdSdkInit().initTTAdSdk(context, appId, appName)
    }

    /**
     * 初始化广点通广告SDK
     */
    @JvmStatic
    fun initGdtAd(context: Context, appId: String) {
        // These global settings come before initWithoutStart so they are in place when the SDK
        // starts; each privacy key mapped to false marks that field as not to be read.
        GlobalSetting.setEnableCollectAppInstallStatus(false)
        // 不允许读取的隐私信息
        val field = HashMap<String, Boolean>()
        field["cell_id"] = false
        field["mac_address"] = false
        field["android_id"] = false
        field["device_id"] = false
        field["oaid"] = false
        GlobalSetting.setAgreeReadPrivacyInfo(field)

        //优化转化数据
        val convObj = HashMap<String, Boolean>()
        convObj["hieib"] = false
        GlobalSetting.setConvOptimizeInfo(convObj)

        GDTAdSdk.initWithoutStart(context, appId)
        // Start reports back through this listener, but both outcomes are only logged, so the
        // caller gets no result either way.
        GDTAdSdk.start(object : GDTAdSdk.OnStartListener {
            override fun onStartSuccess() {
                Log.e("lxf", "GDT init success")
            }

            override fun onStartFailed(e: Exception?) {
                Log.e("lxf", "GDT init failed:" + e?.message)
            }
        })
    }

}
