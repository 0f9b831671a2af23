package com.drarorix.base.repositories.trans

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import config.ApiConfig
import interceptor.HttpInterceptor
import okhttp3.u
import retrofit2.t_2
import java.util.concurrent.TimeUnit

/**
 * AppNetRepo's lazy api calls this once, so every request goes through one client setup.
 */
object ApiServiceFactory : () -> AppApi {
    override fun invoke(): AppApi {
        val retrofitBuilder = t_2.b_2()
        retrofitBuilder.a(x9.a_2.c())
        retrofitBuilder.e_3.add(CoroutineCallAdapterFactory())
        val clientBuilder = u.a_2()
        val unit = TimeUnit.SECONDS
        // Three durations are set here, in seconds: 5, 10 and 20.
        clientBuilder.b(5L, unit)
        clientBuilder.d(10L, unit)
        clientBuilder.c(20L, unit)
        // Interceptors are added in this order: common params first, then HttpInterceptor.
        clientBuilder.a(CommonParamsInterceptor())
        clientBuilder.a(HttpInterceptor())
        retrofitBuilder.b = u(clientBuilder)
        // This is the same prefix that AppApiDefaults puts in front of each full request URL.
        retrofitBuilder.b(ApiConfig.REQUEST_URL_PREF)
        return retrofitBuilder.c()
            .b(AppApi::class.java)
    }
}
