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
import kotlin.reflect.g

// 选择登录方式
class LoginSelectDialog : BaseDialog(
    R.layout.dialog_login,
    config = DialogConfig().apply {
        /**
         * Width is 90% of App.context.g(); height follows the content.
         */
        width = (App.context.g() * 0.90).toInt()
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        gravity = Gravity.CENTER
        cancelable = true
        cancelOnTouchOutside = true
        dimAmount = 0.7f
    }
) {

    private val loginVm: LoginVm by viewModels()

    override fun onViewReady(view: View) {
        // actions
        view.findViewById<Button>(R.id.btn_txc).setOnClickListener {
            // Dismissed before starting the login, so the dialog is already gone whatever the
            // login flow then shows.
            dismiss()
            loginVm.mLoginCore.qqLogin.loginBy(requireActivity())
        }
        view.findViewById<Button>(R.id.btn_wx).setOnClickListener {
            dismiss()
            loginVm.mLoginCore.wxLogin.loginBy(requireActivity())
        }
        // close
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        // loading
        loginVm.loading.observe(viewLifecycleOwner) {
            if (it) LoadingDialog.showLoading(this) else dismissLoading()
        }

        // 监听登录状态
        UserManager.userAssetLiveData.observe(viewLifecycleOwner) {
            // Closes on any change to a logged-in state, including one not started from these
            // buttons.
            if (it.isLogin) {
                dismiss()
            }
        }
    }

}
