package app.util

import android.content.Context

/**
 * Saves a map of values into the SharedPreferences file of the given name.
 */
object PrefsUtils {
    @JvmStatic
    fun save(context: Context, name: String, values: Map<String, Any?>) {
        val editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit()
        for ((key, value) in values) {
            editor.putString(key, value?.toString())
        }
        editor.apply()
    }
}
