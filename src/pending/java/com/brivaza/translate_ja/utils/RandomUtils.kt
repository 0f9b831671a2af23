/*
 * Builds random lowercase hex strings from a shared generator seeded with the current time.
 */
package com.brivaza.translate_ja.utils

import kotlin.random.Random

class RandomUtils {
    companion object {
        val random = Random(System.currentTimeMillis())

        private fun randomOneHex(): String {
            // The upper bound 16 is exclusive, giving one digit 0..f; len 0 or less yields "".
            return random.nextInt(0, 16).toString(16)
        }

        fun randomHex(len: Int): String {
            val sb = StringBuilder()
            for (i in 0 until len) {
                sb.append(randomOneHex())
            }
            return sb.toString()
        }
    }
}
