package tasks

import android.os.Handler

/**
 * A task posted at once to the given handler; running it does nothing more.
 */
class PostTask(handler: Handler) : DelayedTask(handler) {
    override fun run() {
    }
}
