/*
 * Declares the Retrofit interface for Baidu's web TTS endpoint. The client is built lazily once,
 * with short timeouts and an extra interceptor. fetchTts returns a Call that the caller must
 * execute.
 */
package com.drarorix.base.tts.baidu

import config.ApiConfig
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query
import java.util.concurrent.TimeUnit

interface BaiduTTSService {
    companion object {
        val service = lazy {
            Retrofit.Builder()
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .client(
                    OkHttpClient.Builder()
                        .connectTimeout(5, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(20, TimeUnit.SECONDS)
                        .addInterceptor(ApiConfig.ServerRedirect())
                        .build()
                )
                .baseUrl("https://fanyi.baidu.com")
                .build()
                .create(BaiduTTSService::class.java)
        }
    }

    /**
     * Sends GET /gettts with all four values as query parameters. The audio comes back as an
     * unparsed ResponseBody.
     */
    @GET("/gettts")
    fun fetchTts(
        @Query("lan") lan: String,
        @Query("text") text: String,
        @Query("spd") spd: Int,
        @Query("source") source: String,
    ): retrofit2.Call<ResponseBody>
}
