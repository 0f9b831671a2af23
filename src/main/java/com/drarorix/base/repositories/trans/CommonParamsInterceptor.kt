/*
 * Adds channel, version code and package name headers, read from AppState.context, to each request
 * passing through the client, then forwards it.
 */
package com.drarorix.base.repositories.trans

import app.state.AppState
import com.drarorix.base.utils.getChannel
import com.drarorix.base.utils.getVersionCode
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class CommonParamsInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val interceptorChain = chain
        val newBuilder = interceptorChain.request().newBuilder()
        newBuilder.addHeader("channelName", getChannel(AppState.context))
        newBuilder.addHeader("version", getVersionCode(AppState.context).toString())
        newBuilder.addHeader("packageName", AppState.context.packageName)
        // The original request is left untouched; only the rebuilt copy carrying the headers goes
        // on down the chain.
        return interceptorChain.proceed(newBuilder.build())
    }
}
