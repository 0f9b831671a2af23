/*
 * Serves as a shared click listener for dialog buttons and screen actions, picking the behavior
 * from the action code and casting target to the type that code expects. Several dialog codes just
 * dismiss, some only after a hook on the dialog returns false; the exit-app code also preloads a
 * feed ad sized to the screen; the order-detail code either finishes the screen or pays the order
 * again; others open customer service or purchase screens. Any code without a branch falls through
 * to handleClick on a fragment.
 */
package com.brivaza.translate_ja.ui.activites

import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.brivaza.adbase.base.CacheLoader
import com.brivaza.base.ui.base.BaseFragment
import com.brivaza.base.utils.ScreenUtils
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.resposites.sso.PayChannel
import com.brivaza.translate_ja.ui.dialog.CheckDailyDialog
import com.brivaza.translate_ja.ui.dialog.ExitAppDialog
import com.brivaza.translate_ja.ui.dialog.MinorAgreeDialog
import com.brivaza.translate_ja.ui.dialog.SelectListDialog
import com.brivaza.translate_ja.ui.dialog.UserAgreeDialog
import com.brivaza.translate_ja.utils.CustomerServiceHelper
import com.brivaza.translate_ja.vms.OrdersPrePayFetcher
import com.drarorix.base.utils.dipToPxInt
import com.drarorix.base.utils.startActivityWithExtra
import app.ads.AdLoaderFactory
import app.feed.FeedRequest

/**
 * target is cast without a check in every branch, so passing an object of another type for a code
 * throws ClassCastException.
 */
class DialogActionClickListener(private val action: Int, private val target: Any) :
    View.OnClickListener {

    companion object {
        const val SELECT_LIST_LEFT = 7
        const val USER_AGREE_LEFT = 8
        const val MINOR_AGREE_LEFT = 6
        const val EXIT_APP_RIGHT = 5
        const val CHECK_DAILY_LEFT = 4
        const val TRANS_SETTINGS_RIGHT = 3
        const val ORDER_DETAIL_ACTION = 2
        const val FEED_BACK_ACTION = 1
        const val BUY_CURRENCY_ACTION = 9
        const val BUY_COIN_ACTION = 0
    }

    override fun onClick(v: View?) {
        when (action) {
            SELECT_LIST_LEFT -> {
                (target as SelectListDialog).dismiss()
            }

            USER_AGREE_LEFT -> {
                (target as UserAgreeDialog).apply {
                    // The dialog is dismissed here only when actionCancle returns false.
                    if (!actionCancle(this)) {
                        dismiss()
                    }
                }
            }

            MINOR_AGREE_LEFT -> {
                (target as MinorAgreeDialog).apply {
                    // As with the user agreement, dismissal happens only when actionClick(false)
                    // returns false.
                    if (!actionClick(false)) {
                        dismiss()
                    }
                }
            }

            EXIT_APP_RIGHT -> {
                (target as ExitAppDialog).apply {
                    dismiss()
                    // makes sure the feed view model is created
                    val feedVm = feedVm
                    val activity = requireActivity()
                    // The ad width is 90% of the screen width minus 25dp in pixels; on a 1080px
                    // screen where 25dp is 75px, that gives 972 - 75 = 897.
                    val request = FeedRequest(
                        codeId = "YOUR_FEED_SLOT_ID",
                        width = (ScreenUtils.getScreenWidth(App.getContext()) * 0.9 - dipToPxInt(25)).toFloat(),
                    )
                    // Preloading happens only if the factory returns a CacheLoader; any other
                    // loader type makes the safe cast yield null, and nothing is preloaded.
                    val loader = AdLoaderFactory.getLoader(activity.applicationContext, request) as? CacheLoader<FeedRequest, *, *>
                    loader?.preload(activity, request)
                }
            }

            CHECK_DAILY_LEFT -> {
                (target as CheckDailyDialog).dismiss()
            }

            TRANS_SETTINGS_RIGHT -> {
                (target as TransSettingActivity).run {
                    findViewById<ConstraintLayout>(R.id.tutorial_root).visibility =
                        View.GONE
                }
            }

            ORDER_DETAIL_ACTION -> {
                (target as OrderDetailActivity).run {
                    val order = checkPayVm.order.value
                    // The screen just finishes when there is no order, when payEnd is false or
                    // when canRepay is false; only an ended, repayable order reaches payment.
                    if (order == null || !order.payEnd() || !order.canRepay()) {
                        finishWithResult()
                    } else {
                        val payVm = payVmLazy
                        if (!order.canRepay()) {
                            Toast.makeText(
                                App.getContext(),
                                "该订单不支持二次支付",
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            // The stored channel value is matched against PayChannel values, and a
                            // null or unmatched value falls back to PayChannel.SYSTEM.
                            val payChannel = order.payChannel
                            val channel = if (payChannel == null) {
                                null
                            } else {
                                PayChannel.values().firstOrNull { it.value == payChannel }
                            }
                            payVm.pay(
                                channel ?: PayChannel.SYSTEM,
                                prePay = OrdersPrePayFetcher(order)
                            )
                        }
                    }
                }
            }

            FEED_BACK_ACTION -> {
                (target as FeedbackActivity).run {
                    CustomerServiceHelper.openCustomerService(this)
                }
            }

            BUY_COIN_ACTION -> {
                (target as BuyCurrencyVipActivity).run {
                    // The coin purchase screen replaces this one, because the current activity
                    // finishes right after starting it.
                    startActivityWithExtra(BuyCoinVipActivity::class.java)
                    finish()
                }
            }

            BUY_CURRENCY_ACTION -> {
                (target as BaseFragment).run {
                    requireActivity().startActivityWithExtra(BuyCurrencyVipActivity::class.java)
                }
            }
            else -> {
                (target as com.drarorix.base.ui.BaseFragment).apply {
                    handleClick()
                }
            }
        }
    }
}
