/*
 * Sends coroutine dispatches to a CoroutineScheduler built from the constructor's pool settings.
 * Yields go through the same scheduler with tailDispatch set.
 */
package app.dispatch

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.scheduling.CoroutineScheduler
import kotlinx.coroutines.y0_2

internal open class SchedulerDispatcher(
    idle: Long,
    corePoolSize: Int,
    maxPoolSize: Int,
    name: String
) : y0_2() {
    /**
     * Each instance creates its own scheduler at construction.
     */
    val scheduler = CoroutineScheduler(idle, corePoolSize, maxPoolSize, name)

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        scheduler.dispatch(block)
    }

    override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        scheduler.dispatch(block, tailDispatch = true)
    }
}
