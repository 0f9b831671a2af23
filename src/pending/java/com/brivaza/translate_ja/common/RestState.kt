/*
 * Lifecycle states of a Rest result: in progress, succeeded, failed.
 */
package com.brivaza.translate_ja.common

enum class RestState {
    LOADING, SUCCESS, FAIL
}
