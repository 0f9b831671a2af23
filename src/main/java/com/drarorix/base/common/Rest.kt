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
    fun eq(o: T): Boolean {
        return o == value
    }

    /**
     * There is no separate state, so success means only a non-null value.
     */
    val isSuccess: Boolean
        get() = value != null

    val isCancle: Boolean
        get() = error is CancellationException

    companion object {
        fun <T> success(value: T): Rest<T> {
            return Rest<T>(value = value)
        }

        /**
         * All arguments are optional, so a failure can be built from just a msg or an error.
         */
        fun <T> failureWithDefaults(
            error: Exception? = null,
            msg: String = "",
            deverMsg: String? = null
        ): Rest<T> {
            return failure(msg = msg, error = error, deverMsg = deverMsg)
        }

        fun <T> failure(
            msg: String,
            deverMsg: String?,
            error: Throwable?
        ): Rest<T> {
            return Rest<T>(
                value = null,
                msg = msg,
                error = error,
                deverMsg = deverMsg
            )
        }

        /**
         * Carries msg, deverMsg and error from a Rest of any type into a failure of another type;
         * the value is dropped.
         */
        fun <T> copy(o: Rest<*>): Rest<T> {
            return failure(msg = o.msg, error = o.error, deverMsg = o.deverMsg)
        }
    }
}
