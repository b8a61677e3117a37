/*
 * Shows one template feed ad that was loaded elsewhere and passed in through setNativeAdData. When
 * loadData runs, initAdLayout wires the close button and mReferralsView, registers the render
 * listener and then starts render(). The rendered view is put into the container only from
 * onRenderSuccess. onDestroy releases the ad.
 */
package com.briretra.advert.fragment

import android.util.Log
import android.view.View
import android.view.ViewGroup

import com.briretra.advert.R
import com.briretra.advert.base.BaseAdFragment
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

/**
 * 穿山甲模板信息流广告
 */
class CsjNativeAdFragment : BaseAdFragment() {
    private var mTTAd: TTNativeExpressAd? = null
    private var isRecommend = false
    override fun getCreateView() = R.layout.fragment_native_ad_csj

    /**
     * Call this before loadData runs; otherwise there is nothing to render.
     */
    fun setNativeAdData(ad: TTNativeExpressAd, isRecommend: Boolean) {
        mTTAd = ad
        this.isRecommend = isRecommend
    }

    override fun loadData() {
        super.loadData()
        initAdLayout()
    }

    private fun initAdLayout() {
        // Nothing is set up while the view hierarchy does not exist yet.
        val root = contentView ?: return
        // mReferralsView is shown only when the ad was passed in with isRecommend true.
        root.findViewById<View>(R.id.mReferralsView)?.visibility = if (isRecommend) View.VISIBLE else View.GONE
        root.findViewById<View>(R.id.mAdClose)?.setOnClickListener {
            mListener?.onAdClose()
        }
        // The express view exists only after render succeeds; it is then put into the container.
        mTTAd?.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View?, type: Int) {
                Log.d(TAG, "onAdClicked: ")
            }

            override fun onAdShow(view: View?, type: Int) {
                Log.d(TAG, "onAdShow: ")
            }

            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                Log.e(TAG, "onRenderFail: code=$code,msg=$msg")
                // Nothing to show: the slot is closed like a tap on the close button.
                mListener?.onAdClose()
            }

            override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                val container = contentView?.findViewById<ViewGroup>(R.id.mExpressContainer) ?: return
                val adView = mTTAd?.expressAdView ?: return
                // Cleared first, so a second successful render replaces the old ad view instead of
                // adding a new one beside it.
                container.removeAllViews()
                container.addView(adView)
            }
        })
        // Called after the listener is set, so the listener is in place before rendering begins.
        mTTAd?.render()
    }

    override fun onDestroy() {
        // The ad is released before the base class tears down.
        mTTAd?.destroy()
        super.onDestroy()
    }
}
