/*
 * Declares two signed form POST endpoints: one for text translation, returned as an RxJava
 * Observable, and one for text-to-speech, returned as a Retrofit Call. Gson parses each reply into
 * its response class. The companion builds a single client on first use, and its interceptors run
 * in the order added: SignInterceptor, then ServerRedirect. genSign turns a parameter map into an
 * uppercase MD5 hex signature over the sorted key=value pairs followed by app_key.
 */
package com.drarorix.base.trans.transengines.tencentai

import io.reactivex.Observable
import java.security.MessageDigest
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

interface TAIService {
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded", "needSign: needSign")
    @POST("/fcgi-bin/nlp/nlp_texttranslate")
    fun transText(
        @Field("source") srcL: String,
        @Field("target") targetL: String,
        @Field("text") text: String
    ): Observable<TAITransTextResp>

    /**
     * Text-to-speech request, sent as a signed form.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded", "needSign: needSign")
    @POST("/fcgi-bin/aai/aai_tts")
    fun text2Voice(
        @Field("text") text: String,
        @Field("aht") aht: Int = 0, @Field("apc") apc: Int = 58, @Field("speed") speed: Int = 100, @Field("volume") volume: Int = 10,
        @Field("format") format: Int = 3, @Field("speaker") speaker: Int = 5
    ): retrofit2.Call<TAIVoidResp>

    companion object {
        // Initialized once on first access and then shared; the timeouts cap connecting at 5 s,
        // writing at 10 s and reading at 20 s.
        val service: TAIService by lazy {
            val builder = OkHttpClient.Builder()
            builder.connectTimeout(5, TimeUnit.SECONDS)
            builder.writeTimeout(10, TimeUnit.SECONDS)
            builder.readTimeout(20, TimeUnit.SECONDS)
            builder.addInterceptor(SignInterceptor())
            builder.addInterceptor(config.ApiConfig.ServerRedirect())
            val retrofit =
                Retrofit.Builder().addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(builder.build())
                    .baseUrl(BASE_URL).build()
            retrofit.create(TAIService::class.java)
        }

        //计算MD5
        fun genSign(map: Map<String, Any>): String {
            // Sorting keys in a TreeMap makes the signed string independent of the caller's map
            // order, e.g. {text=hi, source=en} becomes source=en&text=hi& before app_key is added.
            val sortedMap = TreeMap<String, Any>()
            sortedMap.putAll(map)
            val sb = StringBuilder()
            for ((key,value) in sortedMap) {
                sb.append("$key=$value&")
            }
            //拼接上app_key的值
            sb.append("app_key=${TAIConst.getAKEY()}")

            val origin = sb.toString()
            //MD5编码并都转换为大写
            val md5 = MessageDigest.getInstance("md5")
            md5.update(origin.toByteArray())
            val digest = md5.digest()
            val sbDigest = StringBuilder()
            for (b in digest) {
                // Masking with 0xFF maps the signed byte into 0..255, so -1 gives ff, while a byte
                // like 10 gives a and is padded to 0a, keeping the digest at 32 hex characters.
                val bStr = (b.toInt() and 0xFF).toString(16)
                if (bStr.length < 2) {
                    sbDigest.append(0)
                }
                sbDigest.append(bStr)
            }
            return sbDigest.toString().uppercase()
        }

        private const val BASE_URL = "https://api.ai.qq.com"
    }
}
