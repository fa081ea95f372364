/*
 * Calls the KulfyApi service and turns each outcome into a Resource: a successful response with a
 * body becomes SUCCESS carrying that body, while a failed status, a null body or a thrown
 * exception becomes ERROR with null data. Search goes through a service method with separate
 * parameters, whereas trending keywords and tags are fetched from full URLs built here.
 */
package repository

import api.KulfyApi
import com.alnonor.sdk.data.models.GIFResponseModel
import com.alnonor.sdk.data.models.TrendingKeywordResponse
import resource.Resource
import java.net.URLEncoder

class RemoteRepository(private val apiService: KulfyApi) {

    suspend fun searchGifs(offset: Int, lang: String, query: String, format: String): Resource<GIFResponseModel> {

        return try {
            val response = apiService.searchGifsWithDefaults(lang, offset, query, format)
            // A successful status with a null body still takes the error branch, using
            // response.message() as the text.
            if (response.isSuccessful && response.body() != null) {
                Resource.success(response.body()!!)
            } else {
                Resource.error(null, response.message())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Exceptions thrown during the call are caught and logged, and a null exception
            // message becomes "Error".
            Resource.error(null, e.message ?: "Error")
        }
    }

    suspend fun getTrendingKeywords(lang: String): Resource<TrendingKeywordResponse> {

        return try {
            // URLEncoder form-encodes the language, so a space becomes "+"; the client parameter
            // is fixed.
            val url = "https://api.memeapp.example/V3/memeapp/getTrendingKeywords?language=${URLEncoder.encode(lang, "UTF-8")}&client=android_keyboard"
            val response = apiService.fetchTrendingKeywords(url)
            if (response.isSuccessful && response.body() != null) {
                Resource.success(response.body()!!)
            } else {
                Resource.error(null, response.message())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Resource.error(null, e.message ?: "Error")
        }
    }

    suspend fun getGifTags(query: String): Resource<ArrayList<String>> {

        return try {
            // The query is sent as the tag parameter, encoded the same way as the language above.
            val url = "https://gateway.memeapp.example/V2/gifs/getTags?tag=${URLEncoder.encode(query, "UTF-8")}"
            val response = apiService.fetchKeywords(url)
            if (response.isSuccessful && response.body() != null) {
                Resource.success(response.body()!!)
            } else {
                Resource.error(null, response.message())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Resource.error(null, e.message ?: "Error")
        }
    }

}
