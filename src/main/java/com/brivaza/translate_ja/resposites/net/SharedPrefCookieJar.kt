/*
 * Keeps OkHttp cookies per host in the shared PersistentCookieStore and writes each change through
 * its editor. The host's comma-joined cookie keys are stored under the host, and each encoded
 * cookie under its own key. Saving and loading both lock the store object, so they don't
 * interleave.
 */
package com.brivaza.translate_ja.resposites.net

import android.text.TextUtils
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class SharedPrefCookieJar : CookieJar {

    val store: PersistentCookieStore

    /**
     * Every jar reuses PersistentCookieStore.instance, creating it on first use, so all jars share
     * the same maps.
     */
    init {
        if (PersistentCookieStore.instance == null) {
            PersistentCookieStore.instance = PersistentCookieStore()
        }
        store = PersistentCookieStore.instance!!
    }

    override fun saveFromResponse(url: HttpUrl, list: List<Cookie>) {
        for (cookie in list) {
            synchronized(store) {
                val key = "${cookie.name}@${cookie.domain}"
                // Only persistent cookies already past expiry are removed; session cookies are
                // always stored.
                if (cookie.persistent && cookie.expiresAt <= System.currentTimeMillis()) {
                    // 对于永久Cookie并且过期是返回true
                    store.cookieMap[url.host]?.remove(key)
                } else {
                    // 获取host下的cookie集，如果新url下没有定义则添加，
                    store.cookieMap.getOrPut(url.host) { ConcurrentHashMap() }[key] = cookie
                }
                // Runs only when the host has a map, so a removal for an unknown host writes
                // nothing.
                store.cookieMap[url.host]?.run {
                    val editor = store.mmkv.edit()
                    editor.putString(url.host, TextUtils.join(",", keys))
                    editor.putString(key, PersistentCookieStore.encodeCookie(
                        SerializableOkHttpCookies(cookie)))
                    editor.apply()
                }

            }
        }
    }

    /**
     * Returns every unexpired cookie kept for the host without filtering by path. An unknown host
     * gives an empty list.
     */
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val list = ArrayList<Cookie>()
        val cookieMap = store.cookieMap
        synchronized(store) {
            if (cookieMap.containsKey(url.host)) {
                cookieMap[url.host]!!.values.filterTo(list) { it.expiresAt > System.currentTimeMillis() }
            }
        }
        return list
    }
}
