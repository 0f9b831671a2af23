package tasks

import android.os.Handler

/**
 * A task posted to its handler, after delay ms when delay is positive.
 */
abstract class DelayedTask(val handler: Handler, val delay: Long = 0L) : Runnable
