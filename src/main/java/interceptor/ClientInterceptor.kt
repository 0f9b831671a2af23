package interceptor

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Last interceptor of the own-server client: logs each request's method, URL and answer code
 * under [tag].
 */
open class ClientInterceptor(private val tag: String = "ClientInterceptor") : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        Log.d(tag, "${request.method} ${request.url} -> ${response.code}")
        return response
    }
}
