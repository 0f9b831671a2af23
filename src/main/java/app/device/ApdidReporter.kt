/*
 * Builds a device-data report, hands it to a background ReportRunnable thread, and polls the
 * shared ApdidClient.reportResult field until a result appears or about 300 seconds pass, then
 * maps the response into an ApdidResult. The companion holds sInstance and sClient as process-wide
 * statics; fetchApdidResult and collectLog both dereference sClient with !!, so it must be
 * assigned before either runs. The companion also carries standalone helpers: a UTF-8 file reader,
 * an OAID lookup through VivoOaidHelper, coroutine Job checks, and a Base64 decoder that XORs each
 * decoded byte with one key byte.
 */
package app.device

import android.content.Context
import android.net.Uri
import apdid.ApdidClient
import app.codec.ReportRunnable
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult
import com.drarorix.base.utils.Base64Utils
import common.StringUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import model.ApdidRequest
import model.ApdidResult
import oaid.OaidObserver
import oaid.VivoOaidHelper
import org.apache.xerces.impl.dv.i_2
import org.json.JSONObject

open class ApdidReporter : i_2 {
    /**
     * 上报设备数据并解析结果
     */
    @Throws(InterruptedException::class)
    fun fetchApdidResult(apdidRequest: ApdidRequest): ApdidResult? {
        // Copies the caller's request into a new report request. Null os, apdid, apdidToken and
        // umidToken become empty strings, bizType is fixed to "1", and a missing deviceData map is
        // replaced by an empty one.
        var dataReportRequest = DataReportRequest()
        dataReportRequest.os = apdidRequest.os ?: ""
        dataReportRequest.rpcVersion = apdidRequest.rpcVersion
        dataReportRequest.bizType = "1"
        dataReportRequest.bizData = HashMap<String, String>()
        dataReportRequest.bizData["apdid"] = apdidRequest.apdid ?: ""
        dataReportRequest.bizData["apdidToken"] = apdidRequest.apdidToken ?: ""
        dataReportRequest.bizData["umidToken"] = apdidRequest.umidToken ?: ""
        dataReportRequest.bizData["dynamicKey"] = apdidRequest.dynamicKey
        apdidRequest.deviceData?.let {
            dataReportRequest.deviceData = it
        } ?: run {
            dataReportRequest.deviceData = HashMap()
        }
        // Throws NullPointerException when sClient has not been assigned yet.
        val client = sClient!!
        val reportService = client.reportService as com.alipay.tscenter.biz.rpc.report.general.DataReportService?
        if (reportService != null) {
            // Clears the field first so the loop below waits for a fresh value instead of
            // returning one left from an earlier call.
            ApdidClient.reportResult = null
            Thread(ReportRunnable(5, client, dataReportRequest)).start()
            // wait up to 300 seconds for the report thread to deliver a result
            var remaining = 300000
            // Each pass sleeps 50 ms and subtracts 50, so there are at most 6001 passes (300000 /
            // 50, plus one because the bound is >= 0). An interrupt during sleep escapes as the
            // declared InterruptedException.
            while (ApdidClient.reportResult == null && remaining >= 0) {
                Thread.sleep(50L)
                remaining -= 50
            }
        }
        // If reportService is null, no thread starts and this reads whatever value the field
        // already holds.
        var result: DataReportResult? = ApdidClient.reportResult
        // The defaults mark the result as failed with empty code and degrade fields, and stay in
        // place only when no server response exists.
        var apdidResult = ApdidResult()
        apdidResult.success = false
        apdidResult.resultCode = ""
        apdidResult.apseDegrade = ""
        result?.let {
            apdidResult.success = it.success
            apdidResult.resultCode = it.resultCode
            // Keys absent from resultData set the matching fields to null through the map lookups.
            it.resultData?.let { resultData ->
                apdidResult.apdid = resultData["apdid"]
                apdidResult.apdidToken = resultData["apdidToken"]
                apdidResult.dynamicKey = resultData["dynamicKey"]
                apdidResult.timeInterval = resultData["timeInterval"]
                apdidResult.webrtcUrl = resultData["webrtcUrl"]
                apdidResult.extra = ""
                // Reads drmSwitch character by character. The first character becomes drmSwitch,
                // and the third becomes drmSwitchExt when at least three are present. For "101"
                // both get "1"; for "10" only drmSwitch is set.
                var drmSwitch = resultData["drmSwitch"]
                if (StringUtils.isNotEmpty(drmSwitch)) {
                    if (drmSwitch!!.length > 0) {
                        apdidResult.drmSwitch = drmSwitch[0].toString()
                    }
                    if (drmSwitch.length >= 3) {
                        apdidResult.drmSwitchExt = drmSwitch[2].toString()
                    }
                }
                // apseDegrade keeps its empty default unless the key exists. A key mapped to null
                // stores null.
                if (resultData.containsKey("apse_degrade")) {
                    apdidResult.apseDegrade = resultData["apse_degrade"]
                }
            }
        }
        // A null return means no response arrived. A non-null result can still carry success
        // false.
        return if (result == null) null else apdidResult
    }

