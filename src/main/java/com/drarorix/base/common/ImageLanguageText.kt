/*
 * A LanguageText tied to an image file path; it copies only language and text from the given
 * LanguageText, so that text's markers are not carried over.
 */
package com.drarorix.base.common

import androidx.annotation.Keep

@Keep
class ImageLanguageText(
    val imgFile: String,
    text: LanguageText,
) : LanguageText(text.language, text.text)
