/*
 * Collects unrelated helpers behind one class, with visibility errors suppressed so it can reach
 * library internals such as getOrCreateCancellableContinuation and SegmentedByteString.directory.
 * The formatting path starts in formatMessage, which splits off a trailing Throwable. It then runs
 * through arrayFormatInternal, which fills each {} placeholder, into appendObject, which renders
 * one value and recurses through object arrays with a seen map to stop cycles. The other helpers
 * compare boxed numbers of mixed types, store an encrypted token in preferences, claim a reusable
 * continuation, grow a single value into a list, and map a byte offset to an okio segment index.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.util

import android.content.Context
import androidx.fragment.app.Fragment
import com.google.gson.internal.ObjectConstructor
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener
import com.luck.picture.lib.interfaces.OnRequestPermissionListener
import common.StringUtils
import crypto.CryptoUtils
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ConcurrentSkipListMap
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellableContinuationImpl
import okio.SegmentedByteString
import org.slf4j.helpers.FormattingTuple
import org.slf4j.helpers.Util
import text.Messages

/**
 * requestPermission and hasPermissions report every permission as granted without asking the
 * platform. construct() returns a new sorted concurrent map on each call.
 */
class MiscUtils : ObjectConstructor<Any>, OnPermissionsInterceptListener {
    override fun requestPermission(
        fragment: Fragment?,
        permissionArray: Array<out String>?,
        call: OnRequestPermissionListener?
    ) {
        // Passes the requested array back with true. With a null callback nothing happens.
        call?.let { it.onCall(permissionArray, true) }
    }

    override fun hasPermissions(fragment: Fragment, permissionArray: Array<out String>?): Boolean {
        return true
    }

    override fun construct(): Any {
        return ConcurrentSkipListMap<Any, Any>()
    }

