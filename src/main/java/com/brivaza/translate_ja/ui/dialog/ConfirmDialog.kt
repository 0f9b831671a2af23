/*
 * A general message dialog holding an optional title, a message and three configurable buttons,
 * which it binds to the views when its view is ready. Callers set the fields or use the setters
 * before showing, because onViewReady reads them only once. A null message makes the dialog
 * dismiss itself at once. The companion's show covers the common case: a visible right button, a
 * hidden middle button, and the callback run on dismiss.
 */
package com.brivaza.translate_ja.ui.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.fragment.app.FragmentManager
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.R
import com.drarorix.base.ui.BaseDialog
import com.drarorix.base.ui.DialogConfig
import com.brivaza.base.utils.ScreenUtils

class ConfirmDialog : BaseDialog(R.layout.dialog_confirm, DialogConfig().apply {
    width = (ScreenUtils.getScreenWidth(App.context) * 0.9).toInt()
    height = ViewGroup.LayoutParams.WRAP_CONTENT
    gravity = Gravity.CENTER

    cancelable = false
    cancelOnTouchOutside = true
    dimAmount = 0.7f
}) {

    var message : CharSequence? = null
    var title : String? = null

    // Describes one button and cannot be changed; a null text or colour leaves the layout's own
    // value in place.
    class ConfirmButton (
        val text : String?,
        val visible : Boolean,
        @ColorInt val textColor : Int?,
        val onClick : (() -> Boolean)?
    ) {
        fun bind(view: TextView, dialog: ConfirmDialog) {
            text?.run { view.text = this }
            view.visibility = if (visible) View.VISIBLE else View.GONE
            textColor?.run { view.setTextColor(this) }
            // The listener gets this button's settings and the dialog, so what a click does lies
            // with ActionClickListener.
            view.setOnClickListener(ActionClickListener(0, this, dialog))
        }
    }

    var rightButton = ConfirmButton("确定", true, null, null)
    var middleButton = ConfirmButton("取消", true, null, null)
    // By default the right and middle buttons are visible and the left stays hidden until
    // setLeftButton is called.
    var leftButton = ConfirmButton("取消", false, null, null)

    companion object ConfirmDialogLauncher {
        fun show(manager: FragmentManager, message: String, title: String = "", callback: (() -> Unit)? = null) {
            val dialog = ConfirmDialog()
            dialog.title = title
            dialog.setRightButton("确定", null, null)
            dialog.setMiddleButton(visible = false)
            dialog.message=message
            dialog.onDismiss = callback
            dialog.show(manager, "dialog_message")
        }
    }

    // Always makes the right button visible; of the three, only the middle button's setter takes a
    // visible flag.
    fun setRightButton(text: String? = null, @ColorInt textColor: Int? = null, onClick: (() -> Boolean)? = null) {
        rightButton = ConfirmButton(text,true, textColor, onClick)
    }

    fun setMiddleButton(text: String? = null, visible: Boolean = true, @ColorInt textColor: Int? = null, onClick: (() -> Boolean)? = null) {
        middleButton = ConfirmButton(text, visible, textColor, onClick)
    }

    fun setLeftButton(text: String, onClick: (() -> Boolean)? = null) {
        leftButton = ConfirmButton(text, true, null, onClick)
    }

    override fun onViewReady(view: View) {
        if (message == null) {
            dismiss()
            return
        }

        // Without a title, tv_title keeps the visibility set in the layout.
        title?.run {
            view.findViewById<TextView>(R.id.tv_title).text = this
            view.findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
        }

        view.findViewById<TextView>(R.id.tv_desc).text = message

        view.findViewById<TextView>(R.id.buttonLeft).run {
            leftButton.bind(this, this@ConfirmDialog)
        }

        view.findViewById<TextView>(R.id.buttonRight).run {
            rightButton.bind(this, this@ConfirmDialog)
        }

        view.findViewById<TextView>(R.id.buttonMiddle).run {
            middleButton.bind(this, this@ConfirmDialog)
        }
    }
}
