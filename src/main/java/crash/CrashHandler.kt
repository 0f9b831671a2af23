package crash

import report.CrashReporter

/**
 * Default handler for uncaught exceptions: records the crash, then hands it on to the handler
 * that was the default before it.
 */
class CrashHandler : Thread.UncaughtExceptionHandler {

    private val previous: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(t: Thread, e: Throwable) {
        CrashReporter.report(t, e)
        if (previous != null && previous !== this) {
            previous.uncaughtException(t, e)
        }
    }

    companion object {
        @JvmStatic
        var instance: CrashHandler? = null
    }
}