    companion object {
        @JvmStatic
        fun formatMessage(
            messagePattern: String?,
            arguments: Array<Any?>?
        ): FormattingTuple {
            // If the first N-1 arguments are provided in argArray, parameters for
            // formatting are in the array argArray, and the last argument is the
            // throwable.
            var throwableCandidate: Throwable? = null
            // Example: pattern "a {}" with arguments ["x", ex] makes ex the throwable and formats
            // only ["x"], giving "a x".
            if (arguments != null && arguments.size != 0) {
                var lastEntry = arguments[arguments.size - 1]
                if (lastEntry is Throwable) {
                    throwableCandidate = lastEntry
                }
            }
            var args: Array<Any?>? = arguments
            if (throwableCandidate != null) {
                // ASSERTION: throwableCandidate !=null
                if (arguments == null || arguments.size == 0) {
                    throw IllegalStateException("non-sensical empty or null argument array")
                }
                // The copy drops the last slot so the throwable never fills a placeholder. The
                // caller's array is left unchanged.
                val trimmedCopy = arrayOfNulls<Any>(arguments.size - 1)
                System.arraycopy(arguments, 0, trimmedCopy, 0, arguments.size - 1)
                args = trimmedCopy
            }
            return arrayFormatInternal(throwableCandidate, messagePattern, args)
        }

        @JvmStatic
        fun arrayFormatInternal(
            throwable: Throwable?,
            messagePattern: String?,
            arguments: Array<Any?>?
        ): FormattingTuple {
            // A null pattern returns the arguments and throwable unformatted. Null arguments
            // return the pattern alone, with the throwable dropped as well.
            if (messagePattern == null) {
                return FormattingTuple(null, arguments, throwable)
            }
            if (arguments == null) {
                return FormattingTuple(messagePattern, null, null)
            }
            var i = 0 // position in the message pattern
            var j: Int
            val sbuf = StringBuilder(messagePattern.length + 50)
            var L = 0
            // Each pass fills one placeholder with arguments[L]. Example: the characters \{} {}
            // with ["v"] give "{} v". The escaped first pair is copied as "{" and L is decremented
            // so "v" waits, and the second pair then takes "v".
            while (L < arguments.size) {
                j = messagePattern.indexOf("{}", i)
                if (j == -1) { // no more variables
                    if (i == 0) { // this is a simple string
                        return FormattingTuple(messagePattern, arguments, throwable)
                    } else { // add the tail string which contains no variables and return
// the result.
                        sbuf.append(messagePattern, i, messagePattern.length)
                        return FormattingTuple(sbuf.toString(), arguments, throwable)
                    }
                } else {
                    if (j == 0 || messagePattern[j - 1] != '\\') {
                        sbuf.append(messagePattern, i, j)
                        // Each argument gets a fresh seen map, so cycle detection covers only the
                        // arrays nested inside that one argument.
                        appendObject(sbuf, arguments[L], HashMap())
                        i = j + 2
                    } else { // Escape.
                        // A double backslash before {} keeps one backslash and still substitutes
                        // the argument.
                        if (j >= 2 && messagePattern[j - 2] == '\\') { // double backslash
                            sbuf.append(messagePattern, i, j - 1)
                            appendObject(sbuf, arguments[L], HashMap())
                            i = j + 2
                        } else {
// normal case escaped
                            L--
                            sbuf.append(messagePattern, i, j - 1)
                            sbuf.append('{')
                            i = j + 1
                        }
                    }
                }
                // If arguments run out first, the remaining {} pairs stay as literal text in the
                // tail appended below. Arguments beyond the placeholders are left out of the text
                // but stay in the returned tuple.
                L++
            }
            // append the characters following the last {} pair.
            sbuf.append(messagePattern, i, messagePattern.length)
            return FormattingTuple(sbuf.toString(), arguments, throwable)
        }

        @JvmStatic
        fun appendObject(
            sbuf: StringBuilder,
            o: Any?,
            seenMap: HashMap<Any, Any?>
        ) {
            // A null value prints as the word null.
            if (o == null) {
                sbuf.append("null")
                return
            }
            if (!o.javaClass.isArray) {
                // A toString that throws is reported through SLF4J's Util.report and replaced by a
                // marker, so one bad argument does not abort the whole message.
                try {
                    sbuf.append(o.toString())
                } catch (t: Throwable) {
                    Util.report(
                        "SLF4J: Failed toString() invocation on an object of type ["
                                + o.javaClass.name + "]", t
                    )
                    sbuf.append("[FAILED toString()]")
                }
            } else {
                // Primitive arrays need their own branches because they are not Array<Any?>. Any
                // other array, nested ones included, takes the object-array path.
                if (o is BooleanArray) {
                    booleanArrayAppend(sbuf, o)
                } else if (o is ByteArray) {
                    byteArrayAppend(sbuf, o)
                } else if (o is CharArray) {
                    charArrayAppend(sbuf, o)
                } else if (o is ShortArray) {
                    shortArrayAppend(sbuf, o)
                } else if (o is IntArray) {
                    intArrayAppend(sbuf, o)
                } else if (o is LongArray) {
                    longArrayAppend(sbuf, o)
                } else if (o is FloatArray) {
                    floatArrayAppend(sbuf, o)
                } else if (o is DoubleArray) {
                    doubleArrayAppend(sbuf, o)
                } else {
                    @Suppress("UNCHECKED_CAST")
                    objectArrayAppend(
                        sbuf,
                        o as Array<Any?>,
                        seenMap
                    )
                }
            }
        }

        private fun booleanArrayAppend(sbuf: StringBuilder, a: BooleanArray) {
            sbuf.append('[')
            val len = a.size
            for (i in 0 until len) {
                sbuf.append(a[i])
                if (i != len - 1) sbuf.append(", ")
            }
            sbuf.append(']')
        }

        /**
         * Bytes print as signed decimals, so 0xFF shows as -1.
         */
        private fun byteArrayAppend(sbuf: StringBuilder, a: ByteArray) {
            sbuf.append('[')
            val len = a.size
            for (i in 0 until len) {
                sbuf.append(a[i].toInt())
                if (i != len - 1) sbuf.append(", ")
            }
            sbuf.append(']')
        }

        /**
         * Chars print as the characters themselves, not as their codes.
         */
        private fun charArrayAppend(sbuf: StringBuilder, a: CharArray) {
            sbuf.append('[')
            val len = a.size
            for (i in 0 until len) {
                sbuf.append(a[i])
                if (i != len - 1) sbuf.append(", ")
            }
            sbuf.append(']')
        }

        private fun shortArrayAppend(sbuf: StringBuilder, a: ShortArray) {
            sbuf.append('[')
            val len = a.size
            for (i in 0 until len) {
                sbuf.append(a[i].toInt())
                if (i != len - 1) sbuf.append(", ")
            }
            sbuf.append(']')
        }

        private fun intArrayAppend(sbuf: StringBuilder, a: IntArray) {
            sbuf.append('[')
            val len = a.size
            for (i in 0 until len) {
                sbuf.append(a[i])
                if (i != len - 1) sbuf.append(", ")
            }
            sbuf.append(']')
        }

        private fun longArrayAppend(sbuf: StringBuilder, a: LongArray) {
            sbuf.append('[')
            val len = a.size
            for (i in 0 until len) {
                sbuf.append(a[i])
                if (i != len - 1) sbuf.append(", ")
            }
            sbuf.append(']')
        }

        private fun floatArrayAppend(sbuf: StringBuilder, a: FloatArray) {
            sbuf.append('[')
            val len = a.size
            for (i in 0 until len) {
                sbuf.append(a[i])
                if (i != len - 1) sbuf.append(", ")
            }
            sbuf.append(']')
        }

        private fun doubleArrayAppend(sbuf: StringBuilder, a: DoubleArray) {
            sbuf.append('[')
            val len = a.size
            for (i in 0 until len) {
                sbuf.append(a[i])
                if (i != len - 1) sbuf.append(", ")
            }
            sbuf.append(']')
        }

        private fun objectArrayAppend(
            sbuf: StringBuilder,
            a: Array<Any?>,
            seenMap: HashMap<Any, Any?>
        ) {
            // The array sits in seenMap only while its own elements print, so a self-containing a
            // = [1, a] renders as "[1, [...]]". Removing it afterwards lets the same array print
            // again as a later sibling.
            sbuf.append('[')
            if (!seenMap.containsKey(a)) {
                seenMap[a] = null
                val len = a.size
                for (i in 0 until len) {
                    appendObject(sbuf, a[i], seenMap)
                    if (i != len - 1) sbuf.append(", ")
                }
                // allow repeats in siblings
                seenMap.remove(a)
            } else {
                sbuf.append("...")
            }
            sbuf.append(']')
        }

        @JvmStatic
        fun numbersEqual(number1: Number, number2: Number): Boolean {
            // Widens both sides to the wider of the two kinds before comparing: 1 as Int against
            // 1.0 as Double compares 1.0 == 1.0 and gives true. Number types other than Byte,
            // Short, Int, Long, Float and Double throw UnsupportedOperationException.
            if (number1 is Int || number1 is Short || number1 is Byte) {
                val v1 = number1.toInt()
                return when {
                    number2 is Int || number2 is Short || number2 is Byte -> v1 == number2.toInt()
                    number2 is Long -> v1.toLong() == number2.toLong()
                    number2 is Float -> v1.toFloat() == number2.toFloat()
                    number2 is Double -> v1.toDouble() == number2.toDouble()
                    else -> throw UnsupportedOperationException(Messages.withValue("This type of addition operation is not supported", number2))
                }
            }
            if (number1 is Long) {
                val v1 = number1.toLong()
                return when {
                    number2 is Int || number2 is Short || number2 is Byte -> v1 == number2.toInt().toLong()
                    number2 is Long -> v1 == number2.toLong()
                    // Long against Float compares as Float and can lose precision. 16777217L and
                    // 16777216f both round to the same Float, so the result is true.
                    number2 is Float -> v1.toFloat() == number2.toFloat()
                    number2 is Double -> v1.toDouble() == number2.toDouble()
                    else -> throw UnsupportedOperationException(Messages.withValue("This type of addition operation is not supported", number2))
                }
            }
            if (number1 is Float) {
                val v1 = number1.toFloat()
                return when {
                    number2 is Int || number2 is Short || number2 is Byte -> v1 == number2.toInt().toFloat()
                    number2 is Long -> v1 == number2.toLong().toFloat()
                    number2 is Float -> v1 == number2.toFloat()
                    // Float against Double widens the float, so 0.1f and 0.1 compare unequal.
                    number2 is Double -> v1.toDouble() == number2.toDouble()
                    else -> throw UnsupportedOperationException(Messages.withValue("This type of addition operation is not supported", number2))
                }
            }
            if (number1 !is Double) {
                throw UnsupportedOperationException(Messages.withValue("This type of addition operation is not supported", number1))
            }
            val v1 = number1.toDouble()
            return when {
                number2 is Int || number2 is Short || number2 is Byte -> v1 == number2.toInt().toDouble()
                number2 is Long -> v1 == number2.toLong().toDouble()
                number2 is Float -> v1 == number2.toFloat().toDouble()
                number2 is Double -> v1 == number2.toDouble()
                else -> throw UnsupportedOperationException(Messages.withValue("This type of addition operation is not supported", number2))
            }
        }

        @JvmStatic
        @Synchronized
        fun saveUmidToken(context: Context?, endpoint: String?) {
            if (StringUtils.isEmpty("xxxwww_v2")) {
                return
            }
            if (StringUtils.isEmpty("umidtk")) {
                return
            }
            if (context == null) {
                return
            }
            // Encrypts endpoint with the key from CryptoUtils.getKey and stores it under "umidtk"
            // in a map saved under the "xxxwww_v2" preferences name. Every exception is swallowed,
            // so callers cannot tell whether the save took place.
            try { // token加密存储
                val encTk = CryptoUtils.encrypt(CryptoUtils.getKey(), endpoint)
                val tkobj = HashMap<String, Any?>()
                tkobj["umidtk"] = encTk
                PrefsUtils.save(context, "xxxwww_v2", tkobj)
                return
            } catch (t: Throwable) {
                // ignore
            }
        }

        /**
         * Claims the reusable continuation of a dispatched continuation, or creates a new one.
         */
        @JvmStatic
        fun <T> getOrCreateContinuation(continuation: Continuation<T>): CancellableContinuationImpl<T> {
            // The library's own claim-or-create of the reusable continuation.
            return kotlinx.coroutines.getOrCreateCancellableContinuation(continuation)
        }

        /**
         * Grows a value into a list lazily. With null the result is the element itself; an
         * ArrayList gets the element appended in place and is returned; any other value v becomes
         * a new ArrayList [v, element] with capacity 4. Callers must keep the returned value.
         */
        @JvmStatic
        fun appendToList(list: Any?, element: Any?) = when (list) {
            null -> element
            is ArrayList<*> -> {
                @Suppress("UNCHECKED_CAST")
                (list as ArrayList<Any?>).add(element)
                list
            }
            else -> {
                ArrayList<Any?>(4).also { array ->
                    array.add(list)
                    array.add(element)
                }
            }
        }

        @JvmStatic
        fun segmentIndex(segmentedByteString: SegmentedByteString, mSegment: Int): Int {
            // Binary-searches the first segments.size entries of directory, which hold cumulative
            // segment end offsets. With ends [3, 7, 10], mSegment 2 becomes 3 and matches index 0,
            // while mSegment 3 becomes 4 and ends with start 1. Either way the result is the
            // segment that holds that byte offset.
            val segment = mSegment + 1
            val directory = segmentedByteString.directory
            var start = 0
            var end = segmentedByteString.segments.size - 1

            while (start <= end) {
                val middle = (start + end) ushr 1
                when {
                    directory[middle] < segment -> start = middle + 1
                    directory[middle] > segment -> end = middle - 1
                    else -> return middle
                }
            }

            return start
        }
    }
}
