/*
 * Maps a response's JSON "data" array to a nullable list of DataItem entries, each of which may
 * itself be null.
 */
package com.oblavia.hunger.data.entity

import com.google.gson.annotations.SerializedName
import com.oblavia.framework.entity.BaseResponseEntity

data class AdControlEntity(
    @SerializedName("data")
    val data: List<DataItem?>? = null
) : BaseResponseEntity()