    companion object {
        /**
         * 单例
         */
        @JvmField
        var sInstance: ApdidReporter? = null

        /**
         * The shared client whose reportService and messageService are used by fetchApdidResult
         * and collectLog.
         */
        @JvmField
        var sClient: ApdidClient? = null
        /**
         * 反馈提交地址
         */
        @JvmField
        val FEEDBACK_URL = "https://www.feedback-host.example/translate/feedback/save"

        @JvmField
        var reflectedClass: Class<*>? = null

        /**
         * 数据流读取
         * @param context
         * @param filePath
         */
        @JvmStatic
        fun readFileToString(context: String?, filePath: String): String? {
            // Resolves filePath against the directory string and returns null if the file is
            // absent. Otherwise it concatenates the lines read as UTF-8. forEachLine strips line
            // terminators, so a file holding "a\nb" reads as "ab".
            val sb = StringBuilder()
            var br: BufferedReader? = null
            try {
                val f = File(context, filePath)
                if (!f.exists()) {
                    return null
                }
                br = BufferedReader(InputStreamReader(FileInputStream(f), "UTF-8"))
                br.forEachLine{ s ->
                    sb.append(s)
                }
            }catch (e: IOException) {
                // 读取失败时返回已读取的内容
            }finally {
                // Close errors are swallowed so they cannot replace the text being returned.
                if (br != null) {
                    try {
                        br.close()
                    }catch (ex: Throwable) {
                        // ignore
                    }
                }
            }
            return sb.toString()
        }

        /**
         * get oaid
         * @param context
         * @return
         */
        @JvmStatic
        fun getOaid(context: Context): String? {
            // The returned instance is unused; the call runs ahead of the static reads below.
            VivoOaidHelper.getInstance(context)
            var oaid: String?
            if (!VivoOaidHelper.isSupported) {
                oaid = null
            } else {
                oaid = VivoOaidHelper.oaid
                // With no cached value, queryId(0) is called. An OaidObserver is registered on the
                // OAID content URI, with descendant notifications on, only when none is stored
                // yet. The value is then read again and may still be null.
                if (oaid == null) {
                    VivoOaidHelper.queryId(0)
                    if (VivoOaidHelper.oaidObserver == null) {
                        val appContext = VivoOaidHelper.appContext
                        VivoOaidHelper.oaidObserver = OaidObserver(VivoOaidHelper.instance, 0)
                        appContext.contentResolver
                            .registerContentObserver(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"),
                                true, VivoOaidHelper.oaidObserver)
                    }
                    oaid = VivoOaidHelper.oaid
                }
            }
            return oaid
        }

        @JvmStatic
        @OptIn(InternalCoroutinesApi::class)
        fun ensureActive(coroutineContext: CoroutineContext) {
           // A context without a Job passes. An inactive Job, whether cancelled or completed,
           // throws its cancellation exception.
           coroutineContext[Job]?.let { job ->
               if (!job.isActive) throw job.getCancellationException()
           }
        }

        @JvmStatic
        fun requireJob(coroutineContext: CoroutineContext): Job {
            // Throws IllegalStateException naming the whole context when no Job element is
            // present.
            return coroutineContext[Job] ?: throw IllegalStateException("Current context doesn't contain Job in it: $coroutineContext")
        }

        @JvmStatic
        fun <T> singletonSet(element: T): Set<T> {
            // Returns an immutable set holding exactly one element.
            return Collections.singleton(element)
        }

        /**
         * Base64 解码后与 [xor] 逐字节异或
         */
        @JvmStatic
        fun base64DecodeXor(base64Utf8Bytes: String, xor: Byte) : String {
            // First computes the exact output size: every four characters give three bytes, minus
            // padding. For "QQ==" the length is 4 and both trailing characters are '=', so padding
            // stays 2 and the size is (4 + 3) / 4 * 3 - 2 = 1.
            val src = base64Utf8Bytes.toByteArray(Charsets.UTF_8)
            var length = src.size
            val outLength: Int
            // Empty input gives a zero-length array and an empty string.
            if (length == 0) {
                outLength = 0
            } else {
                var padding = 2
                if (length < 2) {
                    throw IllegalArgumentException("Input byte[] should at least have 2 bytes for base64 bytes")
                }
                if (src[length - 1] == '='.code.toByte()) {
                    if (src[length - 2] != '='.code.toByte()) {
                        padding = 1
                    }
                } else {
                    padding = 0
                }
                // Unpadded input still needs a size for its trailing partial unit. For "QUI",
                // length 3 gives remainder 3, so padding is 1 and the size is (3 + 3) / 4 * 3 - 1
                // = 2.
                if (padding == 0) {
                    val remainder = length and 3
                    if (remainder != 0) {
                        padding = 4 - remainder
                    }
                }
                length += 3
                outLength = length / 4 * 3 - padding
            }
            var b = ByteArray(outLength)
            val srcLength = src.size
            // Negative table entries are rejected, except -2, which the loop treats as the start
            // of padding.
            val decodeTable = Base64Utils.DECODE_TABLE
            var sp = 0
            var bits = 0
            // bits collects up to four 6-bit values. shiftTo is the slot for the next one (18, 12,
            // 6, 0) and drops below zero once a full 24-bit group can be written as three bytes.
            var shiftTo = 18
            var dp = 0
            while (sp < srcLength) {
                val current = sp++
                val value = decodeTable[src[current].toInt() and 0xff]
                if (value < 0) {
                    if (value != -2) {
                        throw IllegalArgumentException("Illegal base64 character " + src[current].toInt().toString(16))
                    }
                    // '=' is only allowed after two or three characters of a 4-byte unit
                    if (shiftTo == 6 && (sp == srcLength || src[sp++] != '='.code.toByte()) || shiftTo == 18) {
                        throw IllegalArgumentException("Input byte array has wrong 4-byte ending unit")
                    }
                    // Decoding stops at the first padding character. Any input left after it is
                    // rejected further down.
                    break
                }
                bits = bits or (value shl shiftTo)
                shiftTo -= 6
                if (shiftTo < 0) {
                    b[dp++] = (bits shr 16).toByte()
                    b[dp++] = (bits shr 8).toByte()
                    b[dp++] = bits.toByte()
                    bits = 0
                    shiftTo = 18
                }
            }
            // A trailing partial group of two characters (shiftTo 6) yields one byte, and three
            // characters (shiftTo 0) yield two. A single character (shiftTo 12) holds fewer than 8
            // bits and is rejected.
            if (shiftTo == 6) {
                b[dp++] = (bits shr 16).toByte()
            } else if (shiftTo == 0) {
                b[dp++] = (bits shr 16).toByte()
                b[dp++] = (bits shr 8).toByte()
            } else if (shiftTo == 12) {
                throw IllegalArgumentException("Last unit does not have enough valid bits")
            }
            // Only end of input may follow the padding; sp already points past the padding that
            // was consumed.
            if (sp < srcLength) {
                throw IllegalArgumentException("Input byte array has incorrect ending byte at $sp")
            }
            // Shrinks the array to the bytes actually written when that count differs from the
            // precomputed size.
            if (dp != outLength) {
                b = Arrays.copyOf(b, dp)
            }
            // XORs every decoded byte with the same key byte before the bytes are read as UTF-8.
            // Sequences that are not valid UTF-8 become replacement characters.
            for (i in 0 until b.size) {
                b[i] = (b[i].toInt() xor xor.toInt()).toByte()
            }
            return String(b, Charsets.UTF_8)
        }
    }


