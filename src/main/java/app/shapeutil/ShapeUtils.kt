package app.shapeutil

import android.graphics.Path
import android.graphics.PathMeasure

object ShapeUtils {
    /**
     * Trims the path to the part from start to end (fractions of its length), both shifted by
     * offset; a part that passes the end of the path wraps to its beginning.
     */
    @JvmStatic
    fun applyTrimPath(path: Path, start: Float, end: Float, offset: Float) {
        val measure = PathMeasure(path, false)
        val length = measure.length
        if (length < 1f || Math.abs(end - start - 1f) < .01f) {
            return
        }
        var newStart = length * start + length * offset
        var newEnd = length * end + length * offset
        if (newStart > newEnd) {
            val t = newStart
            newStart = newEnd
            newEnd = t
        }
        val segment = newEnd - newStart
        newStart = ((newStart % length) + length) % length
        newEnd = newStart + segment
        val trimmed = Path()
        measure.getSegment(newStart, newEnd.coerceAtMost(length), trimmed, true)
        if (newEnd > length) {
            val rest = Path()
            measure.getSegment(0f, newEnd % length, rest, true)
            trimmed.addPath(rest)
        }
        path.set(trimmed)
    }
}
