/*
 * Turns suspend calls into result wrappers. LoadRest pairs a value with a LOADING/SUCCESS/FAIL
 * state, and the top-level helpers run a block and map its outcome or exception to LoadRest or
 * Rest. The BaseResp helpers treat ret 0 as success and any other ret as failure with the server
 * msg. Thrown exceptions become failures instead of propagating; cancellation gets its own message
 * in two helpers and falls into the generic branch in the others.
 */
package com.drarorix.base.common

import androidx.annotation.Keep
import com.drarorix.base.repositories.trans.BaseResp
import java.util.concurrent.CancellationException
import retrofit2.HttpException

@Keep
class LoadRest<T>(
    var value: T?,
    var state: RestState,
    var msg: String = "",
    var deverMsg: String? = null,
    var error: Throwable? = null,
) {
    override fun toString(): String {
        return "success=$success, msg=$msg, value=$value deverMsg:$deverMsg, error=$error"
    }

    /**
     * True once loading has finished, whether it succeeded or failed; LOADING gives false.
     */
    val complate: Boolean
        get() = state == RestState.SUCCESS || state == RestState.FAIL

    val success: Boolean
        get() = state == RestState.SUCCESS

    val loading: Boolean
        get() = state == RestState.LOADING

    /**
     * Based on value, not state: a BaseResp with ret 0 and null data gives state SUCCESS and value
     * null, so success is true while isSuccess is false.
     */
    val isSuccess: Boolean
        get() = value != null

    /**
     * The JVM name keeps this method from clashing with the property's own isSuccess() getter.
     */
    @JvmName("isSuccessCall") fun isSuccess() = isSuccess

    /**
     * On the JVM, coroutine cancellation uses this same exception type, so cancelled coroutine
     * work counts here.
     */
    val isCancle: Boolean
        get() = error is CancellationException

    companion object {
        /** The form the callers use: data is the value, error the developer message, e the cause. */
        operator fun <T> invoke(data: T?, state: RestState, msg: String = "", error: String? = null, e: Throwable?) =
            LoadRest(value = data, state = state, msg = msg, deverMsg = error, error = e)
    }
}

/**
 * Maps a BaseResp to LoadRest: ret 0 with data "x" gives SUCCESS with value "x"; ret 5 gives FAIL
 * with the server msg, and the whole response text goes to deverMsg.
 */
suspend fun fromDefered(block: suspend () -> BaseResp<*>): LoadRest<Any?> {
    return try {
        val value = block()
        if (value.ret != 0) {
            LoadRest(
                value = null,
                state = RestState.FAIL,
                msg = value.msg,
                deverMsg = value.toString()
            )
        } else {
            LoadRest(
                value = value.data,
                state = RestState.SUCCESS,
                msg = value.msg
            )
        }
    } catch (e: HttpException) {
        LoadRest(
            value = null,
            state = RestState.FAIL,
            msg = e.message ?: "",
            error = e
        )
    } catch (e: Exception) {
        // Any other exception, cancellation included, is printed and reported with a fixed
        // network-error message; its own message goes to deverMsg.
        e.printStackTrace()
        LoadRest(
            value = null,
            state = RestState.FAIL,
            msg = "请求失败，请查看网络是否正常。",
            deverMsg = e.message ?: "",
            error = e
        )
    }
}

/**
 * transform runs inside the try, so exceptions thrown while mapping also become failures.
 */
suspend fun <X, Y> fromDefered(block: suspend () -> X, transform: (X) -> Rest<Y>): Rest<Y> {
    return try {
        transform(block())
    } catch (e: CancellationException) {
        // This branch must stay before the Exception branch, since CancellationException is itself
        // an Exception and would otherwise get the generic message.
        e.printStackTrace()
        // 取消时不重新抛出，而是返回失败结果
        Rest.failure(
            msg = "已取消",
            error = e,
            deverMsg = e.message ?: ""
        )
    } catch (e: Exception) {
        e.printStackTrace()
        Rest.failure(
            msg = "请求失败，请查看网络是否正常。",
            error = e,
            deverMsg = e.message ?: ""
        )
    }
}

/**
 * Any result counts as success here; a null result still yields isSuccess false, with no error
 * attached.
 */
suspend fun <T> respFromDefered(block: suspend () -> T): Rest<T> {
    return try {
        Rest.success(value = block())
    } catch (e: HttpException) {
        // HttpException is caught before Exception, so it keeps its own message and is not
        // printed.
        Rest.failureWithDefaults(error = e, msg = e.message ?: "")
    } catch (e: Exception) {
        e.printStackTrace()
        Rest.failure(
            msg = "请求失败，请查看网络是否正常。",
            error = e,
            deverMsg = e.message ?: ""
        )
    }
}

/**
 * Rest form of the BaseResp mapping; ret 0 with null data throws from !!, and that
 * NullPointerException ends in the generic failure branch.
 */
suspend fun retFromDefered(block: suspend () -> BaseResp<*>): Rest<Any> {
    return try {
        val value = block()
        if (value.ret != 0) {
            Rest.failureWithDefaults<Any>(msg = value.msg, deverMsg = value.toString())
        } else {
            Rest.success(value.data!!)
        }
    } catch (e: CancellationException) {
        e.printStackTrace()
        // 取消时不重新抛出，而是返回失败结果
        Rest.failure(
            msg = "已取消",
            error = e,
            deverMsg = e.message ?: ""
        )
    } catch (e: Exception) {
        e.printStackTrace()
        Rest.failure(
            msg = "请求失败，请查看网络是否正常。",
            error = e,
            deverMsg = e.message ?: ""
        )
    }
}
