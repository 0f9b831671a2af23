/*
 * Builds the Retrofit implementation of AppApi: Gson converts response bodies, the coroutine
 * adapter lets methods return Deferred, and OkHttp enforces 5, 10 and 20 second connect, read and
 * write timeouts. As a function object it is handed to lazy in AppNetRepo, so the client is built
 * on first use.
 */
package com.drarorix.base.repositories.trans

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import config.ApiConfig
import interceptor.HttpInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object ApiServiceFactory : () -> AppApi {
    override fun invoke(): AppApi {
        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create())
        retrofitBuilder.addCallAdapterFactory(CoroutineCallAdapterFactory())
        val clientBuilder = OkHttpClient.Builder()
        val unit = TimeUnit.SECONDS
        clientBuilder.connectTimeout(5L, unit)
        clientBuilder.readTimeout(10L, unit)
        clientBuilder.writeTimeout(20L, unit)
        // OkHttp runs interceptors in the order added, so HttpInterceptor sees the request after
        // the common headers are added.
        clientBuilder.addInterceptor(CommonParamsInterceptor())
        clientBuilder.addInterceptor(HttpInterceptor())
        retrofitBuilder.client(clientBuilder.build())
        retrofitBuilder.baseUrl(ApiConfig.REQUEST_URL_PREF)
        return retrofitBuilder.build()
            .create(AppApi::class.java)
    }
}
