/*
 * Lets the user pick a payment channel in a dialog at 90% of the screen width. Tapping the Alipay
 * or WeChat row dismisses the dialog and then passes PayChannel.ALIPAY or PayChannel.WECHAT to
 * onChannelSelected. The close text only dismisses the dialog, without invoking the callback.
 */
package com.brivaza.translate_ja.ui.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.resposites.sso.PayChannel
import com.drarorix.base.ui.BaseDialog
import com.drarorix.base.ui.DialogConfig
import com.brivaza.base.utils.ScreenUtils

class PayChannelDialog : BaseDialog(
    R.layout.dialog_pay_channel,
    config = DialogConfig().apply {
        width = (ScreenUtils.getScreenWidth(App.context) * 0.90).toInt()
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        gravity = Gravity.CENTER
        cancelable = false
        cancelOnTouchOutside = true
        dimAmount = 0.7f
    }

) {

    // The caller assigns this before a row is tapped; while it is null, a tap only dismisses the
    // dialog.
    var onChannelSelected: ((PayChannel) -> Unit)? = null

    override fun onViewReady(view: View) {
        val closeTv = view.findViewById<TextView>(R.id.iap_dialog_close)
        closeTv.setOnClickListener {
            dismiss()
        }

        val payAlipayCb = view.findViewById<LinearLayout>(R.id.checkbox_alipay)
        payAlipayCb.setOnClickListener {
            // Dismissal is requested before the callback runs, so the callback can open the next
            // screen without this dialog still showing.
            dismiss()
            onChannelSelected?.invoke(PayChannel.ALIPAY)
        }
        val payWxCb = view.findViewById<LinearLayout>(R.id.checkbox_wx)
        payWxCb.setOnClickListener {
            dismiss()
            onChannelSelected?.invoke(PayChannel.WECHAT)
        }
    }


}
