/*
 * Exposes GIF search, keyword suggestions and trending or default keywords as LiveData streams.
 * Each stream is a liveData coroutine that emits a loading resource, calls GifRepository once,
 * then emits a success resource or an "Error" resource. Only the search streams share one Job, so
 * a new search or onCleared cancels the running one.
 */
package app.sybeza

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import repository.GifRepository
import app.sybeza.resource.DispatcherProvider
import resource.Resource
import status.ResourceStatus
import com.alnonor.sdk.data.models.GIFResponseModel
import com.alnonor.sdk.data.models.TrendingKeywordResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class SybeZaViewModel(
    private val repository: GifRepository,
    private val dispatchers: DispatcherProvider
) : ViewModel() {

    /**
     * Parent of the running search coroutine; a cancelled Job cannot parent new work, so it is
     * swapped for a fresh one after each cancel.
     */
    private var job = Job()

    fun getTrendingKeywords(language: String): LiveData<Resource<TrendingKeywordResponse>> =
        liveData(Dispatchers.IO) {
            emit(Resource.loading())
            val trendingKeywordsResult = repository.getTrendingKeywords(language)
            // A status other than SUCCESS or ERROR emits nothing more, leaving observers at
            // loading.
            if (trendingKeywordsResult.status == ResourceStatus.SUCCESS) {
                // !! throws if a SUCCESS result carries null data.
                emit(Resource.success(trendingKeywordsResult.data!!))
            } else if (trendingKeywordsResult.status == ResourceStatus.ERROR) {
                emit(Resource.error(trendingKeywordsResult.data, "Error"))
            }
        }

    fun searchGifs(
        language: String,
        keyword: String,
        pageKey: Int
    ): LiveData<Resource<GIFResponseModel>> {
        // A new search replaces any search that is still running.
        if (job.isActive) {
            job.cancel()
            // A fresh Job stays active until cancelled, so in practice every search after the
            // first cancels the one before it.
            job = Job()
        }
        // Adding job to the context makes this block its child, so cancelling job stops the block
        // even mid-request.
        return liveData(dispatchers.io + job) {
            emit(Resource.loading())
            val gifsResult = repository.searchGifs(pageKey, language, keyword)
            if (gifsResult.status == ResourceStatus.SUCCESS) {
                // Unlike the other streams, the repository result is emitted as is rather than
                // rewrapped.
                emit(gifsResult)
            } else if (gifsResult.status == ResourceStatus.ERROR) {
                emit(Resource.error(gifsResult.data, "Error"))
            }
        }

    }

    fun suggestKeywords(keyword: String): LiveData<Resource<ArrayList<String>>> =
        liveData(dispatchers.io) {
            emit(Resource.loading())
            val result = repository.getGifTags(keyword)
            if (result.status == ResourceStatus.SUCCESS) {
                emit(Resource.success(result.data!!))
            } else if (result.status == ResourceStatus.ERROR) {
                // On error, observers receive an empty list, not the result's data.
                emit(Resource.error(arrayListOf(), "Error"))
            }
        }

    fun fetchDefaultKeywords(): LiveData<Resource<ArrayList<String>>> =
        liveData(Dispatchers.IO) {
            emit(Resource.loading())
            val result = repository.getDefaultKeywords()
            if (result.status == ResourceStatus.SUCCESS) {
                emit(Resource.success(result.data!!))
            } else if (result.status == ResourceStatus.ERROR) {
                emit(Resource.error(arrayListOf(), "Error"))
            }
        }

    override fun onCleared() {
        super.onCleared()
        // Only the search job is cancelled here; the other streams are not tied to job.
        when {
            job.isActive -> job.cancel()
        }

    }
}
