/*
 * Payment channels with numeric codes and display names, where only SYSTEM reports that it cannot
 * be repaid.
 */
package com.brivaza.translate_ja.resposites.sso

enum class PayChannel(val value: Int,val displayName:String) {
    WECHAT(0,"微信"),ALIPAY(1,"支付宝"),SYSTEM(2,"系统"){
        override fun canRepay(): Boolean {
            return false
        }
    };

    open fun canRepay():Boolean{
        return true
    }

    companion object{

    }
}
