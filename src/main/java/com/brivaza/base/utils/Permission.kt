/*
 * Describes one runtime permission: a title, a manifest key, a description, an upper SDK bound and
 * an optional custom check that takes the place of the SDK-range test.
 */
package com.brivaza.base.utils

import android.content.Context

data class Permission constructor(
    val title: String,
    val key: String,
    val desc: String,
    val maxSdkVersion: Int = 1000,
    val checkHandler: ((context: Context) -> Boolean)? = null
) {

    val mustRequire = true

    val minSdkVersion = 0

    /**
     * Identity is the key alone, so entries that differ only in title or description are equal and
     * collapse in sets; hashCode follows the same key.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Permission) return false
        if (this.key != other.key) return false
        return true
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }

    override fun toString(): String {
        return "Permission(title='$title', key='$key', desc='$desc', mustRequire=$mustRequire, maxSDkVersion=$maxSdkVersion, minSdkVersion=$minSdkVersion, checkHandler=$checkHandler)"
    }
}
