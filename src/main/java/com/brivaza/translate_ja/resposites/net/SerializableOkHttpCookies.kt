package com.brivaza.translate_ja.resposites.net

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
        builder = builder.name(name)
        builder = builder.value(value)
        // An expiry of 0 or less becomes Long.MIN_VALUE. Anything above 253402300799999 is clamped
        // to it, so 300000000000000 stores 253402300799999. An expiry makes the cookie persistent.
        builder = builder.expiresAt(expiresAt)
        // Both branches canonicalize the domain. A domain that cannot be mapped throws
        // "unexpected domain", which fails the whole read.
        builder = if (hostOnly) builder.hostOnlyDomain(domain) else builder.domain(domain)
        builder = builder.path(path)
        if (secure) {
            builder = builder.secure()
        }
        if (httpOnly) {
            builder = builder.httpOnly()
        }
        clientCookies = builder.build()
    }

    @Throws(IOException::class)
    private fun writeObject(stream: ObjectOutputStream) {
        // The boolean order must match readObject. The final boolean is read back and discarded
        // there.
        stream.writeObject(cookies.name)
        stream.writeObject(cookies.value)
        stream.writeLong(cookies.expiresAt)
        stream.writeObject(cookies.domain)
        stream.writeObject(cookies.path)
        stream.writeBoolean(cookies.secure)
        stream.writeBoolean(cookies.httpOnly)
        stream.writeBoolean(cookies.hostOnly)
        stream.writeBoolean(cookies.persistent)
    }
}
