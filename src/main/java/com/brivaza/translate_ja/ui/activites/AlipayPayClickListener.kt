/*
 * Dialog button handler that closes the dialog, then passes the activity's payUrl to loadPayUrl.
 */
package com.brivaza.translate_ja.ui.activites

import android.content.DialogInterface

class AlipayPayClickListener(private val activity: AlipayWebActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {

        with(activity) {

            dialog.dismiss()

            loadPayUrl(payUrl)
        }
    }
}
