/*
 * Gives each repository subclass an OkHttpClient built lazily on first use.
 */
package com.brivaza.base.net

import okhttp3.OkHttpClient

abstract class BaseNetRepo<T> {

    protected val client: OkHttpClient by lazy(BaseNetRepoClient(this))


}
