/*
 * An order record with helpers that sort its cost type and payment status for display and retry
 * decisions. Statuses 1, 2 and 3 mean paid, cancelled and failed. payEnd covers all three, payFail
 * the last two, and canRepay asks the order's PayChannel.
 */
package com.brivaza.translate_ja.resposites.sso.model

import androidx.annotation.Keep
import com.brivaza.translate_ja.resposites.sso.PayChannel

@Keep
data class Orders (
    val costType:Int,
    val costValue:Double,
    val goodInfo:String,
    val id:Long,
    val orderTime:String,
    val payTime:String?,
    var status:Int,
    val effect:Int,
    val openOrderId:String?,
    val payChannel:Int?
) {
    companion object{
        const val PAY_STATUS_PAIED = 1
        const val PAY_STATUS_CANCLE = 2
        private val PAY_STATUS_FAIL = 3

        private var COIN = 0
        private var CURRENCY = 1
        private var COUPON = 2
    }

    /**
     * Cost type 0 shows coins, 2 shows a coupon exchange, and any other value, including 1, shows
     * yuan.
     */
    fun costInfo():String{
        return if (costType == COIN){
            "$costValue 金币"
        } else if (costType == COUPON){
            "抵用券兑换"
        } else{
            "${costValue}元"
        }
    }

    fun isCurrencyOrder():Boolean{
        return costType == CURRENCY
    }

    fun isPaied():Boolean{
        return status == PAY_STATUS_PAIED
    }

    fun payEnd():Boolean{
        return status == PAY_STATUS_PAIED || status == PAY_STATUS_CANCLE || status == PAY_STATUS_FAIL
    }

    fun payFail():Boolean{
        return status == PAY_STATUS_CANCLE || status == PAY_STATUS_FAIL
    }

    fun canRepay():Boolean{
        return if (payFail()){
            (PayChannel.values().firstOrNull { payChannel?.equals(it.value)?:false } ?: PayChannel.SYSTEM).canRepay()
        } else{
            false
        }
    }
}
