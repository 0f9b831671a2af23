/*
 * Shows a centred message dialog, 90% of screen width, with an optional title and up to three
 * buttons. onViewReady fills the views from title, message and the three ConfirmButton settings,
 * so these must be set before the view is created. Each button gets a DialogClickListener built
 * with code 1, the button and the dialog. With a positive autoDismissMillis, a coroutine dismisses
 * after that delay, and onResume dismisses once the time since construction exceeds it.
 */
package com.brivaza.base.ui.dialogs

import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.lifecycle.lifecycleScope
import com.brivaza.base.databinding.BaseDialogConfirmBinding
import com.brivaza.base.ui.activity.DialogClickListener
import com.brivaza.base.ui.base.BaseDialog
import com.brivaza.base.ui.base.DialogParams
import com.brivaza.base.utils.ScreenUtils
import app.context.AppContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class ConfirmDialog :
    BaseDialog<BaseDialogConfirmBinding>(
        dialogParams = DialogParams(
            width = (ScreenUtils.getScreenWidth(AppContext.context) * 0.9).toInt(),
            height = ViewGroup.LayoutParams.WRAP_CONTENT,
            gravity = Gravity.CENTER,
            fullWidth = false,
            cancelable = false,
            dimAmount = 0.7f,
        )
    ) {
    companion object {
        /**
         * Shared no-op click action used as the default for all three buttons.
         */
        val NO_HANDLER_CLICK: () -> Unit = {}
    }

    /**
     * 自动关闭的毫秒数，如果小于等于0则不自动关闭。
     */
    val autoDismissMillis: Long = -1
    /**
     * Taken at construction, not when the dialog is shown; onResume measures elapsed time from
     * here.
     */
    val showTimeMillis: Long = System.currentTimeMillis()

    /**
     * 标题。<br>
     * null 则不显示标题。
     */
    open var title: String? = null

    open var message: CharSequence? = null

    /**
     * 3个按钮的配置，visible为false则隐藏。
     */
    open var rightButton = ConfirmButton("确定", true, onClick = NO_HANDLER_CLICK)

    open var middleButton = ConfirmButton("取消", true, onClick = NO_HANDLER_CLICK)

    open val leftButton = ConfirmButton("取消", false, onClick = NO_HANDLER_CLICK)

    /**
     * A null message dismisses at once and returns, skipping title and button setup.
     */
    final override fun onViewReady(view: View) {
        message?.let {
            binding!!.tvMessage.text = it
        } ?: run {
            dismiss()
            return
        }
        title?.let {
            binding!!.tvTitle.text = it
            binding!!.tvTitle.visibility = View.VISIBLE
        }
        // Lets a long message scroll inside its text view.
        binding!!.tvMessage.movementMethod = ScrollingMovementMethod.getInstance()
        leftButton.bindTo(binding!!.buttonLeft, this)
        rightButton.bindTo(binding!!.buttonRight, this)
        middleButton.bindTo(binding!!.buttonMiddle, this)
        if (autoDismissMillis > 0L) {
            lifecycleScope.launch {
                delay(autoDismissMillis)
                // Skips dismiss when the fragment is detached or its state is already saved.
                if (!isDetached && !isStateSaved) {
                    dismiss()
                }
            }
        }
    }

    final override fun onResume() {
        super.onResume()
        if (autoDismissMillis > 0L) {
            // Covers time spent paused: with autoDismissMillis 3000 and 5000 ms since
            // construction, resuming dismisses at once.
            if (System.currentTimeMillis() - showTimeMillis > autoDismissMillis) {
                if (!isDetached && !isStateSaved) {
                    dismiss()
                }
            }
        }
    }

    /**
     * @param text 不指定则不修改按钮文本
     * @param visible false则强制隐藏
     * @param textColor 不指定则不修改按钮颜色
     * @param dismissOnClick true则点击后自动dismiss
     * @param onClick 点击事件
     */
    class ConfirmButton(
        open val text: String?,
        open val visible: Boolean,
        @ColorInt open val textColor: Int? = null,
        open val dismissOnClick: Boolean = true,
        open val onClick: () -> Unit,
    ) {
        /**
         * Null text and textColor keep the view's current values; visible alone decides VISIBLE or
         * GONE.
         */
        fun bindTo(view: TextView, dialog: ConfirmDialog) {
            this.text?.let {
                view.text = it
            }
            view.visibility = if (visible) View.VISIBLE else View.GONE
            this.textColor?.let {
                view.setTextColor(it)
            }
            view.setOnClickListener(DialogClickListener(1, this, dialog))
        }
    }
}
