/*
 * Loads one native ad by trying ad sources in a caller-given order until one delivers. Builder
 * fills a single NativeAdManager with the ids, the source order, the container and the
 * FragmentManager, and sets the context last in build(). loadNativeAd starts with the head of
 * mAdSorts. Each source's loader reports back through mHandler as message 1001 (an ad) or 1002
 * (none), and 1002 moves on to the next source. On success the ad is wrapped in a GDT or CSJ
 * fragment, added to the container and passed to the listener.
 */
package com.briretra.advert

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.briretra.advert.base.BaseAdFragment
import com.briretra.advert.base.BaseAdLoader
import com.briretra.advert.fragment.CsjNativeAdFragment
import com.briretra.advert.fragment.GdtNativeAdFragment
import com.briretra.advert.interfase.AdLoadCompletedListener
import com.briretra.advert.loader.CsjAdLoader
import com.briretra.advert.loader.GdtAdLoader
import com.qq.e.ads.nativ.NativeUnifiedADData
import org.greenrobot.eventbus.EventBus

/**
 * 获取在线广告
 */
class NativeAdManager private constructor() {

    private var isRecommend = false// 是否是推荐位置 true：是 false:不是
    private var mContext: Context? = null
    private var mFragmentManager: FragmentManager? = null
    private var mAdContainer: ViewGroup? = null
    /**
     * Queue of source names still to try, consumed from the front; the Builder appends to it and
     * destroy clears it.
     */
    private val mAdSorts: MutableList<String> = ArrayList()
    private var mGdtId: String = ""
    private var mCSJId: String = ""
    private var mHwId: String = ""

    private var mListener: AdLoadCompletedListener? = null
    /**
     * Created along with the manager inside Builder, this Handler binds to that thread's Looper,
     * so results and the step to the next source run there; while mContext is null, before build
     * or after destroy, every message is ignored.
     */
    private val mHandler = Handler(Handler.Callback { msg: Message ->
        if (null != mContext) when (msg.what) {
            1001 -> loadAdSuccess(msg) // 广告加载成功
            1002 -> { // 没有广告
                // Moves on to the next source in order; onAdLoadFail fires once no source is
                // left to try.
                if (mAdSorts.size == 0){
                    mListener?.onAdLoadFail()
                } else {
                    loadAd()
                }
            }
        }
        false
    })

    /**
     * 加载信息流广告
     */
    fun loadNativeAd(listener: AdLoadCompletedListener) {
        // mContext is set only in build() and cleared by destroy(), so a call before build or
        // after destroy does nothing and the listener is never called.
        if (null == mContext){
            Log.e(TAG,"mContext == null")
            return
        }
        mListener = listener
        loadAd()
    }

    /**
     * Takes the first remaining source and removes it, whether or not it can be used. For sorts
     * ["GDT","CSJ"] with an empty GDT id and a set CSJ id, GDT is dropped and 1002 is posted. The
     * handler then calls loadAd again, and a CsjAdLoader is started. A name matching none of the
     * cases also leads to 1002.
     */
    private fun loadAd() {
        if (mAdSorts.isEmpty()) {
            return
        }
        var isNoAd = true
        val sort: String = mAdSorts[0]
        var adLoader: BaseAdLoader? = null
        when (sort) {
            "HUAWEI" -> {
                Log.d(TAG, "请求华为广告")
                if (mHwId.isNotEmpty()) {
                    isNoAd = false
                }
            }
            "GDT" -> {
                Log.d(TAG, "请求广点通广告")
                if (mGdtId.isNotEmpty()) {
                    isNoAd = false
                    adLoader = GdtAdLoader(mHandler, mGdtId)
                }
            }
            "CSJ" -> {
                Log.d(TAG, "请求穿山甲广告")
                if (mCSJId.isNotEmpty()) {
                    isNoAd = false
                    adLoader = CsjAdLoader(mHandler, mCSJId)
                }
            }
        }

        if (null != adLoader){
            adLoader.loadNativeAd(mContext!!)
            isNoAd = false
        }

        // 移除掉第一个广告数据
        mAdSorts.removeAt(0)
        if (isNoAd) {
            sendNoAdMsg()
        }
    }

