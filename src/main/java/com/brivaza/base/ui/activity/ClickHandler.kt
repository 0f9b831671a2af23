/*
 * Routes a click to one of several actions chosen by the integer kind, and each action casts
 * target to the type it needs. Dialog branches run any optional callback before dismissing, so the
 * callback runs while the dialog is still attached. Any other kind falls through to dismissSafely
 * on the target.
 */
package com.brivaza.base.ui.activity

import android.view.View
import com.brivaza.base.ui.base.BaseFragment
import com.brivaza.translate_ja.ui.dialog.ExitAppDialog
import com.brivaza.translate_ja.ui.dialog.ObtainAwardDialog
import com.brivaza.translate_ja.ui.dialog.TeenPswDialog
import com.brivaza.translate_ja.ui.dialog.UserAgreeDialog

class ClickHandler(private val kind: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // Function0<*> accepts any no-argument lambda, and its result is ignored.
                val func = target as Function0<*>
                func.invoke()
            }

            1 -> {
                val fragment = target as BaseFragment
                // Hands the click to the host activity's back handling instead of closing this
                // fragment directly.
                fragment.requireActivity().onBackPressed()
            }

            2 -> {
                val dialog = target as ExitAppDialog
                dialog.onExit?.invoke()
                dialog.dismiss()
            }

            3 -> {
                val fragment = target as ObtainAwardDialog
                fragment.dismiss()
            }

            4 -> {
                val dialog = target as TeenPswDialog
                dialog.onCancel?.invoke()
                dialog.dismiss()
            }

            5 -> {
                val dialog = target as UserAgreeDialog
                // The dialog is dismissed only when actionAgree returns false; a true result keeps
                // it open.
                if (!dialog.actionAgree(dialog)) {
                    dialog.dismiss()
                }
            }

            else -> {
                val dialog = target as com.drarorix.base.ui.BaseFragment
                com.drarorix.base.ui.BaseFragment.dismissSafely(dialog)
            }

        }
    }
}
