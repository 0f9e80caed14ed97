package uk.co.solrinex.multiapp.di.modules

import android.app.Application

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

import javax.inject.Singleton

import dagger.Module
import dagger.Provides

import okhttp3.Cache
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import uk.co.solrinex.multiapp.data.remote.services.WebService

/**
 * [baseUrl] is the backend's address (the base_url setting) and must end with "/".
 */
@Module
class NetModule(private val baseUrl: String) {

    /**
     * The backend's dates carry no zone, in the same form the app sends its timestamp back.
     */
    @Provides
    @Singleton
    internal fun provideGson(): Gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create()

    @Provides
    @Singleton
    internal fun provideOkHttpCache(application: Application): Cache =
        Cache(application.cacheDir, 10L * 1024 * 1024)

    @Provides
    @Singleton
    internal fun provideOkHttpClient(cache: Cache): OkHttpClient = OkHttpClient.Builder().cache(cache).build()

    /**
     * The repositories catch the jakewharton adapter's HttpException to re-authenticate on 401.
     */
    @Provides
    @Singleton
    internal fun provideRetrofit(gson: Gson, okHttpClient: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    @Provides
    @Singleton
    fun provideWebService(retrofit: Retrofit): WebService = retrofit.create(WebService::class.java)
}
