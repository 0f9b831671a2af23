package com.drarorix.base.repositories.trans

import app.state.AppState
import com.drarorix.base.utils.getChannel
import com.drarorix.base.utils.getVersionCode
import g7.f_2
import okhttp3.r_2
import okhttp3.z_2
import java.io.IOException

/**
 * Adds channelName, version and packageName to every request sent by ApiServiceFactory's client.
 */
class CommonParamsInterceptor : r_2 {
    @Throws(IOException::class)
    override fun intercept(chain: r_2.a_2): z_2 {
        // Throws ClassCastException if the chain is any other type.
        val interceptorChain = (chain as f_2)
        val newBuilder = interceptorChain.f.a()
        // AppState.context must already be set before the first request is made.
        newBuilder.a("channelName", getChannel(AppState.context))
        newBuilder.a("version", getVersionCode(AppState.context).toString())
        newBuilder.a("packageName", AppState.context.packageName)
        return interceptorChain.a(newBuilder.b())
    }
}
