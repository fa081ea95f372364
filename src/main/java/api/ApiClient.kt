package api

import i.GifPickerDialog
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {

    private const val BASE_URL = "https://api.memeapp.example/"

    /**
     * Set to a scheme, host and port (for example http://127.0.0.1:8080), this sends every API
     * request there, path and query kept; unset, the hosts in the code stand.
     */
    const val API_PROPERTY = "alnonor.api"

    @JvmStatic
    fun getApi(): KulfyApi {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            var url = chain.request().url()
            System.getProperty(API_PROPERTY)?.let { HttpUrl.get(it) }?.let { api ->
                url = url.newBuilder().scheme(api.scheme()).host(api.host()).port(api.port()).build()
            }
            chain.proceed(
                chain.request().newBuilder().url(url)
                    .header("access-key", GifPickerDialog.getAccessKey()).build()
            )
        }.build()
        return Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(KulfyApi::class.java)
    }
}
