/*
 * Result wrapper whose success means only that value is non-null; failures carry a user message, a
 * developer message and a cause. The companion's failure factories all delegate to failure(msg,
 * deverMsg, error) and differ only in parameter names and order.
 */
package com.drarorix.base.common

import androidx.annotation.Keep
import java.util.concurrent.CancellationException

@Keep
class Rest<T>(
    var value: T?,
    var msg: String = "",
    var deverMsg: String? = null,
    var error: Throwable? = null,
) {
    /**
     * Compares with ==, so on a failed Rest this is true only when o is null.
     */
    fun eq(o: T): Boolean {
        return o == value
    }

    val isSuccess: Boolean
        get() = value != null

    @JvmName("isSuccessCall") fun isSuccess() = isSuccess

    val isCancle: Boolean
        get() = error is CancellationException

    companion object {
        /** The form the callers use: error is the developer message, e the cause. */
        fun <T> fail(msg: String = "", error: String? = null, e: Throwable? = null): Rest<T> =
            failure(msg = msg, deverMsg = error, error = e)

        fun <T> success(value: T): Rest<T> {
            return Rest<T>(value = value)
        }

        fun <T> failureWithDefaults(
            error: Exception? = null,
            msg: String = "",
            deverMsg: String? = null
        ): Rest<T> {
            return failure(msg = msg, error = error, deverMsg = deverMsg)
        }

        fun <T> failure(
            msg: String,
            deverMsg: String? = null,
            error: Throwable? = null
        ): Rest<T> {
            return Rest<T>(
                value = null,
                msg = msg,
                error = error,
                deverMsg = deverMsg
            )
        }

        /** The form the speakers use: the cause first, then the message. */
        fun <T> failure(cause: Throwable?, msg: String = "", deverMsg: String? = null): Rest<T> =
            failure(msg = msg, deverMsg = deverMsg, error = cause)

        /**
         * Takes the messages and cause of a Rest of any type but never its value, so the copy is
         * always a failure.
         */
        fun <T> copy(o: Rest<*>): Rest<T> {
            return failure(msg = o.msg, error = o.error, deverMsg = o.deverMsg)
        }
    }
}
