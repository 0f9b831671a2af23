package com.brivaza.translate_ja.ui.dialog

import com.brivaza.translate_ja.R

/**
 * Small loading layout with the default BaseDialog options.
 */
class LoadingDialog: BaseDialog(R.layout.dialog_loading_small) {
}
