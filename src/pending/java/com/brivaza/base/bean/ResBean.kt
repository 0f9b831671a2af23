/*
 * Awaits a response envelope and maps it to a Rest result: a code of 0 yields the data, any other
 * code an error, and exceptions a failure.
 */
package com.brivaza.base.bean

import kotlinx.coroutines.Deferred
import retrofit2.HttpException
import java.util.concurrent.CancellationException

suspend inline fun <T> Deferred<BaseResp<T>>.fromDeferred(): Rest<T> {
    return try {

        val cnBase = await()
        if (cnBase.code != 0) {
            return Rest.error(code = cnBase.code, msg = cnBase.msg, detail = cnBase.toString())
        }
        return Rest.success(cnBase.data)

    } catch (e: CancellationException) {
        e.printStackTrace()
        Rest.fail(e, "已取消", e.message)
    } catch (e: Exception) {
        e.printStackTrace()
        // HTTP status errors keep their status code; any other exception, such as an I/O error,
        // becomes a network failure.
        if (e is HttpException) {

            Rest.error(e, e.code(), "数据异常")
        } else {
            Rest.fail(e, "请求失败，请查看网络是否正常。", e.message ?: "")
        }
    }
}
