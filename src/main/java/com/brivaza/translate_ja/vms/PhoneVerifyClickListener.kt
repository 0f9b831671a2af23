/*
 * Turns a button tap into a verification-code request: a countdown still above zero or a phone
 * number not exactly 11 characters long shows a toast, otherwise state becomes LOADING and
 * getVerifyCode runs in the view model's scope.
 */
package com.brivaza.translate_ja.vms

import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import com.brivaza.translate_ja.App
import kotlinx.coroutines.launch

class PhoneVerifyClickListener(
    val viewModel: VerifyCodeVm,
    val phoneGetter: () -> String,
    val type: VerifyCodeVm.VerifyType
) : View.OnClickListener {
    override fun onClick(v: View) {
        val phone = phoneGetter()
        // The !! throws if countdown has never been given a value.
        val delay = viewModel.countdown.value!!
        if (delay > 0) {
            Toast.makeText(App.holder.context, "验证码请求过于频繁， 请稍后再试", Toast.LENGTH_SHORT).show()
        } else if (phone.length != 11) {
            Toast.makeText(App.holder.context, "手机号码长度不符合要求", Toast.LENGTH_SHORT).show()
        } else {
            viewModel.state.value = VerifyCodeVm.State.LOADING
            viewModel.viewModelScope.launch {
                viewModel.getVerifyCode(phone, type)
            }
        }
    }
}
