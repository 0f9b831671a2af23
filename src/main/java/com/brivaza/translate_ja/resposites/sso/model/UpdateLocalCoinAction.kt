/*
 * Coin update payload whose property s, named in @Sign, starts empty.
 */
package com.brivaza.translate_ja.resposites.sso.model

import androidx.annotation.Keep
import com.brivaza.translate_ja.utils.sign.Sign

@Keep
@Sign("s")
class UpdateLocalCoinAction(
    val coin: Int,
    val nonce: String,
    val ms: Long
) {
    var s: String = ""
}
