/*
 * Defines an Int range on top of IntProgression, with start and endInclusive mapped to the
 * progression's first and last. The suppressions allow calling the internal IntProgression
 * constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.range

public class IntRange(start: Int, endInclusive: Int, step: Int): IntProgression(start, endInclusive, step), ClosedRange<Int> {

    override val start: Int get() = first

    override val endInclusive: Int get() = last

    /**
     * The check uses the bounds only and ignores step.
     */
    override fun contains(value: Int): Boolean {
        return first <= value && value <= last
    }

    override fun isEmpty(): Boolean = first > last

    override fun equals(other: Any?): Boolean {
        if (other is IntRange) {
            // All empty ranges are equal whatever their bounds; for example, 5..1 equals 1..0.
            // Otherwise first and last must match, and step is not compared.
            return isEmpty() && other.isEmpty() || first == other.first && last == other.last
        }
        return false
    }

    override fun hashCode(): Int {
        // Empty ranges share hash -1 to stay consistent with equals. For 2..5 the hash is 31*2+5 =
        // 67.
        return if (isEmpty()) -1 else (31 * first + last)
    }

    override fun toString(): String = "$first..$last"

    companion object {
        /** An empty range of values of type Int. */
        public val EMPTY: IntRange = IntRange(1, 0, 1)
    }
}
