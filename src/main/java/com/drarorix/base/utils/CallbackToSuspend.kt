package com.drarorix.base.utils

import kotlinx.coroutines.CompletableDeferred

object CallbackToSuspend {
    /**
     * Bridges a callback-based task to a suspend call: the task completes the
     * deferred it is started with, and the awaited result is handed to one of
     * the two callbacks.
     */
    interface Task<T> {
        fun start(deferred: CompletableDeferred<T>)

        fun cancel()

        suspend fun <Y> adapt(
            failure: (T?, Exception?) -> Y,
            success: (T?, Exception?) -> Y
        ): Y {
            val deferred = CompletableDeferred<T>()
            // Only cancellation of the deferred cancels the task; normal or exceptional completion
            // leaves it alone.
            deferred.invokeOnCompletion {
                if (deferred.isCancelled) {
                    cancel()
                }
            }
            start(deferred)
            // Any exception from await, including cancellation, goes to failure with a null value.
            try {
                return success.invoke(deferred.await(), null)
            } catch (e: Exception) {
                return failure.invoke(null, e)
            }
        }
    }
}
