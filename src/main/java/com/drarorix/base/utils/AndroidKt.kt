/*
 * Android helpers written as Kotlin extensions, most of them paired with a plain top-level form
 * under its own JVM name so Java callers can reach them. They cover clipboard copy with an
 * optional toast, dip-to-pixel conversion from system display metrics, and color and string lookup
 * through AppState.context. They also launch activities, open the app settings page, and wire up
 * multi-tap detection through MultiClickListener.
 */
@file:JvmName("AndroidKt")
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
import android.widget.TextView
import android.widget.Toast
import app.state.AppState

// 创建复制功能
fun <T : Context> T.copyToClipboard(text: String, toast: String?) {
    // The clip label is fixed, and only the copied text varies between calls.
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("Label", text))
    // A null toast copies silently; otherwise a short toast shows it on this Context.
    if (toast != null) Toast.makeText(this, toast, Toast.LENGTH_SHORT).show()
}

@JvmName("copyToClipboardOf")
fun copyToClipboard(context: Context, text: String, tip: String?) = context.copyToClipboard(text, tip)

/**
 * Density comes from Resources.getSystem(), so no Context is needed; for example, 10f at density
 * 2.75 gives 27.5f.
 */
fun Float.dipToPx(): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP, this,
    Resources.getSystem().displayMetrics
)

/**
 * toInt truncates toward zero, so 10 at density 2.75 gives 27.5, returned as 27.
 */
fun Int.dipToPxInt(): Int = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP, this.toFloat(),
    Resources.getSystem().displayMetrics
).toInt()

/**
 * Renamed on the JVM for the same clash with the extension of matching signature.
 */
@JvmName("dipToPxOf")
fun dipToPx(dip: Float): Float = dip.dipToPx()

@JvmName("dipToPxIntOf")
fun dipToPxInt(dip: Int): Int = dip.dipToPxInt()

/**
 * This does the same conversion and truncation as dipToPxInt, written as a property; 4.dp at
 * density 2.75 is 11.
 */
val Int.dp: Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()

/**
 * From API 23 the Context.getColor overload is used, and earlier releases fall back to
 * Resources.getColor; both need AppState.context to be set before the call.
 */
fun getColorCompat(color: Int) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
    AppState.context.getColor(color)
} else {
    AppState.context.resources.getColor(color)
}

/**
 * getText can return styled text, and toString drops its spans.
 */
fun getStringRes(res: Int) = AppState.context.getText(res).toString()

fun <T : Any> T.logMessage(msg: Any) {
    // 空实现
}

@JvmName("logMessageOf")
fun logMessage(target: Any, msg: Any) = target.logMessage(msg)

fun <T : Any> T.logMessages(vararg msgs: Any) {
    // 空实现
}

inline fun <reified T : Activity> Context.startActivityWithExtra(targetClazz: Class<T>, keepFlag: Boolean? = null) {
    val intent = android.content.Intent(this, targetClazz)
    // Starting an activity from a non-Activity context needs a new task, so the flag is set only
    // then.
    if (this !is Activity) {
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    // A non-null keepFlag goes to AppState.appScope.dispatchValue with the target class before the
    // launch; null skips this step.
    keepFlag?.let {
        AppState.appScope.dispatchValue(targetClazz, it)
    }
    startActivity(intent)
}

fun <T : Activity> Context.startActivityConfigured(targetClazz: Class<T>, configure: Intent.() -> Unit) {
    val intent = Intent(this, targetClazz)
    if (this !is Activity) {
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    // configure runs after the new-task flag is set, so it can add extras or flags; assigning
    // flags inside it replaces the new-task flag.
    configure(intent)
    startActivity(intent)
}

@JvmName("startActivityConfiguredOf")
fun <T : Activity> startActivityConfigured(context: Context, targetClazz: Class<T>, configure: (Intent) -> Unit) =
    context.startActivityConfigured(targetClazz, configure)

fun <T : Context> T.openAppSettings() {
    // The intent targets this app's own details page via packageName, and the new-task flag lets
    // any Context launch it.
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        data = Uri.fromParts("package", packageName, null)
    }
    // A failed launch is printed and swallowed, so the caller gets no signal.
    try {
        startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

@JvmName("openAppSettingsOf")
fun openAppSettings(context: Context) = context.openAppSettings()

fun setMutilClick(view: TextView, clickCount: Int, listener: (View) -> Unit) {
    // This replaces any touch listener already on the view. Below clickCount the callback returns
    // true so counting goes on; on reaching clickCount it calls listener and returns false, which
    // resets the count. With clickCount 3, taps 1 and 2 only count, and tap 3 fires the listener.
    view.setOnTouchListener(MultiClickListener { v, count ->
        // 未达到目标次数时继续计数，达到后触发回调并重置
        if (count < clickCount) {
            true
        } else {
            listener(v)
            false
        }
    })
}

/**
 * Alias of setMutilClick with the same arguments.
 */
fun setMultiClickListener(v: TextView, times: Int, onClick: (View) -> Unit) = setMutilClick(v, times, onClick)
