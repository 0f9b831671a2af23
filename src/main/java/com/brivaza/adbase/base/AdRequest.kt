/*
 * Describes one ad request: its slot code id, ad type, and a mutable loaded flag.
 */
package com.brivaza.adbase.base

open class AdRequest(
    @JvmField val codeId: String?,
    val type: AdType,
    priority: Int
) {
    @JvmField
    var loaded = false
}
