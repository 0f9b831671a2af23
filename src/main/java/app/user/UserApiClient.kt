/*
 * Holds a mix of static helpers and one instance that plays several roles. The helpers parse JSON
 * arrays, render and normalize X.500 name values, detect device vendors from system properties and
 * Build fields, size big integers into byte arrays, and turn XML parser errors into SAX
 * exceptions. isHuaweiDevice falls back to getEmuiVersion, and appendAttribute relies on
 * encodeValue. The instance is a cookie jar that keeps nothing, a sharing strategy that starts at
 * once, and a script function that looks up localized text in the passed JSON. The static flags
 * are mutable state shared by every caller.
 */
package app.user

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.Log

import org.bouncycastle.asn1.ASN1Encodable as Asn1Encodable
import org.bouncycastle.asn1.ASN1Primitive as Asn1Primitive
import org.bouncycastle.asn1.ASN1String as Asn1String
import org.bouncycastle.asn1.DERUniversalString as UniversalString

import com.bytedance.dq.d.mn.d
import com.brivaza.adbase.AdnType

import org.bouncycastle.util.encoders.Hex

import java.io.BufferedReader
import java.io.Closeable
import java.io.IOException
import java.io.InputStreamReader
import java.math.BigInteger
import java.util.Hashtable
import java.util.Locale

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

import org.apache.xerces.xni.XNIException
import org.apache.xerces.xni.parser.XMLParseException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.xml.sax.SAXException
import org.xml.sax.SAXParseException

import script.ScriptFunction

import support.Component

import org.bouncycastle.util.Strings as StringUtils

import org.bouncycastle.asn1.x500.AttributeTypeAndValue

/**
 * startedType is read only by toString, where the value 9 selects the fixed
 * "SharingStarted.Eagerly" label.
 */
