/*
 * Holds the signing credentials and language tables used by this engine. getAID and getAKEY decode
 * their stored strings with StringCodec using SHIFT each time they are called. SignInterceptor
 * calls them on every signed request. LANGUAGE_MAP gives each of sixteen languages a string, with
 * AUTO and ZH reusing their lname. TRANS_TEXT_SUPPORT lists the same sixteen languages.
 */
package com.drarorix.base.trans.transengines.tencentai

import com.drarorix.base.common.Language
import codec.StringCodec

import java.util.HashMap
import java.util.HashSet

object TAIConst {


    fun getAID(): String {
        return StringCodec.decode("", SHIFT.toInt())
    }

    fun getAKEY(): String {
        return StringCodec.decode("", SHIFT.toInt())
    }


    val LANGUAGE_MAP = HashMap<Language,String>().apply {


        put(Language.AUTO,Language.AUTO.lname)
        put(Language.ZH,Language.ZH.lname)
        put(Language.EN,"");
        put(Language.JA,"");
        put(Language.KO,"");
        put(Language.FR,"");
        put(Language.ES,"");
        put(Language.IT,"");
        put(Language.DE,"");
        put(Language.TR,"");
        put(Language.RU,"");
        put(Language.PT,"");
        put(Language.VI,"");
        put(Language.ID,"");
        put(Language.TH,"");
        put(Language.MS,"");


    }


    val TRANS_TEXT_SUPPORT = HashSet<Language>().apply {


        add(Language.AUTO)
        add(Language.ZH)
        add(Language.EN)
        add(Language.JA)
        add(Language.KO)
        add(Language.FR)
        add(Language.ES)
        add(Language.IT)
        add(Language.DE)
        add(Language.TR)
        add(Language.RU)
        add(Language.PT)
        add(Language.VI)
        add(Language.ID)
        add(Language.TH)
        add(Language.MS)

    }


    /**
     * Both credential getters pass this shift to StringCodec.decode as an Int.
     */
    const val SHIFT:Byte = 9
}
