/*
 * Wraps one search tag, read by Gson from a JSON object's text key.
 */
package com.alnonor.sdk.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@kotlinx.parcelize.Parcelize
data class SearchTagModel(
    @SerializedName("text")
    val text: String,
) : Parcelable
