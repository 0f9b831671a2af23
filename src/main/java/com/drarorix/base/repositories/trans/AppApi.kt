/*
 * Declares two Retrofit endpoints that take their full URL through @Url, plus AppApiDefaults
 * helpers that build that URL from ApiConfig.REQUEST_URL_PREF and a fixed path. Both return a
 * Deferred the caller must await.
 */
package com.drarorix.base.repositories.trans

import config.ApiConfig
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface AppApi {

    /**
     * Both strings travel in the URL query string, not in the POST body.
     */
    @POST
    fun saveFeedback(
        @Url url: String,
        @Query("content") content: String,
        @Query("contactUs") contactUs: String,
    ): Deferred<BaseResp<String>>

    @GET
    fun fetchConfig(
        @Url url: String,
        @Query("ckey") key: String,
    ): Deferred<BaseResp<Map<String, Any>>>

    object AppApiDefaults {

        @JvmStatic
        fun getExactConfig(api: AppApi, key: String): Deferred<BaseResp<Map<String, Any>>> {
            // Drop the leading slash before appending the path to the base URL
            val path = if ("/config/getExact".startsWith("/")) "config/getExact" else "/config/getExact"
            return api.fetchConfig(ApiConfig.REQUEST_URL_PREF + path, key)
        }

        @JvmStatic
        fun saveFeedback(
            api: AppApi,
            content: String,
            contactUs: String,
        ): Deferred<BaseResp<String>> {
            // The startsWith test is on a constant, so path is always "feedback/save" appended to
            // the prefix.
            val path = if ("/feedback/save".startsWith("/")) "feedback/save" else "/feedback/save"
            return api.saveFeedback(ApiConfig.REQUEST_URL_PREF + path, content, contactUs)
        }


    }

}
