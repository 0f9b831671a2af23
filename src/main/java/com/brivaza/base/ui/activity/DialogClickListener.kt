package com.brivaza.base.ui.activity

import android.view.View
import apk.ApkInstaller
import com.brivaza.base.ui.dialogs.ConfirmDialog
import app.context.AppContext

class DialogClickListener(private val kind: Int, private val target: Any, private val extra: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val appInfo = target as AppInfo
                val activity = extra as InstallWxApkActivity
                val file = appInfo.file
                if (!file.exists()) {
                    activity.tryParse()
                } else {
                    ApkInstaller.install(activity, file, AppContext.fileProvider)
                }
            }

            1 -> {
                val btn = target as ConfirmDialog.ConfirmButton
                val dialog = extra as ConfirmDialog
                btn.onClick?.invoke()
                if (btn.dismissOnClick) {
                    dialog.dismiss()
                }
            }

            else -> {
                val func = target as Function0<*>
                val layout = extra as View
                if (func.invoke() as Boolean) {
                    layout.visibility = View.GONE
                }
            }
        }
    }
}
