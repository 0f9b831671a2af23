package app.state

import android.annotation.SuppressLint
import android.content.Context
import com.drarorix.base.common.Language
import report.CrashReporter

@SuppressLint("StaticFieldLeak")
object AppState {
    lateinit var context: Context

    var counter = 0
    // App sets the company id as mode; CompanyInfo reads it as counter.
    var mode: Int
        get() = counter
        set(value) { counter = value }

    /**
     * Set once, when AppState is first accessed, not at process start.
     */
    val startTime = System.currentTimeMillis()
    var listener: ValueCallback? = null
    // Callers dispatch through appScope; it is the listener that App sets.
    val appScope: ValueCallback get() = listener!!

    // The module's own language: this app translates to and from Japanese.
    interface ModuleOwner { fun currentLanguage(): Language }
    var moduleOwer: ModuleOwner = object : ModuleOwner { override fun currentLanguage() = Language.JA }

    var callback: CrashReporter? = null
}
