package app.shape

/**
 * A trim item of a shape: whether it is hidden, and its start, end and offset values.
 */
interface ShapeItem {
    val hidden: Boolean
    val start: Value
    val end: Value
    val offset: Value

    interface Value {
        fun floatValue(): Float
    }
}
