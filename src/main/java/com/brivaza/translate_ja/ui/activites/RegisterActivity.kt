/*
 * Builds the registration screen and closes it once the user is logged in. The register button
 * gets an ActionClickListener, and a VerifyCodeVm controller is bound into the verify-code
 * container in REGISTER mode. RegisterActivityVm drives the loading state and reports results, and
 * failed results are shown as toasts. Finishing is driven by the shared UserManager state, not by
 * the register result.
 */
package com.brivaza.translate_ja.ui.activites

import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.viewModels
import com.brivaza.base.ui.StatusBarStyle
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.brivaza.translate_ja.ui.JAActivity
import com.brivaza.translate_ja.vms.RegisterActivityVm
import com.brivaza.translate_ja.vms.VerifyCodeVm
import com.brivaza.translate_ja.vms.VerifyCodeVm.VerifyType
import com.drarorix.base.ui.StatusBarStyle.Companion.TRANS_LIGHT_NO_PADDING

/**
 * 注册页
 */
class RegisterActivity : JAActivity() {

    companion object {
        const val INITIAL_VALUE = 0
    }


    override fun getStatusBarStyle(): StatusBarStyle = TRANS_LIGHT_NO_PADDING

    override fun getLayoutId() = R.layout.activity_register

    override fun initView() {
        findViewById<Button>(R.id.btn_register).setOnClickListener(ActionClickListener(3, this))
        // A lambda is passed instead of a string, so each call reads the phone field's current
        // text rather than its contents during initView.
        verifyCodeVm.bindController(
            lifecycleOwner = this,
            layout = findViewById<FrameLayout>(R.id.fm_verify_code_container),
            type = VerifyType.REGISTER
        ) {
            findViewById<EditText>(R.id.et_phone).text.toString()
        }
        registerVm.bindLoading(this)
        // Only failures show feedback here, a short toast with the result's msg; a successful
        // result does nothing in this observer.
        registerVm.registerResult.observe(this) {
            if (!it.isSuccess()) {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            }
        }
        // LiveData sends its current value to a new observer, so the page finishes at once if the
        // user is already logged in, and again on any later login.
        UserManager.userAssetLiveData.observe(this) {
            if (it.isLogin()) {
                finish()
            }
        }
    }

    val registerVm: RegisterActivityVm by viewModels()
    private val verifyCodeVm: VerifyCodeVm by viewModels()
}
