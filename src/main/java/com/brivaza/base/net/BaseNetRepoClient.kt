/*
 * Builds a default-configured OkHttpClient when BaseNetRepo's lazy client is first read.
 */
package com.brivaza.base.net

import okhttp3.OkHttpClient

internal class BaseNetRepoClient(private val outer: BaseNetRepo<*>) : () -> OkHttpClient {

    override fun invoke(): OkHttpClient = OkHttpClient.Builder().build()
}
