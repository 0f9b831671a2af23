package global

import android.content.Context
import app.context.AppContext

/** The application context (the one app.context.AppContext holds). */
object AppGlobals {
    val context: Context get() = AppContext.context
}
