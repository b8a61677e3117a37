/*
 * Requests one CSJ native express ad for the unit mAdCodeId and reports the result through the
 * base loader's message helpers. An SDK error or an empty list becomes a "no ad" message.
 * Otherwise the first ad is sent as a success.
 */
package com.briretra.advert.loader

import android.content.Context
import android.os.Handler
import android.util.Log

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.briretra.advert.base.BaseAdLoader
import com.briretra.advert.util.PxUtil

class CsjAdLoader(handler: Handler, val mAdCodeId: String) : BaseAdLoader(handler) {
    override fun loadNativeAd(context: Context?) {
        // A null context ends the call without sending any message, so a waiting handler gets
        // neither success nor failure.
        if (context == null) return
        val ttan = TTAdSdk.getAdManager().createAdNative(context)
        PxUtil.getScreenWidth(context)
        // The accepted express view size is fixed at 360 by 130, and one ad is requested in
        // preload mode.
        val adSlot = AdSlot.Builder()
                .setCodeId(mAdCodeId)// ad unit id
                .setSupportDeepLink(true)
                .setAdCount(1) //requestNativeAdNum
                .setExpressViewAcceptedSize(360f, 130f)
                .setAdLoadType(TTAdLoadType.PRELOAD)
        ttan.loadNativeExpressAd(adSlot.build(), object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, msg: String) {
                Log.e("AdManager", "csj.onError，adTypeId=$mAdCodeId,code=$code,msg=$msg")
                sendLoadNoAdMsg()
            }

            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>) {
                Log.e("AdManager", "csj.onNativeExpressAdLoad====")
                if (ads.isNotEmpty()) {
                    // Only the first ad is used; because the count is set to 1, the list should
                    // normally hold at most one.
                    val mTTAd: TTNativeExpressAd = ads[0]
                    sendLoadSuccessMsg(mTTAd)
                } else {
                    sendLoadNoAdMsg()
                }
            }
        })
    }
}
