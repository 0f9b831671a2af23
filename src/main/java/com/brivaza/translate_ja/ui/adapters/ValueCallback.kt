/*
 * Delivers one clicked item; onValue takes Any?, so receivers must cast it.
 */
package com.brivaza.translate_ja.ui.adapters

interface ValueCallback<in T> {
    fun onValue(value: Any?)
}
