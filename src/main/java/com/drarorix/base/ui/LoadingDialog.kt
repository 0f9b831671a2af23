/*
 * A dialog built on a small loading layout, whose companion call simply asks the host to show its
 * own loading.
 */
package com.drarorix.base.ui

import com.brivaza.translate_ja.R

class LoadingDialog: BaseDialog(R.layout.dialog_loading_small, null) {
    companion object {
        fun showLoading(host: LoadingCapable) = host.showLoading()
    }
}
