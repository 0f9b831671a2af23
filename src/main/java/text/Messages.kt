package text

object Messages {
    /** The message followed by the value it is about. */
    @JvmStatic
    fun withValue(msg: String, value: Any?): String = "$msg: $value"
}
