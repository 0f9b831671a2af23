/*
 * Returns a language's lname unchanged, the same value FYJConst.languageMap stores for it.
 */
package com.brivaza.translate_ja.trans.transengines.fanyijun

import com.brivaza.translate_ja.common.Language

class FanyijunUtils{

    companion object {


        fun laguageConvert(l: Language): String {
            return l.lname
        }
    }



}
