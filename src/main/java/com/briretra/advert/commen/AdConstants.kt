/*
 * Shared constants: an argument key for ad fragments, ad network type tags, and two message codes.
 */
package com.briretra.advert.commen

/**
 * 存放公共变量
 */
object AdConstants {
    const val FRAGMENT_AD_PARAMS = "ad_data"
    const val AD_TYPE_CSJ = "CSJ"
    const val AD_TYPE_GDT = "GDT"
    const val AD_TYPE_BEIZI = "BEIZI"
    const val AD_TYPE_BAIDU = "BAIDU"
    const val AD_TYPE_HW = "HUAWEI"
    const val MSG_AD_LOADED = 1001
    const val MSG_NO_AD = 1002
}
