/*
 * A paged response: records plus the inherited page counters. The page property copies those
 * counters into a plain Page without the records.
 */
package com.brivaza.translate_ja.resposites.net.model

import androidx.annotation.Keep

@Keep
class PageData<T>(
    val records: List<T>
) : Page() {
    val page: Page
        get() = Page(
            current = this.current,
            pages = this.pages,
            size = this.size,
            total = this.total
        )
}
