/*
 * Immutable pair of strings, text and marker, with value equality and copy.
 */
package com.drarorix.base.common

import androidx.annotation.Keep

@Keep
data class TextMarker(
    val text: String,
    val marker: String,
)
