package app.dispatch

internal abstract class Task(
    @JvmField var submissionTime: Long,
    @JvmField var taskContext: TaskContext
) : Runnable {
    /**
     * Defaults to submission time 0 and NonBlockingContext.
     */
    constructor() : this(0, NonBlockingContext)
}
