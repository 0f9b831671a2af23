/*
 * Creates the ApiService from Retrofit using Gson for bodies, the coroutine adapter for its
 * Deferred returns, JANetRepo.client for transport and ApiConfig.Host as the base for each @Url.
 */
package com.brivaza.translate_ja.resposites.net

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import config.ApiConfig
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Suppress("ClassName")
internal object JANetRepoServiceProvider : () -> ApiService {

    override fun invoke(): ApiService = Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .client(JANetRepo.client)
        .baseUrl(ApiConfig.Host)
        .build().create(ApiService::class.java)
}
