/*
 * Maps a splash_type string to a mode whose two flags say whether splash and interaction ads are
 * on.
 */
package com.brivaza.translate_ja.ads.csj

import androidx.annotation.Keep
import kotlin.random.Random

@Keep
enum class SplashType(
    val splash:Boolean,val interaction:Boolean
) {
    SPLASH(true,false),
    INTERACT(false,true),
    ALL(true,true),
    NONE(false,false);
    companion object{
        fun fromType(type:String): SplashType {
            // Unknown strings, "splash" among them, give SPLASH; "random" picks again on every
            // call.
            return when(type){
                "all"->ALL
                "none"->NONE
                "interact"->INTERACT
                "random"-> if(Random.nextBoolean()) SPLASH else INTERACT
                else->SPLASH
            }
        }
    }
}
