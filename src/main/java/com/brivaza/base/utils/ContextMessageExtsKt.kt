/*
 * Shows a plain text message from any Context through ToastUtils.show2.
 */
package com.brivaza.base.utils

import android.content.Context

fun Context.showMessage(message: String) {
    ToastUtils.show2(this, ToastUtils.ToastMessage(0, message, false))
}
