package report

import android.util.Log
import app.state.AppState
import java.io.File

/**
 * Records crashes: to the log and appended to crash.log in the app's files folder.
 */
object CrashReporter {

    fun report(thread: Thread, throwable: Throwable) {
        val trace = Log.getStackTraceString(throwable)
        Log.e("CrashReporter", "crash in ${thread.name}\n$trace")
        try {
            File(AppState.context.filesDir, "crash.log")
                .appendText("${System.currentTimeMillis()} ${thread.name}\n$trace\n")
        } catch (e: Exception) {
            Log.e("CrashReporter", "cannot write crash.log", e)
        }
    }
}
