/*
 * Function object that has the activity's view model delete the user, closes the confirm dialog
 * and returns true.
 */
package com.brivaza.translate_ja.ui.activites

import com.brivaza.translate_ja.ui.dialog.ConfirmDialog

class DeleteAccountCallback(
    private val activity: UserInfoActivity,
    private val dialog: ConfirmDialog
) : () -> Boolean {
    override fun invoke(): Boolean {
        activity.viewModel.deleteUser()
        dialog.dismiss()
        return true
    }
}
