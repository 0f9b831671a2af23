/*
 * A BaseHolder whose final bindData leaves the row view unchanged.
 */
package com.brivaza.base.ui.adapter

class NoBindHolder<T> protected constructor(): BaseHolder<T>(null) {
    final override fun bindData(adapter: RVSimpleAdapter<T>, data: T) {
        //什么都不做
    }
}
