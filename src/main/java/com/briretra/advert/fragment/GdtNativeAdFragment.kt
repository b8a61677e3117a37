/*
 * Shows a single GDT native ad inside a fragment once the base class calls loadData. The caller
 * first hands over the ad data and a recommend flag with setNativeAdData. initAdLayout then fills
 * the text and image views, binds the ad to the root container, and switches between a MediaView
 * for video ads and an ImageView for other ads. The close button reports to the base listener, and
 * onDestroy releases the ad data.
 */
package com.briretra.advert.fragment

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.briretra.advert.R
import com.briretra.advert.base.BaseAdFragment
import com.briretra.advert.util.MyImageLoader
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.MediaView
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADMediaListener
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError

/**
 * 广点通信息流广告
 */
class GdtNativeAdFragment : BaseAdFragment() {
    /**
     * This stays null until setNativeAdData runs; every use goes through a safe call, so a missing
     * ad leaves the views blank rather than crashing.
     */
    private var mAdData: NativeUnifiedADData? = null
    private var isRecommend = false
    override fun getCreateView() = R.layout.fragment_native_ad_gdt

    /**
     * Call this before loadData runs, because initAdLayout reads both fields only once.
     */
    fun setNativeAdData(adData: NativeUnifiedADData, isRecommend: Boolean) {
        mAdData = adData
        this.isRecommend = isRecommend
    }

    override fun loadData() {
        super.loadData()
        initAdLayout()
    }

    private fun initAdLayout() {
        // The whole layout step is skipped when the fragment has no activity, while requireView
        // throws if the view has not been created yet.
        this.activity?.let {
            // The recommend flag only toggles this badge view; it does not change how the ad is
            // bound.
            requireView().findViewById<View>(R.id.mReferralsView).visibility = if (isRecommend) View.VISIBLE else View.GONE
            MyImageLoader.loadImageNormal(
                    it, mAdData?.imgUrl, requireView().findViewById(R.id.mAdPicView))
            requireView().findViewById<TextView>(R.id.mAdTitle).text = mAdData?.title
            requireView().findViewById<TextView>(R.id.mAdContent).text = mAdData?.desc
            requireView().findViewById<ImageView>(R.id.mAdLogo).visibility = View.GONE
            // Only mChildLayout is registered as clickable, so taps elsewhere in mRootContainer
            // are not passed to the SDK as ad clicks.
            val clickableViews: MutableList<View> = ArrayList()
            val viewById = requireView().findViewById<RelativeLayout>(R.id.mChildLayout)
            clickableViews.add(viewById)
            // The null argument passes no layout params for the SDK's own overlay views.
            mAdData?.bindAdToView(it,
                    requireView().findViewById(R.id.mRootContainer),
                    null, clickableViews)
            // 2: video ad pattern
            if (mAdData?.adPatternType == 2) {
                requireView().findViewById<MediaView>(R.id.mMediaView).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.mAdPicView).visibility = View.GONE
                // The video starts muted; auto-play policy 0 is passed to the SDK as it stands.
                mAdData?.bindMediaView(requireView().findViewById(R.id.mMediaView),
                        VideoOption.Builder()
                                .setAutoPlayMuted(true)
                                .setAutoPlayPolicy(0)
                                .build(), object : NativeADMediaListener {
                    override fun onVideoInit() {
                        Log.d(TAG, "onVideoInit: ")
                    }

                    override fun onVideoLoading() {
                        Log.d(TAG, "onVideoLoading: ")
                    }

                    override fun onVideoReady() {
                        Log.d(TAG, "onVideoReady: ")
                    }

                    override fun onVideoLoaded(videoDuration: Int) {
                        Log.d(TAG, "onVideoLoaded: ")
                    }

                    override fun onVideoStart() {
                        Log.e("AD_DEMO", "onVideoStart:")
                    }

                    override fun onVideoPause() {
                        Log.e("AD_DEMO", "onVideoPause:")
                    }

                    override fun onVideoResume() {
                        Log.e("AD_DEMO", "onVideoResume:")
                    }

                    override fun onVideoCompleted() {
                        Log.e("AD_DEMO", "onVideoCompleted:")
                    }

                    override fun onVideoError(error: AdError) {
                        Log.e("AD_DEMO", "onVideoError:")
                    }

                    override fun onVideoStop() {
                        Log.e("AD_DEMO", "onVideoStop")
                    }

                    override fun onVideoClicked() {
                        Log.e("AD_DEMO", "onVideoClicked")
                    }
                })
            } else {
                // For non-video ads the picture loaded earlier stays as the visible creative.
                requireView().findViewById<MediaView>(R.id.mMediaView).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.mAdPicView).visibility = View.VISIBLE
            }
            // Every exposure, click, error and status callback is left empty, so the fragment does
            // not react to these events.
            mAdData?.setNativeAdEventListener(object : NativeADEventListener {
                override fun onADExposed() {
                }

                override fun onADClicked() {
                }

                override fun onADError(error: AdError) {
                }

                override fun onADStatusChanged() {
                }
            })
            // Closing only notifies mListener; removing the fragment is left to whoever receives
            // the callback.
            requireView().findViewById<ImageView>(R.id.mAdClose).setOnClickListener {
                mListener?.onAdClose()
            }
        }
    }

    /**
     * The ad data is destroyed before super.onDestroy, so the SDK releases its bindings while the
     * fragment is still being torn down.
     */
    override fun onDestroy() {
        mAdData?.destroy()
        Log.e("AD_DEMO", "销毁。。")
        super.onDestroy()
    }
}
