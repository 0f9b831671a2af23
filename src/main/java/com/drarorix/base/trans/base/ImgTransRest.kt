/*
 * Holds the result of translating an image: a text translation typed IMAGE that also keeps the
 * source image's file path in cacheFile.
 */
package com.drarorix.base.trans.base

import androidx.annotation.Keep

import com.drarorix.base.common.ImageLanguageText
import com.drarorix.base.common.LanguageText

@Keep
 open class ImgTransRest(src: ImageLanguageText, target: LanguageText)
    : TextTransRest(src, target, TransType.IMAGE) {
    var cacheFile:String = ""
    init {
        cacheFile=src.imgFile
    }
    /**
     * Builds an image result from a text result by pairing its source with the given file path and
     * reusing its target.
     */
    constructor(text: TextTransRest,file:String):this(ImageLanguageText(file,text.src),text.target)
}
