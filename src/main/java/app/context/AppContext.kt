package app.context

import android.annotation.SuppressLint
import android.content.Context
import app.state.AppState

@SuppressLint("StaticFieldLeak")
object AppContext {
    /**
     * The same holder as AppState.context, which App sets at start.
     */
    var context: Context
        get() = AppState.context
        set(value) { AppState.context = value }

    var label: String? = null
}
