/*
 * A (String) -> Unit function object whose invoke ignores its argument.
 */
package com.drarorix.base.utils

internal class PlayLambda : (String) -> Unit {
    @Override
    override fun invoke(it: String) {
    }
}
