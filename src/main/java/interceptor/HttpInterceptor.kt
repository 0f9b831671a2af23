package interceptor

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor of the config client: logs each request's method, URL and answer code.
 */
class HttpInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        Log.d("HttpInterceptor", "${request.method} ${request.url} -> ${response.code}")
        return response
    }
}
