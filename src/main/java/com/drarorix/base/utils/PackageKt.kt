/*
 * Reads facts about packages through PackageManager: this app's label, manifest meta-data values,
 * its version code, its time since first install, and whether another package is installed.
 */
package com.drarorix.base.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build

// 获取当前应用名称
fun <T : Context> T.getAppName(): String {
    val applicationInfo = this.applicationInfo
    // loadLabel resolves the manifest label, which may be a string resource, into text.
    return applicationInfo.loadLabel(packageManager).toString()
}

// 获取应用程序的渠道
fun getChannel(context: Context): String {
    // The channel comes from manifest meta-data, and "test" is used when the entry is absent.
    return getMetaData(context, "channel") ?: "test"
}

// 方法用于获取 manifest 中任意 meta-data 属性值
fun getMetaData(context: Context, key: String): String? {
    var value: String? = null
    try {
        // This looks up this app's own package; a NameNotFoundException leaves the result null.
        val applicationInfo: ApplicationInfo = context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        )
        // metaData is null when the manifest declares none. A value of any type, such as an
        // integer, is returned through toString, and a missing key gives null.
        val metaData = applicationInfo.metaData
        if (metaData != null) {
            val obj = metaData[key]
            if (obj != null) {
                value = obj.toString()
            }
        }
    } catch (ignored: PackageManager.NameNotFoundException) {
    }
    return value
}

// 获取应用程序版本号
fun getVersionCode(context: Context): Int {
    val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)!!
    // From API 28 the code is read from longVersionCode and narrowed with toInt; earlier releases
    // use the int field.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        packageInfo.longVersionCode.toInt()
    } else {
        packageInfo.versionCode
    }
}

/**
 * The result is in milliseconds since first install; if the lookup fails, install time is taken as
 * now, so the result is about 0.
 */
fun getInstallAge(context: Context): Long {
    val pm = context.packageManager
    val installTime = try {
        val pkgInfo = pm.getPackageInfo(context.packageName, 0)
        pkgInfo.firstInstallTime
    } catch (e: PackageManager.NameNotFoundException) {
        System.currentTimeMillis() // 异常情况按当前时间计算
    }
    return System.currentTimeMillis() - installTime
}

// 检查是否安装了指定包名的应用
fun isPackageInstalled(context: Context, pkg: String): Boolean {
    val pm = context.packageManager // 获取PackageManager对象
    // A found package returns true; NameNotFoundException means it is not installed.
    return try {
        // 尝试获取应用信息，如果应用未安装，将抛出NameNotFoundException
        val applicationInfo = pm.getApplicationInfo(pkg, 0)
        applicationInfo != null
    } catch (e: PackageManager.NameNotFoundException) {
        // 捕获异常，表示应用未安装
        false
    }
}
