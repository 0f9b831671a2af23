package oaid

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri

/**
 * Reads the OAID that vivo phones publish through the system's IdProvider content provider.
 */
@SuppressLint("StaticFieldLeak")
object VivoOaidHelper {
    /** Type of [queryId] for the OAID, the only id this helper reads. */
    const val TYPE_OAID = 0

    lateinit var appContext: Context

    /** Whether the phone has the id provider: system property persist.sys.identifierid.supported is "1". */
    var isSupported: Boolean = false

    /** The last OAID read; null until a query found one. */
    @Volatile
    var oaid: String? = null

    /** Registered on the OAID uri so a later change is read again. */
    var oaidObserver: OaidObserver? = null

    val instance: VivoOaidHelper
        get() = this

    @JvmStatic
    fun getInstance(context: Context): VivoOaidHelper {
        appContext = context.applicationContext ?: context
        isSupported = getSystemProperty("persist.sys.identifierid.supported", "0") == "1"
        return this
    }

    /** Reads the id of [type] from the provider and keeps it; the provider answers in a "value" column. */
    fun queryId(type: Int) {
        if (type != TYPE_OAID) return
        val cursor = appContext.contentResolver.query(
            Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"), null, null, null, null
        ) ?: return
        cursor.use {
            if (it.moveToNext()) {
                val index = it.getColumnIndex("value")
                if (index >= 0) oaid = it.getString(index)
            }
        }
    }

    private fun getSystemProperty(key: String, def: String): String {
        return try {
            val clazz = Class.forName("android.os.SystemProperties")
            clazz.getMethod("get", String::class.java, String::class.java).invoke(null, key, def) as String
        } catch (e: Exception) {
            def
        }
    }
}
