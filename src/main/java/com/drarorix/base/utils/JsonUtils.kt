/*
 * Wraps one shared Gson instance for JSON conversion; the member extensions serialize any object,
 * toJsonRequestBody wrapping the result as an OkHttp body typed application/json, and plain
 * functions expose the same operations outside the object's scope.
 */
package com.drarorix.base.utils

import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.lang.reflect.Type

object JsonUtils {
    val gson = Gson()
    private val jsonMediaType = "application/json".toMediaType()

    fun Any.toJsonRequestBody(): RequestBody {
        return toJson2().toRequestBody(jsonMediaType)
    }

    fun Any.toJson2(): String {
        return gson.toJson(this)
    }

    // The plain forms the callers use.
    fun <T> fromJson(json: String?, type: Type): T = gson.fromJson(json, type)

    fun toJson(obj: Any?): String = gson.toJson(obj)

    fun toJsonStr(obj: Any?): String = gson.toJson(obj)

    @JvmName("toJson2Of")
    fun toJson2(obj: Any?): String = gson.toJson(obj)

    @JvmName("toJsonRequestBodyOf")
    fun toJsonRequestBody(obj: Any): RequestBody = obj.toJsonRequestBody()
}

fun Any.toJson2(): String = JsonUtils.toJson2(this)
