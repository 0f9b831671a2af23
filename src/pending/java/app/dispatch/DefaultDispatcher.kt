package app.dispatch

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.internal.checkParallelism

/**
 * Shared scheduler-backed dispatcher that reports itself as `Dispatchers.Default`.
 */
internal object DefaultDispatcher : SchedulerDispatcher(
    idle = IDLE_WORKER_KEEP_ALIVE_NS,
    corePoolSize = CORE_POOL_SIZE,
    maxPoolSize = MAX_POOL_SIZE,
    name = DEFAULT_SCHEDULER_NAME
) {
    // A limit at or above the core pool size needs no limiting view
    override fun limitedParallelism(parallelism: Int): CoroutineDispatcher {
        // Invalid values fail here, before the shortcut could return this.
        parallelism.checkParallelism()
        if (parallelism >= CORE_POOL_SIZE) return this
        return super.limitedParallelism(parallelism)
    }

    override fun close() {
        // Always throws. This object is shared, so it is never closed.
        throw UnsupportedOperationException("Dispatchers.Default cannot be closed")
    }

    override fun toString(): String = "Dispatchers.Default"
}
