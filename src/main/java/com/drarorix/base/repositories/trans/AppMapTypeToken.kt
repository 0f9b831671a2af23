/*
 * Captures the Map<String, Any> generic type for Gson deserialization.
 */
package com.drarorix.base.repositories.trans

@Suppress("UNCHECKED_CAST")
class AppMapTypeToken : com.google.gson.reflect.TypeToken<Map<String, Any>>()
