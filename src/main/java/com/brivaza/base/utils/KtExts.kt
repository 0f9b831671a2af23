/*
 * Shared Gson converters: a compact one built eagerly, and a pretty-printing one built on first
 * use.
 */
package com.brivaza.base.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder

val gson: Gson = Gson()

val prettyGson by lazy {
    GsonBuilder().setPrettyPrinting().create()
}
