/*
 * Holds one object parsed by Gson from the JSON keys named in the annotations. Every field is
 * nullable and defaults to null, so a missing key leaves its field null.
 */
package com.oblavia.hunger.data.entity

import com.google.gson.annotations.SerializedName

data class DataItem(
    @SerializedName("isOnly")
    val isOnly: Boolean? = null,

    /**
     * 版位名
     */
    @SerializedName("locationName")
    val locationName: String? = null,

    /**
     * 客户广告源
     */
    @SerializedName("adQueue")
    val adQueue: List<String>? = null,

    /**
     * 版位id
     */
    @SerializedName("adver_location_id")
    val adverLocationId: String? = null
)
