package codec

/**
 * Stand-in for the app's hidden-string helper: it decodes nothing and returns its input.
 */
object StringCodec {
    fun decode(text: String, key: Int): String = text
}
