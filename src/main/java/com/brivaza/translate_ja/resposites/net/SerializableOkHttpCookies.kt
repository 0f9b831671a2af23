package com.brivaza.translate_ja.resposites.net

import config.ApiConfig
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import okhttp3.Cookie

/**
 * The Cookie is transient, so its fields are written and read by hand.
 */
internal class SerializableOkHttpCookies(@Transient private val cookies: Cookie) : Serializable {
    @Transient
    private var clientCookies: Cookie? = null

    /**
     * After deserialization only clientCookies is rebuilt, so it takes precedence over the
     * constructor value.
     */
    fun getCookies(): Cookie = clientCookies ?: cookies

    @Throws(IOException::class, ClassNotFoundException::class)
    private fun readObject(stream: ObjectInputStream) {
        val name = stream.readObject() as String
        val value = stream.readObject() as String
        val expiresAt = stream.readLong()
        val domain = stream.readObject() as String
        val path = stream.readObject() as String
        val secure = stream.readBoolean()
        val httpOnly = stream.readBoolean()
        val hostOnly = stream.readBoolean()
        // persistent flag, not used
        stream.readBoolean()
        var builder = Cookie.Builder()
        builder = builder.b(name)
        builder = builder.d(value)
        // An expiry of 0 or less becomes Long.MIN_VALUE. Anything above 253402300799999 is clamped
        // to it, so 300000000000000 stores 253402300799999.
        builder.c = if (expiresAt <= 0)
            Long.MIN_VALUE
        else if (expiresAt > 253402300799999L) 253402300799999L else expiresAt
        // an expiry makes the cookie persistent
        builder.h = true
        builder = if (hostOnly) {
            // Both branches canonicalize the domain. A domain ApiConfig cannot map throws, which
            // fails the whole read.
            builder.d = ApiConfig.toCanonicalHost(domain)
                ?: throw IllegalArgumentException("unexpected domain: $domain")
            builder.i = true
            builder
        } else {
            builder.d = ApiConfig.toCanonicalHost(domain)
                ?: throw IllegalArgumentException("unexpected domain: $domain")
            builder.i = false
            builder
        }
        builder = builder.c(path)
        if (secure) {
            builder.f = true
        }
        if (httpOnly) {
            builder.g = true
        }
        clientCookies = builder.build()
    }

    @Throws(IOException::class)
    private fun writeObject(stream: ObjectOutputStream) {
        // The boolean order must match readObject. The final boolean is read back and discarded
        // there.
        stream.writeObject(cookies.a)
        stream.writeObject(cookies.b)
        stream.writeLong(cookies.c)
        stream.writeObject(cookies.d)
        stream.writeObject(cookies.e)
        stream.writeBoolean(cookies.f)
        stream.writeBoolean(cookies.g)
        stream.writeBoolean(cookies.i)
        stream.writeBoolean(cookies.h)
    }
}
