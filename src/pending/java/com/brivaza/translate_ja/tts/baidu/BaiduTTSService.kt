/*
 * Declares the Retrofit GET call that fetches speech audio as a raw response, and builds one
 * lazily created client for it with 5s connect, 10s write and 20s read timeouts. The query carries
 * the language, the text, a numeric speed and a source that defaults to "web".
 */
package com.brivaza.translate_ja.tts.baidu

import java.util.concurrent.TimeUnit

import io.reactivex.Observable

import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

interface BaiduTTSService {

    @GET("/gettts")
    fun speak(@Query("lan") lan: String,
              @Query("text") text: String,
              @Query("spd") spd: Int,
              @Query("source") source: String = "web"): Observable<Response<ResponseBody>>

    companion object {
        val service: BaiduTTSService by lazy {
            val builder = OkHttpClient.Builder()
            builder.connectTimeout(5,TimeUnit.SECONDS)
            builder.writeTimeout(10, TimeUnit.SECONDS)
            builder.readTimeout(20, TimeUnit.SECONDS)
            val retrofit = Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .baseUrl(BASE_URL)
                .build()
            retrofit.create(BaiduTTSService::class.java)
        }

        // Read only when service is first built, so later changes do not reach the client.
        var BASE_URL: String = "https://fanyi.baidu.com"
            private set
    }
}
