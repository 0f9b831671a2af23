/*
 * Handles two kinds of click chosen by action: 0 asks the user to confirm using a coupon on the
 * coupons screen, and any other value opens a translation setting item if the user's assets allow
 * advanced settings. When they don't, it builds an expiry message and a dialog with a membership
 * purchase button and a free-time event button whose setup depends on the audit check.
 */
package com.brivaza.translate_ja.ui.activites

import android.view.View
import android.widget.Toast
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.moudle.manager.AuditVersionManager
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.brivaza.translate_ja.resposites.sso.model.Coupons
import com.brivaza.translate_ja.ui.JAActivity
import com.brivaza.translate_ja.ui.dialog.ConfirmDialog
import com.drarorix.base.utils.getColorCompat

/**
 * data must be a Coupons for action 0 and a SettingItem otherwise, and activity must match too,
 * because both are cast without a check.
 */
class CouponAdvancedSettingClickListener(
    private val activity: JAActivity,
    private val data: Any,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val act = (activity as CouponsActivity)
                val coupon = data as Coupons
                if (!coupon.canUse()) {
                    Toast.makeText(act, "该优惠券不可用", Toast.LENGTH_SHORT).show()

                } else {
                    val dialog = ConfirmDialog().apply {
                        title = "使用抵用券"
                        message = "确定要使用这张抵用券吗"
                        // The coupon is used only when the dialog's right button runs
                        // TryUseAction, while an unusable coupon just gets a toast.
                        setRightButton(onClick = CouponsActivity.TryUseAction(act, coupon))
                    }
                    dialog.show(act.supportFragmentManager, "coupons")
                }
            }

            else -> {
                val activity = (activity as TransSettingActivity)
                val item = data as TransSettingActivity.SettingItem
                if (UserManager.instance.getUserAsset().canAdvancedSetting()) {
                    item.onClick()
                } else {
                    // hasGift is true when AuditVersionManager.shouldClear returns false; it both
                    // adds the extra sentence to the message and is passed as the middle button's
                    // second argument.
                    val hasGift = !AuditVersionManager.shouldClear()
                    val builder = StringBuilder("您的高级自定义设置体验时间已过期")
                    if (hasGift) {
                        builder.append("，您可以通过活动免费领取更多体验时长")
                    }
                    val message = builder
                        .append("。")
                        .append("\n")
                        .append("开通大会员，高级自定义设置无限制使用，更多特权等你来体验。")
                        .toString()
                    val dialog = ConfirmDialog().apply {
                        this.title = "高级自定义设置过期"
                        setLeftButton("取消")
                        // The right and middle buttons get callbacks built from this dialog, not
                        // from the activity.
                        setRightButton(
                            "开通会员",
                            getColorCompat(R.color.theme_color),
                            VipPurchaseCallback(this)
                        )
                        setMiddleButton(
                            "免费领取",
                            hasGift,
                            getColorCompat(R.color.off_color),
                            onClick = EventJoinCallback(this)
                        )
                        this.message = message
                    }
                    dialog.show(activity.supportFragmentManager, "dialog_advanced_setting")
                }
            }
        }



    }
}
