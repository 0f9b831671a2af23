/*
 * Shows a minor-protection prompt that asks the user to confirm they are an adult, with no
 * DialogConfig. The cancel and confirm buttons hand the action codes ACTION_EXIT and
 * ACTION_SAVE_MINOR, together with this dialog, to their click listeners. The title, button
 * labels, cancel-button styling and HTML body are all set in code.
 */
package com.brivaza.translate_ja.ui.dialog

import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.brivaza.base.ui.base.ActionClickListener
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.ui.activites.DialogActionClickListener
import com.drarorix.base.ui.BaseDialog
import com.drarorix.base.utils.getColorCompat

class MinorAgreeDialog:BaseDialog(R.layout.dialog_minor_agree,null) {
    companion object {
        /**
         * These are fixed codes passed to the button listeners: 6 goes with the confirm button and
         * 5 with the cancel button.
         */
        const val ACTION_SAVE_MINOR = 6
        const val ACTION_EXIT = 5
    }
    private val agreementText = "根据《儿童个人信息网络保护规定》,本APP不对未成年人提供服务。<br/><br/><big><font color=\"#099FFF\">请确保您的选择真实有效</font></big>"
    /**
     * The default lambda returns false for any input.
     */
    val actionClick: (Boolean) -> Boolean = {false}

    override fun onViewReady(view: View) {
        view.findViewById<Button>(R.id.cancel_btn).setOnClickListener(ActionClickListener(ACTION_EXIT,this))
        view.findViewById<Button>(R.id.confirm_btn).setOnClickListener(DialogActionClickListener(ACTION_SAVE_MINOR,this))
        view.findViewById<TextView>(R.id.tv_dialog_title).text = "青少年保护模式"
        view.findViewById<Button>(R.id.confirm_btn).text = "我已成年"
        view.findViewById<Button>(R.id.cancel_btn).text = "退出应用"
        view.findViewById<Button>(R.id.cancel_btn).setBackgroundResource(R.drawable.btn_border_bk)
        view.findViewById<Button>(R.id.cancel_btn).setTextColor(getColorCompat(R.color.blue_0C9AFC))
        // Html.fromHtml turns the br, big and font color tags in agreementText into line breaks
        // and styled spans.
        view.findViewById<TextView>(R.id.content_tv).text = Html.fromHtml(agreementText)
        // LinkMovementMethod makes any link spans in the parsed body respond to taps.
        view.findViewById<TextView>(R.id.content_tv).movementMethod = LinkMovementMethod.getInstance()
    }

}
