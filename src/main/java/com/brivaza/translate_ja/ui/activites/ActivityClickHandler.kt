/*
 * Routes clicks from several screens through one listener, choosing the behavior from the action
 * code given at construction and casting the held activity to the screen type that code expects.
 * The bind action checks the phone, code and both password fields on the spot and reports most
 * failures through the view model's bindResult before any request is made; only when every check
 * passes does it show loading and start bind in the view model's scope. The account-deletion and
 * coupon actions only open dialogs whose callbacks do the work, and any other code is treated as a
 * login click.
 */
package com.brivaza.translate_ja.ui.activites

import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import com.brivaza.translate_ja.ui.JAActivity
import com.brivaza.translate_ja.ui.dialog.ConfirmDialog
import com.brivaza.translate_ja.ui.dialog.InputCodeDialog
import com.drarorix.base.common.Rest
import kotlinx.coroutines.launch

/**
 * The activity must be the type its action expects, since each branch casts it without a check and
 * a mismatch throws ClassCastException.
 */
class ActivityClickHandler(
    private val activity: JAActivity,
    private val action: Int
) : View.OnClickListener {

    companion object {
        const val BIND_ACTION = 0
        const val BIND_COUPON = 1
        const val DEL_ACCOUNT_ACTION = 2
    }

    override fun onClick(v: View?) {
        when (action) {
            BIND_ACTION -> {
                (activity as BindPhoneActivity).run {
                    val newPassword = password1.text.toString()
                    val confirmPassword = password2.text.toString()

                    // A password mismatch is checked first and shown only as a toast, while the
                    // later checks report through bindResult instead.
                    if (newPassword != confirmPassword) {
                        Toast.makeText(this, "两次密码不相同", Toast.LENGTH_SHORT)
                            .show()
                        return
                    }
                    bindPhoneViewModel.also {
                        val phone = phone.text.toString()
                        val code = verifyCode.text.toString()
                        // Checks run in order and stop at the first failure: for example a phone
                        // of ten digits fails here even when the password is also too short,
                        // because matches needs the whole string to be exactly 11 digits.
                        if (!Regex("\\d{11}").matches(phone)) {
                            it.bindResult.value =
                                Rest.failureWithDefaults(msg = "手机号长度不符合要求")
                            return
                        }
                        if (code.length < 4) {
                            it.bindResult.value =
                                Rest.failureWithDefaults(msg = "验证码不符合规则")
                            return
                        }
                        // Passwords of 6 to 15 characters pass, so length 5 fails here and length
                        // 16 fails the next check.
                        if (newPassword.length < 6) {
                            it.bindResult.value =
                                Rest.failureWithDefaults(msg = "密码过短")
                            return
                        }
                        if (newPassword.length > 15) {
                            it.bindResult.value =
                                Rest.failureWithDefaults(msg = "密码不能超过 15位")
                            return
                        }
                        // bind runs inside viewModelScope, so the work is tied to the view model's
                        // lifetime rather than to this listener.
                        it.showLoading()
                        it.viewModelScope.launch {
                            it.bind(phone,code,newPassword)

                        }
                    }

                }
            }

            DEL_ACCOUNT_ACTION -> {
                (activity as UserInfoActivity).run {
                    val dialog = ConfirmDialog().apply {
                        title = "注销账号"
                        message =
                            "确认要注销帐号吗？如果注销账户，则该账户拥有的所有的权益和信息都会被删除，请您谨慎操作！！！"
                        // The confirm button gets a DeleteAccountCallback built from both the
                        // activity and the dialog itself.
                        setMiddleButton("确认", true, onClick = DeleteAccountCallback(this@run, this))
                        setRightButton("取消")
                    }
                    dialog.show(
                        supportFragmentManager,
                        "delete_user"
                    )
                }
            }

            BIND_COUPON -> {
                (activity as CouponsActivity).run {
                    val dialog = InputCodeDialog().apply {
                        onConfirm = CouponsActivity.TryBindAction(this@run)
                        hint = "请输入抵用券兑换码"
                    }
                    dialog.show(supportFragmentManager, "bind_coupon")
                }
            }

            // login
            else -> {
                (activity as LoginActivity).run {
                    // A null agreementChecked counts as password mode.
                    if (loginViewModel.agreementChecked.value == true) {
                        loginViewModel.loginByVerifiyCode(
                            phone = phone.text.toString(),
                            code = verifyCode.text.toString()
                        )
                    } else {
                        loginViewModel.loginByPassword(
                            phone = phone.text.toString(),
                            pw = password1.text.toString()
                        )
                    }
                }
            }
        }
    }

}