    /**
     * These overrides return fixed answers and do no work. l, b and h give false; g and m give
     * true; d gives the default locale; c gives null; e and k do nothing; f returns the interned
     * form of its argument.
     */
    override fun l(s: String?): Boolean {
        return false
    }

    override fun g(): Boolean {
        return true
    }

    override fun b(s: String?): Boolean {
        return false
    }


    override fun h(): Boolean {
        return false
    }

    override fun d(): Locale = Locale.getDefault()

    override fun m(): Boolean {
        return true
    }

    override fun e(s: String?) {
    }

    override fun c(s: String?): String? = null

    override fun f(s: String): String = s.intern()

    override fun k(s: String?) {
    }

    /**
     * Returns false for an empty message, when no message service exists, or when the call throws
     * or answers empty. Otherwise it parses the answer as JSON and returns its success field.
     */
    fun collectLog(s: String?): Boolean {
        // sClient is dereferenced before the empty check, so a missing client throws even for an
        // empty message.
        val apdidClient = sClient!!
        if (StringUtils.isEmpty(s)) {
            return false
        }
        var apdidServiceVal = apdidClient.messageService as com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService?
        if (apdidServiceVal != null) {
            var dataStr: String? = null
            try {
                StringUtils.requireValid(s)
                dataStr = apdidServiceVal.logCollect(s)
            } catch (t: Throwable) {
                // a failed call counts as no response
            }
            if (!StringUtils.isEmpty(dataStr)) {
                // Only the service call is guarded. A reply that is not JSON, lacks success, or
                // holds a non-Boolean there throws out of this method.
                return JSONObject(dataStr!!).get("success") as Boolean
            }
        }
        return false
    }
}
