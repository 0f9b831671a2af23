/*
 * Stand-in for the Toasty toast library (GrenderG/Toasty, used here under the name toast.CustomToast;
 * no registry serves this copy): a real android.widget.Toast whose view shows the text, a tinted icon
 * and a rounded background of the given colour. Only the members ToastUtils calls.
 */
package toast

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.graphics.drawable.DrawableCompat

object CustomToast {
    /** Typeface of the toast text, as Toasty's default. */
    @JvmStatic
    var typeface: Typeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL)

    /** A toast with the icon tinted in [iconColor] (shown when [withIcon]) on a [backgroundColor] panel. */
    @JvmStatic
    fun create(
        context: Context,
        text: CharSequence,
        icon: Drawable?,
        iconColor: Int,
        backgroundColor: Int,
        duration: Int,
        withIcon: Boolean
    ): Toast {
        val density = context.resources.displayMetrics.density
        val pad = (12 * density).toInt()
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.HORIZONTAL
        layout.gravity = Gravity.CENTER_VERTICAL
        layout.setPadding(pad, pad / 2, pad, pad / 2)
        layout.background = GradientDrawable().apply {
            setColor(backgroundColor)
            cornerRadius = 24 * density
        }
        if (withIcon && icon != null) {
            val size = (24 * density).toInt()
            val iconView = ImageView(context)
            val tinted = DrawableCompat.wrap(icon.mutate())
            DrawableCompat.setTint(tinted, iconColor)
            iconView.setImageDrawable(tinted)
            val lp = LinearLayout.LayoutParams(size, size)
            lp.marginEnd = pad / 2
            layout.addView(iconView, lp)
        }
        val textView = TextView(context)
        textView.text = text
        textView.setTextColor(Color.WHITE)
        textView.typeface = typeface
        textView.textSize = 16f
        layout.addView(textView)

        val toast = Toast(context)
        @Suppress("DEPRECATION")
        toast.view = layout
        toast.duration = duration
        return toast
    }

    /** A plain system toast of the text. */
    @JvmStatic
    fun makeText(context: Context, text: CharSequence, duration: Int): Toast =
        Toast.makeText(context, text, duration)
}
