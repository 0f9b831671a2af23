/*
 * Handles clicks that need two objects: the target being acted on and an extra that holds or owns
 * it, with kind picking the branch. Kind 0 installs an APK, kind 1 runs a confirm button, and any
 * other kind runs a boolean check that can hide a layout.
 */
package com.brivaza.base.ui.activity

import android.view.View
import apk.ApkUtils
import com.brivaza.base.ui.dialogs.ConfirmDialog
import app.context.AppContext

class DialogClickListener(private val kind: Int, private val target: Any, private val extra: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val appInfo = target as AppInfo
                val activity = extra as InstallWxApkActivity
                val file = appInfo.file
                // If the APK file is gone, parsing runs again instead of an install; otherwise the
                // app info is stored on the receiver before the install call starts.
                if (!file.exists()) {
                    activity.tryParse()
                } else {
                    activity.installReceiver.pendingInstall = appInfo
                    ApkUtils.installApk(activity, file, AppContext.label)
                }
            }

            1 -> {
                val btn = target as ConfirmDialog.ConfirmButton
                val dialog = extra as ConfirmDialog
                btn.onClick?.invoke()
                // The button's callback always runs, and the dialog closes only when the button
                // asks for it.
                if (btn.dismissOnClick) {
                    dialog.dismiss()
                }
            }

            else -> {
                val func = target as Function0<*>
                val layout = extra as View
                // The lambda must return a Boolean. True hides the layout with GONE, which also
                // frees its space, and false leaves it shown.
                if (func.invoke() as Boolean) {
                    layout.visibility = View.GONE
                }
            }
        }
    }
}
