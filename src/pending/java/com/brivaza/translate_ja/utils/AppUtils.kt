/*
 * Queries the package manager for the app label, whether a package is installed, the version code,
 * and manifest meta-data. The channel falls back to a fixed value when its meta-data entry is
 * absent.
 */
package com.brivaza.translate_ja.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

fun Context.getAppName(): String = applicationInfo.loadLabel(packageManager).toString()


fun isInstall(context: Context, pkg: String): Boolean {
    val packageManager = context.packageManager

    return try {
        // A package that is not installed throws NameNotFoundException, which is mapped to false.
        packageManager.getApplicationInfo(pkg, 0) != null
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}


fun getVersion(context: Context): Int {
    val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
    // From API 28 the long version code is read and truncated to Int; older releases use the int
    // versionCode.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode.toInt() else packageInfo.versionCode
}

fun getChannel(context: Context): String {
    return getMetaData(context, "channel") ?: "test"
}

fun getMetaData(context: Context, key: String): String? {
    var data: Any? = null
    try {
        val applicationInfo = context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        )
        if (applicationInfo != null) {
            val metaData = applicationInfo.metaData
            if (metaData != null) {
                // The value may be any meta-data type, and toString turns it into text, so a
                // number declared in the manifest comes back as its digits.
                data = applicationInfo.metaData.get(key)
            }
        }
    } catch (e: PackageManager.NameNotFoundException) {
    }
    // Null when the key is missing, the meta-data bundle is absent, or the lookup throws.
    return data?.toString()
}
