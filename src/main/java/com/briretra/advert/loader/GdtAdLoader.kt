/*
 * Requests one self-rendered feed ad for the position mPosId. The outcome is reported through the
 * base loader's success and no-ad messages.
 */
package com.briretra.advert.loader

import android.content.Context
import android.os.Handler
import android.util.Log

import com.briretra.advert.base.BaseAdLoader
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError

/**
 * 广点通自渲染信息流广告加载
 */
class GdtAdLoader(handler: Handler, val mPosId: String) : BaseAdLoader(handler) {
    override fun loadNativeAd(context: Context?) {
        // Without a context no request is made, and neither message is sent.
        if (context == null) return
        val nativeUnifiedAD = NativeUnifiedAD(context, mPosId, object : NativeADUnifiedListener {
            override fun onADLoaded(ads: List<NativeUnifiedADData>?) {
                Log.e("AdManager", "gdt.onADLoaded====")
                // Only the first ad is used; an empty list is reported as no ad.
                if (!ads.isNullOrEmpty()) {
                    // The list is known to be non-empty here, so ads[0] exists.
                    sendLoadSuccessMsg(ads[0])
                } else {
                    sendLoadNoAdMsg()
                }
            }

            override fun onNoAD(error: AdError?) {
                Log.e("AdManager", "gdt.onNoAD，posId=$mPosId,code=${error?.errorCode},msg=${error?.errorMsg}")
                sendLoadNoAdMsg()
            }
        })
        // Asks the SDK for a single ad; the listener above reports the result.
        nativeUnifiedAD.loadData(1)
    }
}
