/*
 * Holds a table of Permission entries keyed by manifest permission name, looks entries up by key,
 * and turns a list of keys into text for explanation dialogs. requestPermissions hands the flow to
 * RequirePermissionCallback, which calls back into findPermissionInfo and buildPermissionMessage
 * while the request runs. hasPermission checks a single grant directly.
 */
package com.brivaza.base.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

object PermissionUtils {
    /**
     * All keys are looked up before any text is built, so one unknown key throws and nothing is
     * returned; an empty collection gives an empty string. Each entry adds a newline, its title, a
     * tab-indented usage line with its desc, and a closing newline.
     */
    fun buildPermissionMessage(permissions: Collection<String>): String {
        val infos = permissions.map { findPermissionInfo(it) }
        val message = StringBuilder()
        for (info in infos) {
            message.append("\n")
            message.append(info.title)
            message.append("\n\t·  用途:")
            message.append(info.desc)
            message.append("\n")
        }
        return message.toString()
    }

    val permissionInfos = LinkedHashSet<Permission>().apply {
        add(Permission("内部存储写入权限", Manifest.permission.WRITE_EXTERNAL_STORAGE, "保存缓存数据到到内部储存", Build.VERSION_CODES.Q))
        add(Permission("读取IMEI码", Manifest.permission.READ_PHONE_STATE, "读取设备识别码，确保用户唯一性", Build.VERSION_CODES.P))
        add(Permission("录音权限", Manifest.permission.RECORD_AUDIO, "测量噪音需要使用到麦克风来读取声音数据"))
        add(Permission("粗略定位权限", Manifest.permission.ACCESS_COARSE_LOCATION, "获取位置以完善噪音测量报告，不授予不影响其他功能使用"))
        add(Permission("精确定位权限", Manifest.permission.ACCESS_FINE_LOCATION, "获取位置以完善噪音测量报告，不授予不影响其他功能使用"))
        add(Permission("精确定位权限", Manifest.permission.ACCESS_FINE_LOCATION, "获取位置以完善噪音测量报告，不授予不影响其他功能使用"))
        add(Permission("修改设置权限", Manifest.permission.WRITE_SETTINGS, "获取位置以完善噪音测量报告，不授予不影响其他功能使用") { context ->
            if (Build.VERSION.SDK_INT >= 23) Settings.System.canWrite(context) else true
        })
    }

    /**
     * Returns the first entry whose key equals permission and throws for any key not in
     * permissionInfos, so callers get an exception rather than null.
     */
    fun findPermissionInfo(permission: String) = permissionInfos.find { it.key == permission }
            ?: throw Exception("不支持的权限" + permission + ", 请通过 register 方法添加对应的权限说明. 建议在app初始化的时候注册进来")

    /**
     * Requests the permissions through PermissionX; onResult gets true when every permission that
     * must be held was granted.
     */
    fun requestPermissions(fragment: Fragment, permissions: List<Permission>, onResult: (Boolean) -> Unit) {
        // Passing true skips the callback's early false result, and requireBySetting true also
        // attaches the go-to-settings dialog.
        RequirePermissionCallback(onResult, FragmentPermissionBuilderProvider(fragment), permissions, true).invoke(true)
    }

    fun hasPermission(context: Context, permission: String): Boolean {
        // From API 23 the runtime grant state is read through ContextCompat; below that,
        // PackageManager is asked whether this package holds the permission.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        } else context.packageManager.checkPermission(permission, context.packageName) == PackageManager.PERMISSION_GRANTED
    }
}
