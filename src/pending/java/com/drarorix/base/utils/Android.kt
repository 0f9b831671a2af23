/*
 * Top-level Android helpers: clipboard copy with an optional toast, dp-to-pixel conversion, color
 * and string lookup through the context held by AppHolder, typed Activity launching, opening this
 * app's settings page, and a multi-click listener. startActivityWithData first stores its payload
 * in AppHolder.appScope under the target class, then delegates to startActivityConfigured.
 */
package com.drarorix.base.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import touch.ClickCountTouchListener
import app.AppHolder

fun Context.copyToClipboard(text: String, tips: String? = "内容已经复制到粘贴板") {
    val clipboard = this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText("Label", text)
    clipboard.setPrimaryClip(clip)
    // Passing null for tips copies silently, with no toast.
    if (tips != null) {
        Toast.makeText(this, tips, Toast.LENGTH_SHORT).show()
    }

}

/**
     * 将 dp 值转换为像素值
     * @param dip dp 值
     * @return 对应的像素值
     */
fun dipToPx(dip: Float): Float {
    // Uses the system display metrics, not a given context's; at density 2.0, 8dp gives 16px.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, Resources.getSystem().displayMetrics)
}
    fun dipToPxInt(dip: Int): Int {
       // toInt truncates, so at density 1.5, 3dp gives 4.5 and then 4.
       return dipToPx(dip.toFloat()).toInt()
    }


fun getColorCompat(resource:Int):Int {
    // Context.getColor exists from API 23; older versions fall back to the Resources call.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        AppHolder.instance.context.getColor(resource)
    } else {
        AppHolder.instance.context.resources.getColor(resource)
    }
}

/**
 * 通过资源 ID 获取字符串的通用方法
 * @param resId 字符串资源 ID
 * @return 字符串内容
 */
fun getStringById(resId: Int): String {
    return AppHolder.instance.context.getText(resId).toString()
}

fun Any.checkNotNullWithMessage(msg: Any) {
}
fun Any?.consumeAll( vararg testStringPairs: Any?) {
}

/**
 * Context扩展函数，用于启动Activity
 * @param T 目标Activity
 * @param intent Intent配置
 */
inline fun <reified T : Activity> Context.startActivityConfigured(
    requestCode: Int? = null,
    intent: Intent.() -> Unit
) {
    val intentObj = Intent(this, T::class.java).apply {
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an Activity; the caller's
        // block runs afterwards and may replace these flags.
        if (this@startActivityConfigured !is android.app.Activity) {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        apply(intent)
    }

    this.startActivity(intentObj)
}

inline fun <reified T : Activity> Context.startActivityWithData(
    data: Any? = null,
    requestCode: Int? = null
) {
    // Null data stores nothing.
    data?.let { AppHolder.appScope.store(T::class.java, it) }
    startActivityConfigured<T>(requestCode) {}
}

/**
 * 打开本应用的详情设置页
 */
fun openAppSettings(context: Context) {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        data = Uri.fromParts("package", context.packageName, null)
    }
    // A launch failure, such as no activity handling the intent, is only logged.
    try {
        context.startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
/**
 * 设置 View 的多击监听器
 * @param times 目标连续点击次数（例如设置为 5，就是点 5 下触发）
 * @param listener 达到次数后触发的动作
 */
inline fun View.setMutilClick(times: Int, crossinline listener: (View) -> Unit) {
    setOnTouchListener(ClickCountTouchListener { view, count ->
        if (count == times) {
            listener(view)
            false
        } else {
            true
        }
    })
}
