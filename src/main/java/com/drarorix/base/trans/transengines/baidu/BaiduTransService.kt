/*
 * Defines Baidu's translate endpoint as a Retrofit interface. The companion builds an OkHttp
 * client and a Retrofit instance on first access to service and reuses them afterwards. translate
 * posts form fields and returns a Deferred that resolves to a BaiduResp parsed by Gson.
 */
package com.drarorix.base.trans.transengines.baidu

import config.ApiConfig
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Deferred

import okhttp3.OkHttpClient

import retrofit2.Retrofit

import retrofit2.converter.gson.GsonConverterFactory

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

interface BaiduTransService {
    companion object {
        /**
         * lazy uses its default synchronized mode, so concurrent first callers still share one
         * instance.
         */
        val service by lazy {
            val baiduOkhttp = OkHttpClient.Builder().apply {
                connectTimeout(5, TimeUnit.SECONDS)
                readTimeout(10, TimeUnit.SECONDS)
                writeTimeout(20, TimeUnit.SECONDS)
                // Every request goes through ApiConfig.ServerRedirect as an application
                // interceptor before it is sent.
                addInterceptor(ApiConfig.ServerRedirect())
            }
            // The coroutine adapter wraps each call in a Deferred that the caller must await to
            // get the parsed body.
            Retrofit.Builder()
                .baseUrl("https://fanyi-api.baidu.com")
                .addConverterFactory((GsonConverterFactory.create()))
                .addCallAdapterFactory((CoroutineCallAdapterFactory()))
                .client(baiduOkhttp.build())
                .build()
                .create(BaiduTransService::class.java)
        }
    }

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("/api/trans/vip/translate")
    fun translate(
        @Field("q") text: String,
        @Field("from") from: String,
        @Field("to") to: String,
        @Field("salt") salt: String,
        @Field("sign") sign: String,
        @Field("tts") tts: Int,
        @Field("dict") dict: Int,
        @Field("appid") appid: String
    ): Deferred<BaiduResp>


}
