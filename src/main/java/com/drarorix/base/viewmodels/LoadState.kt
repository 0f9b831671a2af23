/*
 * Load state of a request; IDLE is another name for the IDEL constant.
 */
package com.drarorix.base.viewmodels

enum class LoadState {
    IDEL, LOADING, SUCCESS, FAIL;

    fun loading() = this == LOADING

    companion object {
        val IDLE = IDEL
    }
}
