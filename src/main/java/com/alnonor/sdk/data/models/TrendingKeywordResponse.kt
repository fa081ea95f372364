/*
 * Carries a trending-keywords response parsed by Gson and made Parcelable so it can be passed
 * between Android components.
 */
package com.alnonor.sdk.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Gson fills trending_words_en and trending_words separately, and this class neither merges nor
 * compares them.
 */
@kotlinx.parcelize.Parcelize
data class TrendingKeywordResponse(
    @SerializedName("product")
    val product: String,
    @SerializedName("version")
    val version: Int,
    @SerializedName("result")
    val result: Boolean,
    @SerializedName("message")
    val message: String,
    @SerializedName("trending_words_en")
    val trending_words_en: ArrayList<String>,
    @SerializedName("trending_words")
    val trending_words: ArrayList<String>
) : Parcelable
