package crypto

import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES (CBC, PKCS5) encryption of stored tokens. The key is made once per process from a secure
 * random source as 32 hex characters, which encrypt reads back as its 16 bytes; the result is
 * Base64 of IV followed by the cipher text.
 */
object CryptoUtils {

    private val processKey: String by lazy {
        val bytes = ByteArray(16)
        SecureRandom().nextBytes(bytes)
        bytes.joinToString("") { "%02x".format(it) }
    }

    @JvmStatic
    fun getKey(): String = processKey

    @JvmStatic
    fun encrypt(key: String, data: String?): String {
        val keyBytes = key.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(keyBytes, "AES"), IvParameterSpec(iv))
        val out = cipher.doFinal((data ?: "").toByteArray())
        return Base64.encodeToString(iv + out, Base64.NO_WRAP)
    }
}
