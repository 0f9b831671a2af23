/*
 * Screen for binding a phone number to the signed-in account. When no user is logged in, initView
 * closes the screen at once. Otherwise it wires the verify-code controller to its container, sets
 * up loading state, hands the confirm button to ActivityClickHandler with BIND_ACTION, and
 * observes bindResult.
 */
package com.brivaza.translate_ja.ui.activites

import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.viewModels
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.brivaza.translate_ja.ui.JAActivity
import com.brivaza.translate_ja.vms.VerifyCodeVm

class BindPhoneActivity : JAActivity() {

    override fun getLayoutId(): Int? = R.layout.activity_bind_phone

    private val verifyCodeViewModel: VerifyCodeVm by viewModels()
    val bindPhoneViewModel : BindPhoneVm by viewModels()
    /**
     * Each getter runs findViewById on every read, so it returns the current EditText, but only
     * after the layout has been set.
     */
    val phone get() = findViewById<EditText>(R.id.bind_phone_account_et)
    val verifyCode get() = findViewById<EditText>(R.id.et_verify_code)
    val password1 get() = findViewById<EditText>(R.id.et_password1)
    val password2 get() = findViewById<EditText>(R.id.et_password2)
    override fun initView() {
        if(!UserManager.isLoggedIn()){
            finish()
            return
        }
        // The lambda reads the phone field when the controller calls it, so edits made after this
        // call are still picked up.
        verifyCodeViewModel.bindController(this,findViewById<FrameLayout>(R.id.fm_verify_code_container),VerifyCodeVm.VerifyType.BIND){findViewById<EditText>(R.id.bind_phone_account_et).text.toString()}
        bindPhoneViewModel.bindLoading(this)
        findViewById<Button>(R.id.bind_phone_confirm_btn).setOnClickListener(ActivityClickHandler(this, ActivityClickHandler.BIND_ACTION))
        // A success shows a toast and closes the screen; a failure shows its message and keeps the
        // screen open so the user can try again.
        bindPhoneViewModel.bindResult.observe(this){
            if(it.isSuccess){
                Toast.makeText(this,"绑定成功",Toast.LENGTH_SHORT).show()
                finish()
            }else{
                Toast.makeText(this,it.msg,Toast.LENGTH_SHORT).show()
            }
        }
    }

}
