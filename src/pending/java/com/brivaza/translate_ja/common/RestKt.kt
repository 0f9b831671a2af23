/*
 * Awaits a deferred BaseResp and maps it to a Rest; a nonzero ret or any thrown Exception becomes
 * a failure.
 */
@file:JvmName("RestKt")

package com.brivaza.translate_ja.common

import com.brivaza.translate_ja.repositories.trans.BaseResp
import kotlinx.coroutines.Deferred

suspend inline fun <T> fromDefered(d: () -> Deferred<BaseResp<T>>): Rest<T> {
    return try {
        val resp = d().await()
        // Only ret 0 counts as success.
        if (resp.ret == 0) {
            Rest.success(resp.data, resp.msg)
        } else {
            Rest.fail(resp.msg, deverMsg = resp.toString())
        }
    } catch (e: Exception) {
        Rest.fail(e.message ?: "", error = e)
    }
}
