/*
 * Teen-mode password dialog that is centered, 90% of the screen wide and dimmed to 0.3. Its cancel
 * and confirm buttons go to shared click handlers selected by code. The stored teen password
 * decides the mode: when it is blank the user sets a new password, otherwise they verify the
 * existing one.
 */
package com.brivaza.translate_ja.ui.dialog

import android.text.InputFilter
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.brivaza.base.ui.activity.ClickHandler
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.ui.activites.ActionClickListener
import com.brivaza.translate_ja.utils.TeenUtils
import com.drarorix.base.ui.BaseDialog
import com.drarorix.base.ui.DialogConfig
import com.brivaza.base.utils.ScreenUtils

class TeenPswDialog : BaseDialog(R.layout.dialog_teen_psw, DialogConfig().apply {
    /**
     * Width is 90% of the screen width of the app context, truncated to Int.
     */
    width = (ScreenUtils.getScreenWidth(App.getContext()) * 0.90).toInt()
    height = ViewGroup.LayoutParams.WRAP_CONTENT
    gravity = Gravity.CENTER
    cancelable = true
    dimAmount = 0.3f
}) {
    var onPasswordResult: ((Boolean) -> Unit)? = null
    var onCancel: (() -> Unit)? = null

    override fun onViewReady(view: View) {
        view.findViewById<TextView>(R.id.btnTeenCancel).setOnClickListener(ClickHandler(4, this))

        view.findViewById<TextView>(R.id.btnTeenConfirm).setOnClickListener(ActionClickListener(6, this))

        //初始化界面，首次设置密码限制4位，验证密码最多20位；
        val makeNewPsw: Boolean = TeenUtils.getTeenPassword().isBlank()
        // Assigning filters replaces any filters already on the field; input is capped at 4
        // characters when setting a password and at 20 when verifying one.
        view.findViewById<EditText>(R.id.editPassword).filters = arrayOf(
            InputFilter.LengthFilter(if (makeNewPsw) 4 else 20)
        )
        // The title changes to match the mode, prompting to set a password or to verify it.
        view.findViewById<TextView>(R.id.tvTeenTitle).text = if (makeNewPsw) "请设置密码" else "请验证密码"
    }
}
