/*
 * Holds a shared DEFAULT_MODE constant, 0, in the interface companion.
 */
package com.brivaza.base.ui.base

interface DialogDefaults {
    companion object {
        const val DEFAULT_MODE = 0
    }
}
