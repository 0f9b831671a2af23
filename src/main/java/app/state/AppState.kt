package app.state

import android.annotation.SuppressLint
import android.content.Context
import app.report.CrashReporter

@SuppressLint("StaticFieldLeak")
object AppState {
    lateinit var context: Context

    var counter = 0

    /**
     * Set once, when AppState is first accessed, not at process start.
     */
    val startTime = System.currentTimeMillis()
    var listener: ValueCallback? = null

    var callback: CrashReporter? = null
}
