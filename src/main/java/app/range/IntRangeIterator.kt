package app.range

/**
 * An iterator over a progression of values of type `Int`.
 * @property step the number by which the value is incremented on each step.
 */
class IntRangeIterator(first: Int, last: Int, val step: Int) : IntIterator() {
    private val finalElement: Int = last
    /**
     * Empty when the step points away from last, for example first=5, last=1, step=1.
     */
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    /**
     * For an empty range, next is parked on finalElement so the first nextInt call throws.
     */
    private var next: Int = if (hasNext) first else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun nextInt(): Int {
        val value = next
        // With first=1, last=7 and step=3, this yields 1, 4, 7 and then stops at finalElement.
        if (value == finalElement) {
            if (!hasNext) throw kotlin.NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}
