/*
 * Runs the login screen, which has phone, verification-code and password inputs; clicks are routed
 * to listener objects that receive this activity and an action number. VerifyCodeVm is bound to
 * the code container and reads the phone number from the input each time it asks for it.
 * LoginActivityVm's agreementChecked switches which inputs are visible, and its userResult reports
 * failures as toasts. The screen closes once UserManager.userAssetLiveData reports a logged-in
 * user.
 */
package com.brivaza.translate_ja.ui.activites

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import com.brivaza.base.ui.StatusBarStyle
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.brivaza.translate_ja.ui.JAActivity
import com.brivaza.translate_ja.vms.LoginActivityVm
import com.brivaza.translate_ja.vms.VerifyCodeVm
import com.drarorix.base.ui.StatusBarStyle as StatusBarStyles
import com.drarorix.base.utils.JsonUtils
import com.drarorix.base.utils.logMessage

class LoginActivity : JAActivity() {
    override fun getStatusBarStyle(): StatusBarStyle {
        return StatusBarStyles.TRANS_LIGHT_NO_PADDING
    }

    override fun getLayoutId(): Int {
        return R.layout.login_activity_layout
    }
    private val verifyCodeViewModel:VerifyCodeVm by viewModels<VerifyCodeVm>()
    val loginViewModel:LoginActivityVm by viewModels<LoginActivityVm>()
    /**
     * These getters look the view up again on every access instead of caching it.
     */
    val phone get() = findViewById<EditText>(R.id.login_mobile_view)
    val verifyCode get() = findViewById<EditText>(R.id.et_verify_code)
    val password1 get() = findViewById<EditText>(R.id.login_password_view)
    override fun initView() {
        findViewById<ImageView>(R.id.iv_logo)
            .setOnClickListener(ActionClickListener(2, this))
        findViewById<Button>(R.id.btn_login)
            .setOnClickListener(ActivityClickHandler(this, 3))
        findViewById<TextView>(R.id.agreement_tv)
            .setOnClickListener(
                ActivityClickListener(this, 3)
            )
        findViewById<TextView>(R.id.exchange_login_tv)
            .setOnClickListener(
                com.brivaza.base.ui.activity.ActivityClickListener(2,this)
            )

        verifyCodeViewModel.bindController(this,
            findViewById<FrameLayout>(R.id.fm_verify_code_container),
            VerifyCodeVm.VerifyType.LOGIN){
            // The field is read when the lambda runs, so the current text is returned, not the
            // text at bind time.
            return@bindController  findViewById<EditText>(R.id.login_mobile_view).text.toString()
        }

        loginViewModel.bindLoading(this)
        loginViewModel.agreementChecked.observe(this){
            // When true, password_container is shown, the plain password field is hidden, and the
            // switch text offers password login; false reverses all three.
            if(it){
                findViewById<FrameLayout>(R.id.password_container).visibility = View.VISIBLE
                findViewById<TextView>(R.id.exchange_login_tv).text = "账号密码登录"
                findViewById<EditText>(R.id.login_password_view).visibility = View.GONE
            }else{
                findViewById<FrameLayout>(R.id.password_container).visibility = View.GONE
                findViewById<TextView>(R.id.exchange_login_tv).text = "验证码登录"
                findViewById<EditText>(R.id.login_password_view).visibility = View.VISIBLE
            }
        }

        loginViewModel.userResult.observe(this){
            // A success shows nothing here; closing the screen is left to the UserManager observer
            // below.
            if (!it.isSuccess()){
                Toast.makeText(this,it.msg,Toast.LENGTH_SHORT).show()
            }
        }
        // If a value is already set, LiveData delivers it on registration, so a user who is
        // already logged in closes the screen at once.
        UserManager.userAssetLiveData.observe(this){
            if(it.isLogin()){
                logMessage(this, JsonUtils.toJson2(it))
                this.finish()
            }
        }
    }
}
