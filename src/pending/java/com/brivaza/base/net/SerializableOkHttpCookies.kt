/*
 * Makes an OkHttp Cookie Java-serializable by writing its fields by hand, since both fields are
 * transient. writeObject emits name, value, expiry, domain, path and four flags in a fixed order,
 * and readObject must read them in that same order. The rebuilt cookie lands in clientCookies, and
 * getCookies prefers it over the constructor's cookie.
 */
package com.brivaza.base.net

import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import okhttp3.Cookie

internal class SerializableOkHttpCookies(@Transient private val cookies: Cookie) : Serializable {
    @Transient
    private var clientCookies: Cookie? = null

    /**
     * Get effective [Cookie].
     * @return cookie which is not null.
     */
    fun getCookies(): Cookie {
        // On a fresh instance clientCookies is null, so the constructor cookie is returned. After
        // deserialization only clientCookies is set.
        return clientCookies ?: cookies
    }

    @Throws(IOException::class)
    private fun writeObject(out: ObjectOutputStream) {
        out.writeObject(cookies.name)
        out.writeObject(cookies.value)
        out.writeLong(cookies.expiresAt)
        out.writeObject(cookies.domain)
        out.writeObject(cookies.path)
        out.writeBoolean(cookies.secure)
        out.writeBoolean(cookies.httpOnly)
        out.writeBoolean(cookies.hostOnly)
        out.writeBoolean(cookies.persistent)
    }

    @Throws(IOException::class, ClassNotFoundException::class)
    private fun readObject(ois: ObjectInputStream) {
        // Reading in a different order than writeObject wrote fails these casts with
        // ClassCastException.
        val name = ois.readObject() as String
        val value = ois.readObject() as String
        var expiresAt = ois.readLong()
        val domain = ois.readObject() as String
        val path = ois.readObject() as String
        val secure = ois.readBoolean()
        val httpOnly = ois.readBoolean()
        val hostOnly = ois.readBoolean()
        // persistent flag is not restored; expiresAt() marks the cookie persistent
        ois.readBoolean()
        var builder = Cookie.Builder()

        builder = builder.name(name)
        builder = builder.value(value)

        // Keep the expiry within the range the builder accepts
        if (expiresAt <= 0) {
            // A stored 0 or negative expiry becomes Long.MIN_VALUE, marking the cookie as already
            // expired.
            expiresAt = Long.MIN_VALUE
        }

        // Expiries above the cap are reduced to it.
        if (expiresAt > 253402300799999) {
            expiresAt = 253402300799999
        }

        builder = builder.expiresAt(expiresAt)

        // A host-only cookie matches just the exact host; domain() also lets subdomains match.
        if (hostOnly) {
            builder = builder.hostOnlyDomain(domain)
        }
        else {
            builder = builder.domain(domain)
        }
        builder = builder.path(path)
        if (secure) {
            builder = builder.secure()
        }
        if (httpOnly) {
            builder = builder.httpOnly()
        }

        clientCookies = builder.build()
    }

    companion object {
        /**
         * Fixed so that streams stay readable while the field layout is unchanged; altering it
         * makes existing data fail with InvalidClassException.
         */
        private const val serialVersionUID = 8570050663160378575L
    }
}
