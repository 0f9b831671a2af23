/*
 * Builds random lowercase hex strings from one generator, seeded by time and shared by all calls.
 */
package com.drarorix.base.utils

import kotlin.random.Random

object RandomHex {
    private val random = Random(System.currentTimeMillis())

    fun randomHexString(length: Int): String {
        return StringBuilder().apply {
            repeat(length) {
                // The upper bound is exclusive, so digits run from 0 to 15; for example, 11
                // appends "b".
                val digit = random.nextInt(0, 16)
                append(digit.toString(16))
            }
        }.toString()
    }
}
