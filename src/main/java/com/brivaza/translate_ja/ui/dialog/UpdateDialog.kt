/*
 * Update prompt for an AppVersionBean that must be assigned before the dialog is shown. It
 * displays the version info, hides the ignore button when the update is forced, and routes the
 * confirm, ignore and dismiss buttons to click listeners by action code.
 */
package com.brivaza.translate_ja.ui.dialog

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isGone
import com.brivaza.base.ui.activity.ActivityClickListener
import com.brivaza.base.ui.dialogs.ActionClickListener
import com.brivaza.translate_ja.R
import com.drarorix.base.repositories.trans.datas.AppVersionBean
import com.drarorix.base.ui.BaseDialog

class UpdateDialog : BaseDialog(R.layout.dialog_update, null) {
    var appVersion: AppVersionBean? = null
    val onConfirm: () -> Unit = {}
    val onIgnore: (() -> Unit)? = {}

    override fun onViewReady(view: View) {
        // Without a version there is nothing to show; returning early also leaves the buttons
        // without listeners, including the ignore handler that reads appVersion.
        if (appVersion == null) {
            dismiss()
            return
        }
        val appVer: AppVersionBean = appVersion!!
        val enableForceUpdate: Boolean = appVer.forceUpdate
        view.findViewById<Button>(R.id.btnIgnore).isGone = enableForceUpdate
        // The progress bar always starts hidden, whether or not the update is forced.
        view.findViewById<ProgressBar>(R.id.progressBar).isGone = true
        view.findViewById<TextView>(R.id.tvVersionInfo).text = appVer.versionInfo

        view.findViewById<Button>(R.id.btnConfirm).setOnClickListener(ActionClickListener(4, this))

        view.findViewById<Button>(R.id.btnIgnore).setOnClickListener(DialogClickListener(this, 3))

        view.findViewById<ImageView>(R.id.btnDismiss).setOnClickListener(ActivityClickListener(6, this))
    }
}
