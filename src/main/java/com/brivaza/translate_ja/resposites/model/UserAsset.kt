/*
 * Holds a user's coins, VIP status and trial allowances, and answers whether each feature may be
 * used. fromResponse turns a UserAssetResp into this model: it parses the date strings to epoch
 * millis and records the offset between the local clock and the server clock. Every time-based
 * check compares an expiry against now(), which applies that offset. Each gate except
 * canTransVoice lets a VIP through before checking its own expiry or remaining count.
 */
package com.brivaza.translate_ja.resposites.model

import androidx.annotation.Keep
import com.brivaza.translate_ja.utils.YMD
import com.drarorix.base.utils.JsonUtils
import com.drarorix.base.utils.TimeUnit
import java.text.SimpleDateFormat
import java.util.Locale

@Keep
class UserAsset(
    var id: Long,
    var coin: Int = 0,
    var couponsCount: Int = 0,
    var vipForever: Boolean = false,
    var vipExpire: Long,
    var localUser: Boolean = false,
    val serverTimeOffset: Long = 0,
    var transImgTimes: Int = 5,
    var transVoiceTimes: Int = 5,
    var showMarkersExpire: Long = System.currentTimeMillis() + TimeUnit.MINUTE.toMs(15),
    var convertMarkersTimes: Int = 10,
    var advancedSettingExpire: Long = 0,
    val vipValid: Boolean
) {
    companion object {
        /**
         * The pattern uses single-letter fields, so it accepts expiry strings whose fields are
         * unpadded as well as padded ones.
         */
        private val formatter = SimpleDateFormat("y-M-d H:m:s", Locale.CHINA)

        /**
         * 非会员时随机展示的引导标题
         */
        private val VIP_GUIDE_TITLE = listOf("免费会员", "免广告", "去广告", "领取会员")

        fun fromResponse(resp: UserAssetResp): UserAsset {
            return UserAsset(
                resp.id,
                resp.coin,
                resp.couponsCount,
                resp.vipForever,
                parseExpireTime(resp.vipExpire),
                false,
                System.currentTimeMillis() - resp.serverTime,
                resp.transImgTimes,
                resp.transVoiceTimes,
                parseExpireTime(resp.showMarkersExpire),
                resp.convertMarkersTimes,
                parseExpireTime(resp.advancedSettingExpire),
                resp.vipValid
            )
        }

        fun parseExpireTime(s: String): Long {
            return try {
                formatter.parse(s).time
            } catch (e: Exception) {
                e.printStackTrace()
                // A string that cannot be parsed yields 0, which every expiry comparison against
                // now() treats as already expired.
                0
            }
        }

    }

    fun isVip(): Boolean {
        // When vipValid is false, the user is not a VIP, even with a forever membership or a
        // future expiry.
        if (!vipValid) return false
        if (vipForever) return true
        return vipExpire > now()
    }

    fun canShowMaker(): Boolean {
        if (isVip()) return true
        return (showMarkersExpire > now())
    }

    fun canAdvancedSetting(): Boolean {
        if (isVip()) return true
        return (advancedSettingExpire > now())
    }

    fun canTransImage(): Boolean {
        if (isVip()) return true
        return (transImgTimes > 0)
    }

    fun canTransVoice(): Boolean {
        return (transVoiceTimes > 0)
    }

    fun canConvertMarker(): Boolean {
        if (isVip()) return true
        return (convertMarkersTimes > 0)
    }

    fun canObtainCoid(): Boolean {
        /**
         * 未登录只限200枚金币
         */
        if (isLogin()) return true
        // A local user who is not logged in may gain coins only while holding fewer than 200, so
        // 199 allows it and 200 blocks it.
        return coin < 200
    }

    fun simpleVipInfo():String{
        // A non-VIP user gets a guide title picked at random on each call, so the text can differ
        // between calls.
        if (!isVip()) return VIP_GUIDE_TITLE.random()
        if (vipForever) return "永久会员"
        return "已开通"
    }

    fun vipInfo(): String {
        if (!isVip()) return "暂未开通"
        if (vipForever) return "永久会员"
        return vipExpire.YMD
    }

    fun showMarkerExpireDisplay(): String {
        if (isVip()) {
            return "会员无限制"
        }
        if (showMarkersExpire <= now()) {
            return "已过期"
        }
        return showMarkersExpire.YMD
    }

    fun advancedSettingExpireDisplay(): String {
        if (isVip()) {
            return "会员无限制"
        }
        if (advancedSettingExpire <= now()) {
            return "已过期"
        }
        return advancedSettingExpire.YMD
    }

    fun isLogin(): Boolean {
        return !localUser
    }

    fun now(): Long {
        return System.currentTimeMillis() - serverTimeOffset
    }

    override fun toString(): String {
        return JsonUtils.toJson2(this)
    }
}
