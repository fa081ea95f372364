/*
 * Builds a SybeZaViewModel with its whole dependency chain: API service, RemoteRepository,
 * GifRepository and a DispatcherProvider. A new instance is built on each call, and any other
 * requested class is rejected.
 */
package app.sybeza

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.ApiClient
import repository.GifRepository
import repository.RemoteRepository
import app.sybeza.resource.DispatcherProvider

class SybeZaViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype of SybeZaViewModel, such as ViewModel
        // itself.
        if (modelClass.isAssignableFrom(SybeZaViewModel::class.java)) {
            // The unchecked cast holds because the check above ensures T is SybeZaViewModel or one
            // of its supertypes.
            return SybeZaViewModel(
                repository = GifRepository(
                    remoteRepository = RemoteRepository(
                        apiService = ApiClient.getApi()
                    )
                ), dispatchers = DispatcherProvider()
            ) as T
        }

        // Reached for any class that SybeZaViewModel cannot be assigned to.
        throw IllegalArgumentException("Unable to construct viewmodel")
    }
}
