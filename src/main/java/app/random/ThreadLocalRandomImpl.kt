/*
 * Provides a Kotlin Random whose draws all go to the calling thread's ThreadLocalRandom, so an
 * instance holds no generator state of its own. The suppressions allow extending the standard
 * library's internal AbstractPlatformRandom. impl fetches the current thread's generator on every
 * access, and the bounded overrides call ThreadLocalRandom's own range methods.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.random

import kotlin.random.AbstractPlatformRandom

class ThreadLocalRandomImpl: AbstractPlatformRandom() {
    override val impl: java.util.Random
        get() {
            val r =  java.util.concurrent.ThreadLocalRandom.current()
            return r
        }

    override fun nextDouble(until: Double): Double {
        return java.util.concurrent.ThreadLocalRandom.current().nextDouble(until)
    }

    override fun nextInt(from: Int, until: Int): Int {
        // until is exclusive, and from >= until makes ThreadLocalRandom throw
        // IllegalArgumentException.
        return java.util.concurrent.ThreadLocalRandom.current().nextInt(from, until)
    }

    override fun nextLong(until: Long): Long {
        return java.util.concurrent.ThreadLocalRandom.current().nextLong(until)
    }

    override fun nextLong(from: Long, until: Long): Long {
        return java.util.concurrent.ThreadLocalRandom.current().nextLong(from, until)
    }
}