    /**
     * 广告加载成功回调
     */
    private fun loadAdSuccess(msg: Message) {
        // Only 1001 messages reach here, and BaseAdLoader never sends them with a null obj; any
        // object that is not NativeUnifiedADData is cast to TTNativeExpressAd, so another type
        // would throw ClassCastException.
        val any: Any? = msg.obj
        var fragment: BaseAdFragment
        if (any is NativeUnifiedADData) { //广点通广告
            fragment = GdtNativeAdFragment()
            fragment.setNativeAdData(any, isRecommend)
        } else { //穿山甲广告
            fragment = CsjNativeAdFragment()
            fragment.setNativeAdData(any as TTNativeExpressAd, isRecommend)
        }
        // 显示
        initAdLayout(fragment)
        mListener?.onAdLoadSuccess(fragment)
    }

    /**
     * 显示广告
     */
    private fun initAdLayout(mFragment: BaseAdFragment) {
        val adContainer = mAdContainer
        val fragmentManager = mFragmentManager
        if (null == adContainer || null == fragmentManager) {
            Log.e(TAG,"缺少广告容器或者fragmentManager")
            return
        }
        try {
            adContainer.visibility = View.VISIBLE
            val transaction = fragmentManager.beginTransaction()
            // commitAllowingStateLoss lets the add go through even after the host's state has been
            // saved, where commit would throw.
            transaction.add(adContainer.id, mFragment).commitAllowingStateLoss()

            mFragment.setAdCloseListener(object : BaseAdFragment.AdCloseListener{
                override fun onAdClose() {
                    // A "closeAd" string event goes to any subscribers of the default EventBus
                    // before the container is hidden.
                    EventBus.getDefault().post("closeAd")
                    mAdContainer!!.visibility = View.GONE
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            // A failure anywhere in the transaction undoes the VISIBLE set above.
            adContainer.visibility = View.GONE
        }
    }

    /**
     * 发送没有广告返回得消息
     */
    private fun sendNoAdMsg(){
        val msg: Message = Message.obtain()
        msg.what = 1002
        mHandler.sendMessage(msg)
    }

    /**
     * The null token removes every pending 1001/1002 message, and clearing mContext makes the
     * handler ignore any that a loader posts later.
     */
    fun destroy(){
        mHandler.removeCallbacksAndMessages(null)
        mContext = null
        mAdSorts.clear()
    }

    companion object{
        const val TAG = "AdManager"
    }

    /**
     * Every setter writes straight into the one manager created with this Builder, so build()
     * returns that same instance each time; setAdSortList appends to the queue rather than
     * replacing it.
     */
    class Builder(var context: Context) {
        private val mManager = NativeAdManager()

        /**
         * 设置FragmentManager
         */
        fun setFragmentManager(manager: FragmentManager): Builder {
            mManager.mFragmentManager = manager
            return this
        }

        /**
         * 设置广告存放容器
         */
        fun setAdContainer(viewGroup: ViewGroup): Builder {
            mManager.mAdContainer = viewGroup
            return this
        }

        /**
         * 设置广告排序
         */
        fun setAdSortList(sorts: List<String>): Builder {
            mManager.mAdSorts.addAll(sorts)
            return this
        }

        /**
         * 设置是否是推荐位置
         */
        fun setRecommend(isRecommend: Boolean): Builder {
            mManager.isRecommend = isRecommend
            return this
        }

        /**
         * 设置广点通广告id
         */
        fun setGdtId(gdtId: String): Builder {
            mManager.mGdtId = gdtId
            return this
        }

        /**
         * 设置穿山甲广告id
         */
        fun setCsjId(csjId: String): Builder {
            mManager.mCSJId = csjId
            return this
        }

        /**
         * 设置华为广告id
         */
        fun setHwId(hwId: String): Builder {
            mManager.mHwId = hwId
            return this
        }

        /**
         * 构造广告实体类
         */
        fun build(): NativeAdManager {
            // The context is set only here, and loadNativeAd refuses to run until it is.
            mManager.mContext = context
            return mManager
        }
    }
}
