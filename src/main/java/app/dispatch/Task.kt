package app.dispatch

internal abstract class Task(
    @JvmField var submissionTime: Long,
    @JvmField var taskContext: TaskContext
) : Runnable {
    /**
     * Defaults to submission time 0 and a non-blocking TaskContext (mode 0).
     */
    constructor() : this(0, TaskContext(0))
}
