/*
 * Deletes a downloaded APK once the system reports that its package was added or replaced. It
 * matches on the expected package name. pendingInstall must be set before the broadcast arrives;
 * until then every event is ignored.
 */
package com.brivaza.base.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class AppInstallReceiver : BroadcastReceiver() {
    var pendingInstall: AppInfo? = null

    override fun onReceive(context: Context, intent: Intent?) {
        val pendingInstall = pendingInstall ?: return
        if (intent == null) {
            return
        }

        val action: String? = intent.action
        if (action != Intent.ACTION_PACKAGE_ADDED && action != Intent.ACTION_PACKAGE_REPLACED) {
            return
        }
        // Package broadcasts carry a package: URI whose scheme-specific part is the package name.
        val packageName = intent.data?.schemeSpecificPart
        if (packageName != pendingInstall.packageName) {
            // 不是我们期望的安装
            return
        }
        val installedApk = pendingInstall.file
        // Logs only when the file existed and was removed.
        if (installedApk.delete()) {
            Log.d("AppInstallReceiver", "删除：$installedApk")
        }
    }
}
