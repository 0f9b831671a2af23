/*
 * Checks registration fields in a fixed order and returns the first failure as a Rest failure. It
 * returns a success only when every check passes.
 */
package com.brivaza.translate_ja.resposites.sso.model

import androidx.annotation.Keep
import com.drarorix.base.common.Rest

@Keep
class RegisterInfo(
    val phone: String,
    val code: String,
    val password: String,
    val nickName: String
) {
    fun valid(): Rest<String> {
        // matches needs the whole string to fit, so only exactly eleven digits pass: 10 or 12
        // digits fail.
        if (phone.matches("\\d{11}".toRegex()).not()) {
            return Rest.failureWithDefaults(msg = "手机号长度不符合要求")
        }

        if (code.length < 4) {
            return Rest.failureWithDefaults(msg = "验证码不符合规则")
        }

        if (password.length < 6) {
            return Rest.failureWithDefaults(msg = "密码过短")
        }
        if (password.length > 15) {
            return Rest.failureWithDefaults(msg = "密码不能超过 15位")
        }
        // Allows 2 to 15 characters inclusive, so 1 or 16 characters fail.
        if (nickName.length > 15 || nickName.length < 2) {
            return Rest.failureWithDefaults(msg = "昵称长度不符合要求")
        }
        return Rest.success("符合")
    }
}
