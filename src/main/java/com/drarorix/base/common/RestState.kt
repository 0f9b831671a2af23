/*
 * Load states used by LoadRest, where SUCCESS and FAIL both count as finished.
 */
package com.drarorix.base.common

import androidx.annotation.Keep

@Keep
enum class RestState {
    LOADING,
    SUCCESS,
    FAIL
}
