/*
 * A no-op Intent receiver, usable as a default result configuration block.
 */
package com.brivaza.base.utils

import android.content.Intent

internal val OpenActivityResultCallback: Intent.() -> Unit = {}
