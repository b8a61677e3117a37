/*
 * Base for ad fragments, holding the close listener that NativeAdManager sets to hide the
 * container.
 */
package com.briretra.advert.base

abstract class BaseAdFragment : LibBaseFragment() {

    var mListener:AdCloseListener ?= null

    fun setAdCloseListener(listener:AdCloseListener){
        mListener = listener
    }

    interface AdCloseListener{
        fun onAdClose()
    }

}
