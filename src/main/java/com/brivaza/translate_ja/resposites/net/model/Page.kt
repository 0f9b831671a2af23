/*
 * Holds pagination state: next() moves current forward by one and refresh() goes back to page 1.
 * Both keep size but reset pages and total to 0.
 */
package com.brivaza.translate_ja.resposites.net.model

import androidx.annotation.Keep

@Keep
open class Page(
    var current: Int = 1,
    val pages: Int = 0,
    val size: Int = 30,
    val total: Int = 0
) {

    constructor() : this(0, 1, 30, 0)

    fun hasMore(): Boolean {
        return current < pages
    }

    fun next(): Page {
        return Page(current + 1, size = size)
    }

    fun refresh(): Page {
        return Page(1, size = size)
    }
}
