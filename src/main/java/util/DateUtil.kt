package util

import com.brivaza.translate_ja.utils.YMD

/** Date text of an epoch-millis time (the project's y-M-d form). */
object DateUtil {
    @JvmStatic
    fun format(ms: Long): String = ms.YMD
}
