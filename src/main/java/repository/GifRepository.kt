/*
 * Serves GIF search, trending keywords and tags through RemoteRepository, plus a built-in keyword
 * list read locally, each returned as a Resource so callers handle success and error alike.
 */
package repository

import status.ResourceStatus
import resource.DefaultKeywords
import resource.Resource
import com.alnonor.sdk.data.models.GIFResponseModel

class GifRepository(private val remoteRepository: RemoteRepository) {

    //network calls
    suspend fun searchGifs(offset: Int, lang: String, query: String): Resource<GIFResponseModel> {
        // Fixes the format argument to "gif".
        return remoteRepository.searchGifs(offset, lang, query, "gif")
    }

    suspend fun getTrendingKeywords(lang: String) = remoteRepository.getTrendingKeywords(lang)

    suspend fun getGifTags(query: String) = remoteRepository.getGifTags(query)

    //local calls
    fun getDefaultKeywords(): Resource<ArrayList<String>> {
        // An exception here becomes an ERROR Resource with its message, or "Error" when the
        // message is null.
        try {
            val keywords = DefaultKeywords.keywords
            return Resource(ResourceStatus.SUCCESS, keywords, null)
        } catch (e: Exception) {
            e.printStackTrace()
            return Resource.error(null, e.message ?: "Error")
        }
    }

}
