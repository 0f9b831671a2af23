/*
 * Works out whether the fragment still lacks the audio-recording permission, explains the need in
 * a confirm dialog, and requests the permission only if the user agrees. The list of missing
 * permissions is built first. If that list is empty, the callback gets true at once. Otherwise the
 * dialog's two buttons feed onExplained, which either passes the list and the caller's callback to
 * PermissionUtils.requestPermissions or reports false.
 */
package com.brivaza.base.utils

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.text.style.TextAppearanceSpan
import android.util.TypedValue
import androidx.fragment.app.Fragment
import com.brivaza.base.ui.dialogs.ConfirmDialog

fun Fragment.requirePermissionWith(callback: (isGranted: Boolean) -> Unit) {
    val context = requireContext()
    val fragmentManager = childFragmentManager
    val request: (List<Permission>, (Boolean) -> Unit) -> Unit = { permissions, onResult ->
        PermissionUtils.requestPermissions(this, permissions, onResult)
    }
    // A permission is kept if its own checkHandler reports it missing. Without a handler, it is
    // kept when the running SDK lies between minSdkVersion and maxSdkVersion inclusive and the
    // permission is not held. Outside that range it is treated as not needed.
    val requirePermission =
        setOf("android.permission.RECORD_AUDIO").map { key ->
            PermissionUtils.findPermissionInfo(key)
        }.filter { p ->
            val handler = p.checkHandler
            if (handler != null) {
                !handler.invoke(context)
            } else if (Build.VERSION.SDK_INT <= p.maxSdkVersion && Build.VERSION.SDK_INT >= p.minSdkVersion) {
                !PermissionUtils.hasPermission(context, p.key)
            } else {
                false
            }
        }
    if (requirePermission.isEmpty()) {
        callback.invoke(true)
    } else {
        // Bridges the dialog's answer to the caller: agreement starts the system request with the
        // caller's callback, and refusal reports false directly.
        val onExplained: (Boolean) -> Unit = { agreed ->
            if (agreed) {
                request.invoke(requirePermission, callback)
            } else {
                callback.invoke(false)
            }
        }
        if (requirePermission.isEmpty()) {
            onExplained.invoke(true)
        } else {
            // 我们需要您授权以下权限
            ConfirmDialog().let { dialog ->
                dialog.title = "我们需要您授权以下权限"
                dialog.message = SpanBuilder().apply {
                    requirePermission.forEach { p ->
                        append("\n")
                        // Converts 16sp to pixels with the system display metrics, used as the
                        // size of each bold black permission title.
                        val textSize = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_SP, 16f, Resources.getSystem().displayMetrics
                        ).toInt()
                        append(p.title, listOf(TextAppearanceSpan(
                            null, Typeface.BOLD, textSize,
                            ColorStateList.valueOf(Color.BLACK), null
                        )))
                        // Each entry reads as a bold title followed by an indented "用途" (purpose)
                        // line holding the description.
                        append("\n\t·  用途: ")
                        append(p.desc)
                        append("\n")
                    }
                }.build()
                dialog.config.dimAmount = 0f
                // "下次" (next time) declines and the callback gets false.
                dialog.middleButton = ConfirmDialog.ConfirmButton("下次", true, null, true) {
                    onExplained.invoke(false)
                }
                // "开始授权" (start authorizing) proceeds to the real permission request.
                dialog.rightButton = ConfirmDialog.ConfirmButton("开始授权", true, null, true) {
                    onExplained.invoke(true)
                }
                dialog.show(fragmentManager, "explain_permission")
            }
        }
    }
}
