package common

object StringUtils {
    @JvmStatic
    fun isEmpty(s: String?): Boolean = s.isNullOrEmpty()

    @JvmStatic
    fun isNotEmpty(s: String?): Boolean = !s.isNullOrEmpty()

    /** Throws IllegalArgumentException for a null or empty string. */
    @JvmStatic
    fun requireValid(s: String?): String {
        require(!s.isNullOrEmpty()) { "empty string" }
        return s
    }
}
