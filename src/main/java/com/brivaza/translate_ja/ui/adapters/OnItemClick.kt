/*
 * Generic click callback that passes an item's position and the item itself.
 */
package com.brivaza.translate_ja.ui.adapters

interface OnItemClick<T> {

    fun onClick(positon: Int, t: T)
}
