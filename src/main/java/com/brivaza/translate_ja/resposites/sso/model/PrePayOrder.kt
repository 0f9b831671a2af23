/*
 * Pairs an Orders record with the PreCode for its payment.
 */
package com.brivaza.translate_ja.resposites.sso.model

import androidx.annotation.Keep

@Keep
data class PrePayOrder(
    val order: Orders,
    val prepayCode: PreCode
)
