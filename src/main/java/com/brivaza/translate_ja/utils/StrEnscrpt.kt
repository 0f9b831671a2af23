/*
 * Reversible string masking: each byte is XORed with one key byte and Base64-encoded, and decoding
 * undoes both steps in reverse order.
 */
package com.brivaza.translate_ja.utils

import android.util.Base64
import java.net.URLEncoder
import kotlin.experimental.xor

//字符串加密
fun String.enscrpt(shift: Byte): String {
    val bytes = toByteArray()
    for (i in bytes.indices) {
        // XOR with the same shift twice restores the byte, which is what descript relies on.
        bytes[i] = bytes[i] xor shift
    }
    return String(Base64.encode(bytes, Base64.DEFAULT))

}
//字符串解密
fun String.descript(shift: Byte): String {
    val bytes = toByteArray()
    // The Base64 step runs first here, mirroring the encode order.
    val decodeBytes = Base64.decode(bytes, Base64.DEFAULT)
    for (i in decodeBytes.indices) {
        decodeBytes[i] = decodeBytes[i] xor shift
    }
    return String(decodeBytes)
}

//URL编码
fun String.urlencode(): String {
    return  URLEncoder.encode(this, "utf-8")

}
