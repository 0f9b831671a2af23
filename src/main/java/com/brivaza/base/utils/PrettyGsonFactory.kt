/*
 * Builds a new pretty-printing Gson instance on every invocation.
 */
package com.brivaza.base.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder

internal val PrettyGsonFactory: () -> Gson = {
	GsonBuilder().setPrettyPrinting().create()
}
