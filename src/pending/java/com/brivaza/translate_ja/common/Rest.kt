/*
 * Wraps the result of a network request as a value plus a loading, success or failure state, with
 * a user message, developer message and error. The companion factories set the state, so callers
 * read success, loading or complate instead of comparing states.
 */
package com.brivaza.translate_ja.common

/**
 * 网络请求返回的result
 */
class Rest<T>(
    value: T?,
    state: RestState,
    var msg: String = "",
    var deverMsg: String? = null,
    var error: Throwable? = null
) {

    var state: RestState
    var value: T?

    val success: Boolean
        get() = state == RestState.SUCCESS

    val loading: Boolean
        get() = state == RestState.LOADING

    /**
     * True once the request has ended either way; false only while LOADING.
     */
    val complate: Boolean
        get() = state == RestState.SUCCESS || state == RestState.FAIL

    override fun toString(): String {
        return ("success=" + success
                + ", msg="
                + msg
                + ", value="
                + value
                + " deverMsg:"
                + deverMsg
                + ", error="
                + error)
    }

    companion object {
        /**
         * 成功
         */
        fun <T> success(value: T, meesage: String = ""): Rest<T> {
            return Rest(value, RestState.SUCCESS, meesage)
        }

        /**
         * 失败
         */
        fun <T> fail(
            msg: String,
            deverMsg: String? = null,
            error: Throwable? = null,
            value: T? = null
        ): Rest<T> {
            return Rest(value, RestState.FAIL, msg, deverMsg, error)
        }

        /**
         * 正在加载
         */
        fun <T> laoding(msg: String, value: T? = null): Rest<T> {
            return Rest(value, RestState.LOADING, msg)
        }
    }

    /**
     * Constructor arguments are copied into the mutable state and value properties here.
     */
    init {
        this.value = value
        this.state = state
    }
}
