/*
 * Shows a centered login-choice dialog at 90% of the screen width, with two login buttons wired to
 * click listeners that receive this dialog and a close icon that dismisses it. While the view
 * exists, it mirrors the LoginVm loading flag into a loading overlay. It also watches
 * UserManager's asset LiveData and dismisses itself once the user is logged in, so any login path
 * that updates that LiveData closes the dialog.
 */
package com.brivaza.translate_ja.ui.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.viewModels
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.resposites.sso.LoginVm
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.drarorix.base.ui.BaseDialog
import com.drarorix.base.ui.DialogConfig
import com.drarorix.base.ui.LoadingDialog
import com.brivaza.base.utils.ScreenUtils

// 选择登录方式
class LoginSelectDialog : BaseDialog(
    R.layout.dialog_login,
    config = DialogConfig().apply {
        /**
         * Width is 90% of the screen width; height follows the content.
         */
        width = (ScreenUtils.getScreenWidth(App.context) * 0.90).toInt()
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        gravity = Gravity.CENTER
        cancelable = true
        cancelOnTouchOutside = true
        dimAmount = 0.7f
    }
) {

    // viewModels() scopes the LoginVm to this dialog fragment, so its loading state lasts as long
    // as the dialog does.
    private val loginVm: LoginVm by viewModels()

    override fun onViewReady(view: View) {
        // actions
        // Phone login opens LoginActivity and closes the dialog; WeChat login runs in a
        // WxLoginFragment added to this dialog.
        view.findViewById<Button>(R.id.btn_txc).setOnClickListener(
            com.brivaza.base.ui.dialogs.ActionClickListener(2, this))
        view.findViewById<Button>(R.id.btn_wx).setOnClickListener(DialogClickListener(this, 1))
        // close
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        // loading
        loginVm.loading.observe(viewLifecycleOwner) {
            // A true flag shows the overlay with this dialog as host and false removes it, so the
            // overlay follows each change.
            if (it) LoadingDialog.showLoading(this) else dismissLoading()
        }

        // 监听登录状态
        UserManager.userAssetLiveData.observe(viewLifecycleOwner) {
            // A LiveData that already holds a logged-in value delivers it when observation starts,
            // so the dialog closes right away if the user is already logged in.
            if (it.isLogin()) {
                dismiss()
            }
        }
    }

}
