package com.alnonor.sdk.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One GIF of a search page: its size, the image shown in the list, the file handed to the host
 * and the GIF's deeplink.
 */
@kotlinx.parcelize.Parcelize
data class GIFDetailModel(
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int,
    @SerializedName("image_url")
    val image_url: String,
    @SerializedName("share_url")
    val share_url: String,
    @SerializedName("deeplink")
    val deeplink: String
) : Parcelable
