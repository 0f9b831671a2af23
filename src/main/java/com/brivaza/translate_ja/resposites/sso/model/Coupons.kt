/*
 * A coupon record whose expiry is bindDate plus expireTime seconds, where zero means it never
 * expires. expireStr, isExpired and canUse all follow from that rule. getDescInfo words the value
 * as coins for type 1 and as VIP days for any other type.
 */
package com.brivaza.translate_ja.resposites.sso.model

import androidx.annotation.Keep
import java.text.SimpleDateFormat
import java.util.Locale

@Keep
data class Coupons (
    val bindDate:String,
    val expireTime:Int,
    val id:String,
    val info:String,
    val status:Int,
    val type:Int,
    val userId:Long,
    val value:Int
){
    enum class State constructor(val value:Int){
        INITED(0)
    }

    companion object {
        const val STATE_BINDED = 1
        const val STATE_USED = 2

        const val TYPE_VIP = 0
        const val TYPE_COIN = 1

        /**
         * One shared formatter both parses bindDate and formats the expiry, and a bindDate outside
         * this pattern makes parse throw ParseException.
         */
        private val Formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE)!!
    }

    fun expireStr():String{
        return if (expireTime == 0){
            "永久有效"
        } else{
            val bindStart = Formatter.parse(bindDate).time
            // For example, an expireTime of 86400 adds 86,400,000 ms, one day after binding, and
            // the 1000L keeps the product in Long.
            val expire = bindStart + expireTime * 1000L
            Formatter.format(expire)
        }
    }

    fun canUse():Boolean{
        if (status == STATE_USED){
            //券状态是已用，肯定不能使用
            return false
        } else{
            //券状态不是已用，检查是否到期了，到期就不能使用了
            return !isExpired()
        }
    }

    fun isExpired():Boolean{
        return if (expireTime == 0){
            false
        } else{
            val bindStart = Formatter.parse(bindDate).time
            val now = System.currentTimeMillis()
            val expire = bindStart + expireTime * 1000L
            expire < now
        }
    }

    fun getDescInfo():String{
        return if (type == TYPE_COIN){
            "${value}金币抵用券"
        } else{
            "${value}天会员抵用券"
        }
    }
}
