package com.briretra.advert.interfase

import com.briretra.advert.base.BaseAdFragment

/**
 * 信息流广告加载结果回调
 */
interface AdLoadCompletedListener {

    /**
     * 广告加载成功，fragment 为已加入广告容器的广告页
     */
    fun onAdLoadSuccess(fragment: BaseAdFragment)

    /**
     * 所有广告源都没有广告
     */
    fun onAdLoadFail()
}
