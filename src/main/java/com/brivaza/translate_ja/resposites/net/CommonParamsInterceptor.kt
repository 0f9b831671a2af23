/*
 * Adds channel name, version code and package name headers, read from AppState.context, to every
 * request passing through the OkHttp chain.
 */
package com.brivaza.translate_ja.resposites.net

import app.state.AppState
import com.drarorix.base.utils.getChannel
import com.drarorix.base.utils.getVersionCode
import okhttp3.Interceptor
import okhttp3.Response

class CommonParamsInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val oldRequest = chain.request()
        // newBuilder copies the original request, and addHeader appends, so these headers join any
        // the request already carries.
        val newRequest = oldRequest.newBuilder().run {
            // 共用参数
            addHeader("channelName", getChannel(AppState.context))
            addHeader("versionCode", getVersionCode(AppState.context).toString())
            addHeader("packageName", AppState.context.packageName)
            build()
        }
        return chain.proceed(newRequest)
    }
}
