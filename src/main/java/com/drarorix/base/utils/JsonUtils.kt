package com.drarorix.base.utils

import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object JsonUtils {
    private val gson = Gson()
    private val jsonMediaType = "application/json".toMediaType()

    /**
     * These are member extensions, so they need the JsonUtils scope or an import. The body carries
     * the Gson output as application/json.
     */
    fun Any.toJsonRequestBody(): RequestBody {
        return toJson2().toRequestBody(jsonMediaType)
    }

    fun Any.toJson2(): String {
        return gson.toJson(this)
    }
}
