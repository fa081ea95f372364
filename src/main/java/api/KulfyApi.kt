/*
 * Retrofit calls of the GIF API; each suspends and returns the raw Response, leaving the status
 * and null-body checks to callers.
 */
package api

import com.alnonor.sdk.data.models.GIFResponseModel
import com.alnonor.sdk.data.models.TrendingKeywordResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface KulfyApi {

    @GET("V3/memeapp/searchGifs?client=android_keyboard")
    suspend fun searchGifsWithDefaults(
        @Query("language") lang: String,
        @Query("offset") offset: Int,
        @Query("query") query: String,
        @Query("format") format: String
    ): Response<GIFResponseModel>

    @GET
    suspend fun fetchTrendingKeywords(@Url url: String): Response<TrendingKeywordResponse>

    @GET
    suspend fun fetchKeywords(@Url url: String): Response<ArrayList<String>>
}
