package com.drarorix.base.repositories.trans

import config.ApiConfig
import kotlinx.coroutines.Deferred
import y9.f_2
import y9.p_2
import y9.t_2
import y9.y_2

/**
 * Each call takes its full URL as the first argument. AppApiDefaults builds that URL.
 */
interface AppApi {

    @p_2
    fun saveFeedback(
        @y_2 url: String,
        @t_2("content") content: String,
        @t_2("contactUs") contactUs: String,
    ): Deferred<BaseResp<String>>

    /**
     * The config key is sent under the name "ckey".
     */
    @f_2
    fun fetchConfig(
        @y_2 url: String,
        @t_2("ckey") key: String,
    ): Deferred<BaseResp<Map<String, Any>>>

    /**
     * These helpers put ApiConfig.REQUEST_URL_PREF in front of a fixed path and then call the
     * matching method.
     */
    object AppApiDefaults {

        @JvmStatic
        fun getExactConfig(api: AppApi, key: String): Deferred<BaseResp<Map<String, Any>>> {
            // Drop the leading slash before appending the path to the base URL
            val path = if ("/config/getExact".startsWith("/")) "config/getExact" else "/config/getExact"
            // The literal always starts with "/", so the path is always "config/getExact", placed
            // right after the prefix.
            return api.fetchConfig(ApiConfig.REQUEST_URL_PREF + path, key)
        }

        @JvmStatic
        fun saveFeedback(
            api: AppApi,
            content: String,
            contactUs: String,
        ): Deferred<BaseResp<String>> {
            // As in getExactConfig, the path is always "feedback/save".
            val path = if ("/feedback/save".startsWith("/")) "feedback/save" else "/feedback/save"
            return api.saveFeedback(ApiConfig.REQUEST_URL_PREF + path, content, contactUs)
        }


    }

}
