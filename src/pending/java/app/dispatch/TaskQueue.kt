package app.dispatch

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicReferenceArray
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * Lock-free queue of tasks kept in a ring buffer of 128 slots.
 * Counts the blocking tasks (task mode 1) held in the buffer.
 */
internal class TaskQueue {
    private val buffer = AtomicReferenceArray<Task?>(128)

    @Volatile
    private var lastScheduledTask: Any? = null

    @Volatile
    private var producerIndex = 0
    @Volatile
    private var consumerIndex = 0

    @Volatile
    private var blockingTasksInBuffer = 0

    /**
     * Retrieves and removes the task at the head of the buffer, or returns `null` if it is empty.
     */
    fun poll(): Task? {
        while (true) {
            val consumerIndex = consumerIndexUpdater.get(this)
            // Equal indices mean empty. Subtraction keeps this right after int wraparound.
            if (consumerIndex - producerIndexUpdater.get(this) == 0) return null
            // The mask maps the index into 0..127, so 130 gives 2.
            val index = consumerIndex and 0x7f
            if (consumerIndexUpdater.compareAndSet(this, consumerIndex, consumerIndex + 1)) {
                // A claimed slot that is still null is skipped. The index stays advanced and the
                // loop retries.
                val value = buffer.getAndSet(index, null) ?: continue
                // Keeps the blocking count in step with the buffer.
                if (value.taskContext.taskMode == 1) blockingTasksUpdater.decrementAndGet(this)
                return value
            }
        }
    }

    /**
     * Returns `null` if the task was added, the task itself if the buffer is full.
     */
    fun add(task: Task): Task? {
        // Full at 127 entries, one short of the 128 slots.
        if (producerIndexUpdater.get(this) - consumerIndexUpdater.get(this) == 127) return task
        // The count rises before the task is visible in the slot.
        if (task.taskContext.taskMode == 1) blockingTasksUpdater.incrementAndGet(this)

        val nextSlot = producerIndexUpdater.get(this) and 0x7f
        while (true) {
            // A consumer may have advanced the index but not yet cleared this slot.
            if (buffer[nextSlot] == null) { // If slot is not null, spin
                buffer.lazySet(nextSlot, task)
                break
            }
            Thread.yield()
        }
        // Advanced after the store, so a consumer seeing the new index finds the task in place.
        producerIndexUpdater.incrementAndGet(this)
        return null
    }

    /**
     * Takes the task at [index] out of the buffer if its blocking mode matches [blocking].
     */
    fun takeAt(index: Int, blocking: Boolean): Task? {
        // Any int index is accepted and masked into the buffer.
        val slot = index and 0x7f
        val task = buffer[slot]
        if (task != null && (task.taskContext.taskMode == 1) == blocking) {
            do {
                // Only one of several concurrent takers can win the CAS. Losers retry while the
                // slot still holds the same task.
                if (buffer.compareAndSet(slot, task, null)) {
                    if (blocking) blockingTasksUpdater.decrementAndGet(this)
                    return task
                }
            } while (buffer[slot] === task)
        }
        return null
    }

    companion object {
        @JvmField
        val lastScheduledTaskUpdater: AtomicReferenceFieldUpdater<TaskQueue, Any> =
            AtomicReferenceFieldUpdater.newUpdater(TaskQueue::class.java, Any::class.java, "lastScheduledTask")

        @JvmField
        val producerIndexUpdater: AtomicIntegerFieldUpdater<TaskQueue> =
            AtomicIntegerFieldUpdater.newUpdater(TaskQueue::class.java, "producerIndex")

        @JvmField
        val consumerIndexUpdater: AtomicIntegerFieldUpdater<TaskQueue> =
            AtomicIntegerFieldUpdater.newUpdater(TaskQueue::class.java, "consumerIndex")

        @JvmField
        val blockingTasksUpdater: AtomicIntegerFieldUpdater<TaskQueue> =
            AtomicIntegerFieldUpdater.newUpdater(TaskQueue::class.java, "blockingTasksInBuffer")
    }
}
