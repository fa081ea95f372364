/*
 * Holds one GIF listing response as Gson reads it from JSON, with each property bound to its
 * snake_case key by @SerializedName; Parcelize makes the whole object Parcelable, so it can be put
 * in an Intent or Bundle.
 */
package com.alnonor.sdk.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The data list is written and read element by element, so GIFDetailModel must be Parcelable too,
 * and results_count comes straight from the server rather than from the list size.
 */
@kotlinx.parcelize.Parcelize
data class GIFResponseModel(
    @SerializedName("product")
    val product: String,
    @SerializedName("version")
    val version: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("default_gif")
    val default_gif: String,
    @SerializedName("share_message")
    val share_message: String,
    @SerializedName("no_results_gif")
    val no_results_gif: String,
    @SerializedName("results_count")
    val results_count: Int,
    @SerializedName("data")
    val data: ArrayList<GIFDetailModel>
) : Parcelable