open class UserApiClient(@JvmField val startedType: Int) : Component, SharingStarted, CookieJar, ScriptFunction {
    companion object{

        const val GET_USER_URL = "https://translator.example/translate/user/get_user"
        //绑定手机接口
        const val BIND_PHONE_URL = "https://translator.example/translate/user/bind_phone"

        const val COST_ASSET_URL = "https://translator.example/translate/user/cost_asset"

        const val UPDATE_LOCAL_COIN_URL = "https://translator.example/translate/user/update_local_coin"

        @JvmField
        var miuiChecked = false
        @JvmField
        var huaweiChecked = false
        @JvmField
        var emuiChecked = false
        /**
         * logDebug writes nothing while this stays false.
         */
        @JvmField
        var debugEnabled = false;

        @JvmStatic
        fun logDebug(msg: String){
            if(debugEnabled)
                // The thread name is logged with each message so output from different threads can
                // be told apart.
                Log.i("GDT_ADN","Thread name is："+Thread.currentThread().name+"\nContent is："+msg)
        }

        @JvmStatic
        fun parseJsonArray(json: String?): JSONArray? {
            // Null, empty and malformed input all give null, so callers can't tell these cases
            // apart. For example "[1,2]" parses, but "{}" throws JSONException and returns null.
            if (TextUtils.isEmpty(json)){
                return null
            }
            return try {
                JSONArray(json)
            } catch (e: JSONException) {
                null
            }
        }

        @JvmStatic
        fun appendAttribute(value: StringBuffer, av: AttributeTypeAndValue, oids: Hashtable<*, *>) {
            // When the table has no short symbol for the attribute type, the numeric OID from
            // av.type.id is written instead, followed by '=' and the escaped value.
            val sym = oids[av.type] as String?
            if (sym != null) {
                value.append(sym)
            } else {
                value.append(av.type.id)
            }
            value.append('=')
            value.append(encodeValue(av.value))
        }

        // Canonical form of a name: lower case, '#'-hex values decoded, repeated spaces collapsed
        @JvmStatic
        fun normalizeName(str: String): String {
            // trim drops every leading and trailing char at or below ' ', which includes control
            // characters as well as spaces.
            var elt0 = StringUtils.toLowerCase(str.trim { it <= ' ' })
            // A leading '#' marks hex-encoded DER. Its decoded text replaces the value only when
            // it is an ASN.1 string type; otherwise the '#hex' form stays as it is. Bad hex or DER
            // surfaces as IllegalStateException.
            if (elt0.isNotEmpty() && elt0[0] == '#') {
                try {
                    val aOCTET: Asn1Primitive = Asn1Primitive.fromByteArray(Hex.decode(elt0.substring(1)))
                    if (aOCTET is Asn1String) {
                        elt0 = StringUtils.toLowerCase(aOCTET.string.trim { it <= ' ' })
                    }
                } catch (e: IOException) {
                    throw IllegalStateException("unknown encoding in name: $e")
                }
            }
            val buf = StringBuffer()
            if (elt0.length != 0) {
                // c holds the previous char, so only the second and later spaces of a run are
                // dropped: "a   b" becomes "a b". Other whitespace is kept.
                var c = elt0[0]
                buf.append(c)
                for (i in 1 until elt0.length) {
                    val next = elt0[i]
                    if (!(c == ' ' && next == ' ')) {
                        buf.append(next)
                    }
                    c = next
                }
            }
            return buf.toString()
        }

        // Renders a value as a string, hex-encoding non-string values and escaping DN special characters
        @JvmStatic
        fun encodeValue(encodedValue: Asn1Encodable) : String{
            val value = StringBuffer()
            // UniversalString is sent to the hex branch. A plain string that begins with '#' gets
            // a backslash in front so it is not later read as hex-encoded DER.
            if (encodedValue is Asn1String && encodedValue !is UniversalString) {
                val stringValue = encodedValue.string
                if (stringValue.isNotEmpty() && stringValue[0] == '#') {
                    value.append('\\')
                    value.append(stringValue)
                } else {
                    value.append(stringValue)
                }
            } else {
                // Non-string values become '#' followed by the hex of their DER encoding.
                // Hex.encode returns ASCII digit bytes, which are copied one-to-one into chars.
                val rawender = encodedValue.toASN1Primitive()
                val ender = rawender.encoded
                val hexBytes = Hex.encode(ender, 0, ender.size)
                val chars = CharArray(hexBytes.size)
                for (i in hexBytes.indices) {
                    chars[i] = (hexBytes[i].toInt() and 0xff).toChar()
                }
                value.append("#")
                value.append(String(chars))
            }
            var index = 0
            var end = value.length
            // The leading "\#" added above is skipped so that its backslash is not escaped a
            // second time.
            if (value.length >= 2 && value[0] == '\\' && value[1] == '#') {
                index += 2
            }
            while (index != end) {
                if (value[index] == ',' || value[index] == '"' || value[index] == '\\' || value[index] == '+' || value[index] == '=' || value[index] == '<' || value[index] == '>' || value[index] == ';') {
                    // After an insert, index moves past both the new backslash and the special
                    // char, and end grows by one. For "a,b", the ',' at index 1 turns the text
                    // into "a\,b", and the scan resumes at index 3 with end 4.
                    value.insert(index, "\\")
                    index++
                    end++
                }
                index++
            }
            return value.toString()
        }

        @JvmStatic
        fun isHuaweiDevice(str: String?): Boolean {
            // An empty or null argument makes the method read the system property itself. Either
            // source counts as Huawei when it starts with "emotionui".
            var version = if (TextUtils.isEmpty(str)) getEmuiVersion() else str

            // Check if the EMUI version is present and starts with "emotionui"
            if (version != null && version.lowercase(Locale.getDefault()).startsWith("emotionui")) {
                return true
            }

            // Check if the device brand or manufacturer is Huawei
            return try {
                val brand = Build.BRAND
                if (!brand.isNullOrEmpty() && brand.lowercase(Locale.getDefault()).startsWith("huawei")) {
                    return true
                }
                val manufacturer = Build.MANUFACTURER
                !manufacturer.isNullOrEmpty() && manufacturer.lowercase(Locale.getDefault()).startsWith("huawei")
            } catch (th: Throwable) {
                false
            }
        }

        @JvmStatic
        fun getEmuiVersion(): String? {
            // Returns the first line that getprop prints, or null when the command fails or prints
            // nothing. Every error is swallowed, and the reader and process are cleaned up even
            // after a failure.
            var str : String
            var bufferedReader : BufferedReader? = null
            var line : String? = null
            var process : Process? = null
            try {
                str = "ro.build.version.emui"
                process = Runtime.getRuntime().exec("getprop $str")
                bufferedReader = BufferedReader(InputStreamReader(process.inputStream), 1024)
                line = bufferedReader.readLine()
                bufferedReader.close()
            } catch (th: Throwable) {
            }
            closeQuietly(bufferedReader)
            try {
                process?.destroy()
            } catch (th: Throwable) {
            }
            return line
        }

        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            // Only IOException is caught here; other exceptions from close propagate to the
            // caller.
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (th: IOException) {
                    th.printStackTrace()
                }
            }
        }

        @JvmStatic
        fun dpToPx(context: Context, dp: Double): Int {
            val scale = context.resources.displayMetrics.density
            // Adding 0.5 before truncating rounds to the nearest pixel for positive sizes. For
            // example, with density 2.0 and dp 10.3, 20.6 + 0.5 = 21.1 gives 21.
            return (dp * scale + 0.5).toInt()
        }

        @JvmStatic
        fun getAdnTypeFor(mr: String): String = if (mr.isBlank()) ""  else if (mr.startsWith("8", false) || mr.startsWith("9", false)) AdnType.CJS.type else AdnType.GDT.type


        @JvmStatic
        fun addSuppressedException(th: Throwable, th2: Throwable) {
            // Throwable.addSuppressed throws IllegalArgumentException when an exception suppresses
            // itself, and this identity check avoids that.
            if (th !== th2) {
                th.addSuppressed(th2)
            }
        }

        @JvmStatic
        fun toFixedLengthBytes(value: BigInteger?, length: Int): ByteArray {
            // A null value throws here. toByteArray is big-endian two's complement and may carry
            // an extra leading sign byte, so 255 gives [0x00, 0xFF]. A length of 1 keeps only the
            // low [0xFF], and a length of 4 gives [0, 0, 0, 0xFF].
            val original = value!!.toByteArray() // 转换为字节数组

            // 如果数组大于目标长度，则丢弃高位字节
            return if (length < original.size) {
                val result = ByteArray(length)
                System.arraycopy(original, original!!.size - length, result, 0, length)
                result
            } else if (length > original.size) {
                val result = ByteArray(length)
                System.arraycopy(original, 0, result, length - original.size, original.size)
                result
            } else {
                original
            }
        }


        @JvmStatic
        fun isMiui(): Boolean {
            // Only the first call probes for the class; after that, every call skips the probe and
            // returns d.a as it stands. If the class is missing, the check is still marked done
            // and d.a is left untouched.
            try {
                if (!miuiChecked) {
                    Class.forName("miui.os.Build")
                    d.a = true
                    miuiChecked = true
                }
            } catch (th: Exception) {
                miuiChecked = true
            }
            return d.a
        }

        @JvmStatic
        fun toSaxException(exception: XNIException): SAXException {
            // Parse errors keep their location by going through toSaxParseException. Any other
            // error either reuses a wrapped SAXException or is wrapped in a new one.
            if (exception is XMLParseException) {
                return toSaxParseException(exception)
            }
            val ex = exception.exception
            return if (ex is SAXException) {
                ex
            } else SAXException(exception.message, exception.exception)
        }

        @JvmStatic
        fun toSaxParseException(exception: XMLParseException): SAXParseException {
            val ex = exception.exception
            // A wrapped SAXParseException is reused as it is. Otherwise a new one is built from
            // the public id, expanded system id, line and column.
            return if (ex is SAXParseException) {
                ex
            } else SAXParseException(exception.message, exception.publicId, exception.expandedSystemId,
                exception.lineNumber, exception.columnNumber, exception.exception)
        }
    }

    /**
     * Incoming cookies are discarded, and loadForRequest returns none, so requests never carry
     * cookies from this jar.
     */
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {

    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> = emptyList()


    override fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand> {
        // Emits START once, whatever the subscriber count, so sharing begins at once and this
        // strategy never asks it to stop.
        return flowOf(SharingCommand.START)
    }

    // Looks up localized text: arguments are [key, language, default]
    override fun call(conn: JSONObject?, arguments: Array<Any?>?): Any? {
        // Any argument count other than three gives null. Each element goes through toString, so a
        // null element becomes the text "null". The lookup is conn.i18n[lang][key], and an empty
        // key, missing level or empty text falls back to the default. For example, with
        // {"i18n":{"en":{"ok":"OK"}}}, the arguments ["ok","en","Okay"] give "OK", and changing
        // "en" to "fr" gives "Okay".
        if(arguments != null && arguments.size == 3){
            val def = arguments[2].toString()
            val lang = arguments[1].toString()
            val args = arguments[0].toString()
            if(TextUtils.isEmpty(args))
                return def
            if(conn == null)
                return def

            val txt = conn.optJSONObject("i18n")?:return def
            val childArray = txt.optJSONObject(lang)?:return def
            var result = childArray.optString(args)
            if(TextUtils.isEmpty(result))
                return def

            return result
        }else
            return null
    }

    override fun toString(): String {
        return when(startedType){
            9->{
                "SharingStarted.Eagerly"
            }
            else->{
                super.toString()
            }
        }
    }
}
