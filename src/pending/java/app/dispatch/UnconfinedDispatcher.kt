package app.dispatch

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.checkParallelism

// Runs every block as a blocking task on the default scheduler.
internal object UnconfinedDispatcher : CoroutineDispatcher() {

    @InternalCoroutinesApi
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        // Both paths use BlockingContext. Only the last argument differs, and it is true for
        // yields.
        DefaultDispatcher.scheduler.dispatch(block, BlockingContext, false)
    }

    @InternalCoroutinesApi
    override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        DefaultDispatcher.scheduler.dispatch(block, BlockingContext, true)
    }

    // A limit at or above the maximal pool size needs no limiting view
    override fun limitedParallelism(parallelism: Int): CoroutineDispatcher {
        // Invalid values fail here, before the MAX_POOL_SIZE shortcut.
        parallelism.checkParallelism()
        if (parallelism >= MAX_POOL_SIZE) return this
        return super.limitedParallelism(parallelism)
    }
}
