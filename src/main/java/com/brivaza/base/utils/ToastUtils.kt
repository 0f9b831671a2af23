/*
 * Shows a styled toast whose icon and tint depend on a numeric message type, and drops a repeat of
 * the text that is still on screen. Each call to show2 compares the new message with the last one
 * shown, which is kept in currentMessage. It then picks a short or long duration, builds the toast
 * through CustomToast and records the new message so the next call can check against it.
 */
package com.brivaza.base.utils

import android.content.Context
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.brivaza.base.R
import toast.CustomToast
import kotlin.math.abs

object ToastUtils {

    /**
     * Last message that show2 displayed. It is null until the first toast and is replaced only
     * after a toast is actually built.
     */
    var currentMessage: ToastMessage? = null

    fun show2(context: Context, message: ToastMessage) {

        // Copied to a local because Kotlin cannot smart-cast a mutable property after the null
        // check below.
        val currentMessage = currentMessage
        val showText = message.text

        // skip the same text while the previous toast is still on screen
        if (currentMessage != null) {
            // Suppression window in milliseconds, chosen by the previous toast's length. For
            // example, a previous short toast stamped at 10000 and the same text at 12500 gives
            // 2500 < 3000, so it is skipped; at 13000 it is shown. abs makes the order of the two
            // stamps irrelevant.
            val interval = if (currentMessage.longDuration == true) 4000 else 3000
            if (showText == currentMessage.text && abs(message.timeMillis - currentMessage.timeMillis) < interval) {
                return
            }
        }

        val duration = if (message.longDuration == true) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        val backgroundColor = ContextCompat.getColor(context, R.color.toast_background)

        // Types 1 to 4 pick an icon drawable and tint colour on the shared background. Any other
        // type falls back to a plain makeText with no icon.
        when (message.type) {
            1 -> {
                val typeface = CustomToast.typeface
                CustomToast.create(
                    context,
                    message.text,
                    AppCompatResources.getDrawable(context, R.drawable.toast_icon_success),
                    ContextCompat.getColor(context, R.color.support_toast_hold),
                    backgroundColor,
                    duration, true
                ).show()

            }
            2 -> {
                val typeface = CustomToast.typeface
                val icon = AppCompatResources.getDrawable(context, R.drawable.toast_icon_fail)
                val iconColor = ContextCompat.getColor(context, R.color.red)
                CustomToast.create(
                    context,
                    message.text,
                    icon,
                    iconColor,
                    backgroundColor,
                    duration, true
                ).show()
            }
            3 -> {
                val typeface = CustomToast.typeface
                CustomToast.create(
                    context,
                    message.text,
                    AppCompatResources.getDrawable(context, R.drawable.toast_icon_warning),
                    ContextCompat.getColor(context, R.color.orange_primary),
                    backgroundColor,
                    duration, true
                ).show()
            }
            4 -> {
                val typeface = CustomToast.typeface
                CustomToast.create(
                    context,
                    message.text as String,
                    AppCompatResources.getDrawable(context, R.drawable.toast_icon_ad),
                    ContextCompat.getColor(context,  R.color.green),
                    backgroundColor,
                    duration, true
                ).show()
            }
            else -> {
                CustomToast.makeText(context, message.text as String, duration).show()
            }
        }
        // Skipped duplicates return before this line. The window therefore runs from the last
        // toast shown, not from the last one requested.
        this.currentMessage = message
    }

    class ToastMessage(
        val type: Int,
        text: String,
        val longDuration: Boolean
    ) {
        val text: CharSequence = text
        /**
         * Stamped when the message object is created, not when it is shown.
         */
        val timeMillis: Long = System.currentTimeMillis()
    }

}
