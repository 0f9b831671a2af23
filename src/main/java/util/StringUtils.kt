/*
 * Lowercasing with Locale.ROOT gives the same result on every device locale, including Turkish.
 */
package util

import java.util.Locale

object StringUtils {
    @JvmStatic
    fun toLowerCase(s: String): String = s.lowercase(Locale.ROOT)
}
