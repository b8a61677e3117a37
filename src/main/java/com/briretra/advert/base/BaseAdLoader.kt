/*
 * Base for source loaders: subclasses load an ad and report to the manager's Handler as message
 * 1001 carrying the ad, or 1002 when there is none; a null ad is sent as 1002.
 */
package com.briretra.advert.base

import android.content.Context
import android.os.Handler
import android.os.Message

abstract class BaseAdLoader(var mHandler: Handler) {

    protected fun sendLoadSuccessMsg(any: Any?){
        if (null == any) {
            sendLoadNoAdMsg()
        } else {
            val msg = Message.obtain()
            msg.what = 1001 // 广告加载成功
            msg.obj = any
            mHandler.sendMessage(msg)
        }
    }

    protected fun sendLoadNoAdMsg(){
        val msg = Message.obtain()
        msg.what = 1002 // 没有广告
        mHandler.sendMessage(msg)
    }

    abstract fun loadNativeAd(context: Context?);

}
