/*
 * Image translation result: a text result plus the path of a cache file.
 */
package com.brivaza.translate_ja.trans.base

open class ImgTransRest(
    transLanguage: TransLanguage,
    srcAll: String,
    targetAll: String,
    var cacheFile: String
) : TextTransRest(transLanguage, srcAll, targetAll) {

    /**
     * Both secondary constructors copy the TransLanguage, so later changes to the option or source
     * result leave this object unchanged.
     */
    constructor(option: TransOption, srcAll: String, targetAll: String, cacheFile: String) : this(
        option.transLanguage.copy(),
        srcAll,
        targetAll,
        cacheFile
    )

    constructor(rest: TextTransRest, cacheFile: String) : this(
        rest.transLanguage.copy(),
        rest.srctext,
        rest.target,
        cacheFile
    )
}
