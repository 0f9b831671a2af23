package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * Dispatches this continuation; if dispatching fails, [caller] is resumed with the failure and the error is rethrown.
 */
@OptIn(InternalCoroutinesApi::class)
fun Continuation<Unit>.resumeDirect(caller: Continuation<*>) {
    // The failure goes to caller before being rethrown, so the caller is never left suspended when
    // dispatch throws.
    try {
        intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        caller.resumeWith(Result.failure(e))
        throw e
    }
}

/**
 * Creates the coroutine for [r] and dispatches it; a dispatch failure goes to [completion] and is rethrown.
 */
@OptIn(InternalCoroutinesApi::class)
fun <R, T> (suspend R.() -> T).startCoroutine(r: R, completion: Continuation<T>) {
    try {
        createCoroutineUnintercepted(r, completion).intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        // The failure goes to completion before being rethrown, so the waiting side always gets a
        // result even when the coroutine never starts.
        completion.resumeWith(Result.failure(e))
        throw e
    }
}
