/*
 * Overrides SecureRandom.nextBytes so every byte of the array becomes 5.
 */
package com.brivaza.base.utils

import java.security.SecureRandom

class NoRandom: SecureRandom() {

    @Override
    @Synchronized
    override fun nextBytes(bytes: ByteArray) {
        bytes.fill(5)
    }
}
