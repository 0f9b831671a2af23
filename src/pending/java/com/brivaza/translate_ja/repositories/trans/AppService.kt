/*
 * Declares Retrofit calls that read one config entry by key and submit feedback, each returning a
 * Deferred BaseResp.
 */
package com.brivaza.translate_ja.repositories.trans

import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Default URLs come from Urls.fill when each call is made, so a later BASE_URL change applies to
 * later requests.
 */
interface AppService {

    /**
     * 获取应用的属性配置
     * @param url 路径地址, 默认为 Urls.fill("/config/getExact")
     * @param key  属性的key
     */
    @GET
    fun configAsync(@Url url:String = Urls.fill("/config/getExact"), @Query("ckey") key:String): Deferred<BaseResp<Map<String, Any>>>

    /**
     * 提交意见反馈
     */
    @PUT
    fun feedBackAsync(@Url url:String = Urls.fill("/feedback/save"), @Query("content") content:String, @Query("contactUs") address:String):Deferred<BaseResp<String>>
}
