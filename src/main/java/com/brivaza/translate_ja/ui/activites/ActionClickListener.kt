/*
 * Runs one of several click actions, chosen by an integer type, on the object passed as data. The
 * actions are a deferred callback, app settings, WeChat login, registration, logout, a
 * market-review prompt, a teen-mode password check, or, for any other type, a privacy-dialog
 * confirm. Each branch casts data to the class it expects, so a type paired with the wrong data
 * throws ClassCastException on click. Branches that work on a dialog dismiss it themselves.
 */
package com.brivaza.translate_ja.ui.activites

import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.resposites.sso.model.RegisterInfo
import com.brivaza.translate_ja.ui.dialog.CommentDialog
import com.brivaza.translate_ja.ui.dialog.TeenPswDialog
import com.brivaza.translate_ja.ui.dialog.VipPricacyDialog
import com.brivaza.translate_ja.ui.fragments.WxLoginFragment
import com.brivaza.translate_ja.utils.TeenUtils
import com.brivaza.translate_ja.vms.LogoutVm
import com.brivaza.translate_ja.vms.RegisterActivityVm
import com.drarorix.base.manager.AppConfig
import com.drarorix.base.manager.AppPrefs
import com.drarorix.base.utils.openAppSettings
import market.ApiConfig
import kotlin.jvm.internal.Ref

class ActionClickListener(private val type: Int, private val data: Any) : View.OnClickListener {

    override fun onClick(view: View?) {

        when (type) {

            // The lambda is read from the reference at click time, so a lambda assigned to element
            // after this listener was built is the one that runs.
            0 -> with(data as Ref.ObjectRef<() -> Unit>) {

                element.invoke()
            }

            1 -> with(data as CommonSettingActivity) {

                openAppSettings(this)
            }

            2 -> with(data as LoginActivity) {

                this.supportFragmentManager.beginTransaction().add(WxLoginFragment(), "login_wx").commit()
            }

            3 -> with(data as RegisterActivity) {

                val psw = this.findViewById<EditText>(R.id.etPwd).text.toString()

                val confirmPsw = this.findViewById<EditText>(R.id.etSurePwd).text.toString()

                // A mismatch stops here with a toast and register is never called; matching
                // fields, even both empty, go on.
                if (psw != confirmPsw) {

                    Toast.makeText(this, "两次密码不相同", Toast.LENGTH_SHORT).show()
                    return
                }

                // Arguments are positional: phone, verify code, the checked password, then the
                // etRecmdCode text.
                RegisterInfo(
                    this.findViewById<EditText>(R.id.et_phone).text.toString(),
                    this.findViewById<EditText>(R.id.etVerifyCode).text.toString(),
                    psw,
                    this.findViewById<EditText>(R.id.etRecmdCode).text.toString()
                ).let {

                    (this.registerVm as RegisterActivityVm).register(it)
                }
            }

            4 -> with(data as UserInfoActivity) {

                (viewModel as LogoutVm).logout()
            }

            5 -> with(data as CommentDialog) {

                val context = requireActivity()

                with(AppConfig.normalConfig) {

                    // The market package is empty when the config is null or lacks the
                    // comment_recommand_market key, and it is passed to openMarket either way.
                    val packageName = if (this != null && this.containsKey("comment_recommand_market")) {

                        this["comment_recommand_market"].toString()
                    }else {

                        ""
                    }

                    // The comment is recorded only when openMarket reports success, but the dialog
                    // is dismissed in both cases.
                    if (ApiConfig.openMarket(context, context.packageName, packageName)) {

                        AppPrefs.recordOpenComment()
                    }

                    dismiss()
                }
            }

            6 -> with(data as TeenPswDialog) {

                val pswText = this.requireView().findViewById<EditText>(R.id.editPassword).text.toString()

                when {

                    // Checks run in order: blank input first, then under four characters, so "123"
                    // is refused and "1234" passes.
                    pswText.isBlank() -> Toast.makeText(this.activity, "密码不可以为空", Toast.LENGTH_LONG).show()

                    pswText.length < 4 -> Toast.makeText(this.activity, "密码不得小于4位数", Toast.LENGTH_LONG).show()

                    else -> {

                        val old = TeenUtils.getTeenPassword()

                        // With no stored password, any valid input becomes the new one; otherwise
                        // it must equal the stored value, and a match writes the same value back.
                        if (old.isBlank() || pswText == old) {

                            //保存密码
                            val editor = AppPrefs.prefs.mmkv.edit()
                            editor.putString("teen_psw", pswText)
                            editor.commit()

                            this.onPasswordResult?.invoke(true)
                            dismiss()
                        } else {
                            // A wrong password reports false and closes the dialog without
                            // changing the stored value.
                            this.onPasswordResult?.invoke(false)
                            dismiss()
                        }

                    }
                }
            }

            else -> with(data as VipPricacyDialog) {

                // Any type not matched above lands here, so data must then be a VipPricacyDialog.
                onConfirm.invoke()
                dismiss()
            }
        }
    }
}
