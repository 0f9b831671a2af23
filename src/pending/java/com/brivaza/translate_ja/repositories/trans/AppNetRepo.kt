/*
 * Calls the app's backend through a lazily built Retrofit service and turns each reply into a Rest
 * result. Every request goes through an OkHttp client with fixed timeouts, a header interceptor
 * and a user-agent interceptor. Calls are awaited in coroutines, and a nonzero ret code or a
 * thrown exception becomes a failed Rest instead of propagating. Config lookups share one generic
 * path: fetch by key, take the "val" entry from the returned map, then convert it.
 */
package com.brivaza.translate_ja.repositories.trans

import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.common.Rest
import com.brivaza.translate_ja.common.RestState
import com.brivaza.translate_ja.net.UserAgentInterceptor
import com.brivaza.translate_ja.repositories.trans.datas.AppVersionBean
import com.brivaza.translate_ja.repositories.trans.datas.TransSettingResp
import com.brivaza.translate_ja.utils.getChannel
import com.brivaza.translate_ja.utils.getVersion
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object AppNetRepo {
    /**
     * Built on first access and then reused; with both call adapters registered, service methods
     * can return Rx types or deferred values that are awaited.
     */
    val service by lazy {
        Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
            .client(getHttpClient())
            .baseUrl(Urls.BASE_URL)
            .build()
            .create(AppService::class.java)
    }

    private fun getHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(5L, TimeUnit.SECONDS)
        builder.writeTimeout(10L, TimeUnit.SECONDS)
        builder.readTimeout(20L, TimeUnit.SECONDS)
        // Adds channel, version and package headers to every request
        builder.addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val original = chain.request()
                val requstBuilder = original.newBuilder()
                // App.context is read on each request, so it must be set before the first call
                // goes out.
                requstBuilder.addHeader("channelName", getChannel(App.context))
                requstBuilder.addHeader("version", getVersion(App.context).toString())
                requstBuilder.addHeader("packageName", App.context.packageName)
                return chain.proceed(requstBuilder.build())
            }

        })
        builder.addInterceptor(UserAgentInterceptor())
        return builder.build()
    }

    suspend fun feedBack(content:String,address:String): Rest<String> {
        try {
            val ret = service.feedBackAsync(content = content,address = address).await()
            // A ret of 0 means success; any other code fails with the server message and keeps the
            // whole response in deverMsg.
            return if (ret.ret != 0) {
                Rest.fail(deverMsg = ret.toString(), msg = ret.msg)
            } else {
                Rest.success(value = ret.data, msg = ret.msg)
            }
        } catch (e: Exception) {
            // A null exception message becomes an empty string.
            return Rest.fail(msg = e.message ?: "", error = e)
        }
    }


    private suspend inline fun <reified T> config(key: String, convert: ((String) -> T?)? = null): Rest<T> {
        val rest = try {
            val ret = service.configAsync(key = key).await()
            if (ret.ret != 0) {
                Rest.fail(deverMsg = ret.toString(), msg = ret.msg)
            } else {
                Rest.success(value = ret.data, msg = ret.msg)
            }
        } catch (e: Exception) {
            Rest.fail(msg = e.message ?: "", error = e)
        }

        // The failure is rebuilt because its value type differs from Rest<T>.
        return if (!rest.success) {
            Rest.fail(msg = rest.msg, deverMsg = rest.deverMsg, error = rest.error)
        } else {
            try {
                // Data that is not a map throws and is caught below; a missing "val" key gives the
                // text "null".
                val _val = (rest.value!! as Map<*, *>)["val"].toString()
                // A non-null result from convert wins; otherwise, or if convert returns null, Gson
                // parses the text into T.
                Rest.success(
                    convert?.invoke(_val) ?: Gson().fromJson(
                        _val,
                        T::class.java
                    )
                )
            } catch (e: Exception) {
                Rest.fail("服务器数据异常，请稍后再试", error = e, deverMsg = rest.toString())
            }
        }
    }


    suspend fun getAppVersion(): Rest<AppVersionBean> {
        return config("app_version_info")
    }


    suspend fun getTransSettings(): Rest<TransSettingResp> {
        // loadTime is set only when a value exists, so a failure leaves nothing stamped.
        return config<TransSettingResp>("trans_engine_setting").apply {
            value?.loadTime = System.currentTimeMillis()
        }
    }

    suspend fun getCommonConfig(): Rest<Map<String, Any>> {
        return config("common_config")
    }
}
