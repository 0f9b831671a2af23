/*
 * Consent dialog with agree and refuse buttons. Its text links to the user agreement, the privacy
 * policy and the minors' protection rules, and the links can be tapped. actionAgree and
 * actionCancle are callbacks that return false by default.
 */
package com.brivaza.translate_ja.ui.dialog

import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.ui.activites.DialogActionClickListener
import com.brivaza.base.ui.activity.ClickHandler
import com.drarorix.base.ui.BaseDialog
import com.drarorix.base.utils.getAppName
import com.drarorix.base.utils.getChannel

class UserAgreeDialog : BaseDialog(R.layout.dialog_user_agree, null) {
    var actionAgree: (UserAgreeDialog) -> Boolean = { false }
    var actionCancle: (UserAgreeDialog) -> Boolean = { false }

    override fun onViewReady(view: View) {
        view.findViewById<Button>(R.id.btnAgree).setOnClickListener(ClickHandler(5, this))
        view.findViewById<Button>(R.id.btnRefuse).setOnClickListener(
            DialogActionClickListener(DialogActionClickListener.USER_AGREE_LEFT, this)
        )
        // The app name from the dialog's context is inserted into the user agreement link as a
        // query parameter.
        val appName: String = this.requireContext().getAppName()
        val userProtocol: String =
            "https://site.example/static/projs/ja_translate_ja/user-agree.html?appName=${appName}"
        // While a context is available the privacy link carries the distribution channel; a
        // detached dialog falls back to the link without that parameter.
        val privacyProtocol: String = context?.let {
            val channel = getChannel(it)
            "https://www.site.example/static/projs/ja_translate_ja/privacy.html?channel=${channel}"
        } ?: "https://www.site.example/static/projs/ja_translate_ja/privacy.html"
        // The text is HTML so that the three agreement titles become anchors; the app name here
        // comes from the application context.
        val tips: String =
            "欢迎您使用${App.getContext().getAppName()}！我们将通过 <a href=\"${userProtocol}\">《用户协议》</a>和<a href=\"${privacyProtocol}\">《隐私协议》</a>帮助您了解我们收集，使用、存储和共享个人信息的情况，了解您的相关权利。" +
                    "为了帮您保存下载及识别设备、安全风险、我们需要申请设备权限和设备信息、如果您同意，请点击下方按钮以接受我们的服务。若您是未满18岁的未成年人，请在监护人的指导下阅读并同意以上协议以及" +
                    "<a href=\"https://site.example/static/projs/ja_translate_ja/teenager.html\">《儿童/青少年个人信息保护规则》</a>"
        // Parsing the HTML turns the anchors into link spans, but without the movement method on
        // the next line they would be displayed and not respond to taps.
        view.findViewById<TextView>(R.id.tvTips).text = Html.fromHtml(tips)
        view.findViewById<TextView>(R.id.tvTips).movementMethod = LinkMovementMethod.getInstance()
    }
}
