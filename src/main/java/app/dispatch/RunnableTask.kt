/*
 * Wraps a Runnable as a Task with a submission time and context; toString shows its class,
 * identity hash and both.
 */
package app.dispatch

internal class RunnableTask(
    @JvmField val block: Runnable,
    submissionTime: Long,
    taskContext: TaskContext
) : Task(submissionTime, taskContext) {
    override fun run() {
        block.run()
    }

    override fun toString(): String = "Task[${block.javaClass.simpleName}@${Integer.toHexString(System.identityHashCode(block))}, $submissionTime, $taskContext]"
}
