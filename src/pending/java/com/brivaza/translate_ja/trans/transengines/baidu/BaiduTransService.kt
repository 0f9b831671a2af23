/*
 * Declares a Retrofit client for a form-encoded POST translation endpoint, plus one lazily built
 * shared instance of it. Callers take `service` from the companion and call req with the text, the
 * language codes, a salt and a sign; tts, dict and appid fall back to their defaults. Gson parses
 * the reply into BaiduResp, and it arrives as an RxJava2 Observable, so no request goes out until
 * that Observable is subscribed.
 */
package com.brivaza.translate_ja.trans.transengines.baidu

import io.reactivex.Observable
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST
import java.util.concurrent.TimeUnit

interface BaiduTransService {

    /**
     * 翻译文本
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("/api/trans/vip/translate")
    fun req(@Field("q") text: String,
            @Field("from") srcL: String,
            @Field("to") targetL: String,
            @Field("salt") random: String,
            @Field("sign") sign: String,
            @Field("tts") tts : Int = 0,
            @Field("dict") dict : Int = 0,
            @Field("appid") appid : String = BaiduConst.AID): Observable<BaiduResp>

    companion object {
        // Read only once, when `service` is first built, so changing it afterwards does not move
        // an already created client.
        var BASE_URL = "https://fanyi-api.baidu.com"
            private set


        val service: BaiduTransService by lazy {
            // If a phase runs past its limit (5 s connect, 10 s write, 20 s read), OkHttp fails
            // the call and the Observable from req ends with an error.
            val okhttpClientBuilder = OkHttpClient.Builder().apply {
                connectTimeout(5, TimeUnit.SECONDS)
                writeTimeout(10, TimeUnit.SECONDS)
                readTimeout(20, TimeUnit.SECONDS)
            }
            // The RxJava2 adapter lets req return Observable, and the Gson converter turns the
            // response body into BaiduResp.
            Retrofit.Builder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okhttpClientBuilder.build())
                    .baseUrl(BASE_URL)
                    .build()
                    .create(BaiduTransService::class.java)
        }
    }
}
