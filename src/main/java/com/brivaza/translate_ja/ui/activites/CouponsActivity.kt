/*
 * Lists the user's coupons, one row per coupon, showing its id, description, expiry and a use
 * button. The button's label and enabled state come from the coupon's status and expiry. initView
 * sets up the RecyclerView, binds loading state to the view model and observes its coupons
 * LiveData, and only then calls loadList. Rows and the two nested action classes reach the view
 * model through getVm.
 */
package com.brivaza.translate_ja.ui.activites

import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivaza.base.ui.StatusBarStyle
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.resposites.sso.model.Coupons
import com.brivaza.translate_ja.ui.JAActivity
import com.brivaza.translate_ja.vms.CouponsVm
import com.drarorix.base.ui.StatusBarStyle as StatusBarStyles
import com.drarorix.base.utils.RVSampleAdapter
import com.drarorix.base.utils.SampleHolder

class CouponsActivity : JAActivity() {
    private val viewModel by viewModels<CouponsVm>()

    /**
     * Holds one coupon. Invoking it passes that coupon to the view model's use and always returns
     * false.
     */
    class TryUseAction(private val activity: CouponsActivity, private val data: Coupons) :
        () -> Boolean {
        override fun invoke(): Boolean {

            activity.getVm().use(data)

            return false
        }
    }

    /**
     * Passes whatever code it is invoked with straight to the view model's bindCode.
     */
    class TryBindAction(private val activity: CouponsActivity) : (String) -> Unit {
        override fun invoke(code: String) {
            activity.getVm().bindCode(code)
        }
    }

    /**
     * Keeps the activity so the click listener set in bind can reach it.
     */
    private class CouponHolder(view: View, private val activity: CouponsActivity) :
        SampleHolder<Coupons>(view) {
        override fun bind(position: Int, data: Coupons) {
            itemView.findViewById<TextView>(R.id.id_tv).text = "兑换码:${data.id}"
            itemView.findViewById<TextView>(R.id.desc_tv).text = data.getDescInfo()
            itemView.findViewById<TextView>(R.id.expire_tv).text =
                "抵用券有效期：${data.expireStr()}"

            itemView.findViewById<TextView>(R.id.tv_use_coupons).text

            itemView.findViewById<TextView>(R.id.tv_use_coupons).apply {
                /* 状态 2 表示已使用 */
                if (data.status == Coupons.STATE_USED) {
                    text = "已使用"
                    isEnabled = false
                } else {
                    // Expiry is only checked when the coupon is not used. A coupon that is both
                    // STATE_USED and past expiry therefore shows 已使用, not 已过期.
                    if (data.isExpired()) {
                        text = "已过期"
                        isEnabled = false
                    } else {
                        text = "立即使用"
                        isEnabled = true
                    }
                }
            }

            // Set on every bind, so a recycled row's listener is replaced and points at the coupon
            // now shown.
            itemView.findViewById<TextView>(R.id.tv_use_coupons)
                .setOnClickListener(CouponAdvancedSettingClickListener(activity, data, 0))
        }
    }

    override fun getStatusBarStyle(): StatusBarStyle {
        return StatusBarStyles.TRANS_LIGHT_NO_PADDING
    }

    override fun getLayoutId(): Int? {
        return R.layout.activity_coupons
    }

    override fun initView() {
        /* 初始化抵用券列表 */
        val couponList = findViewById<RecyclerView>(R.id.coupons_list)
        couponList.layoutManager = LinearLayoutManager(this)
        // The factory ignores its first argument, so every row gets a CouponHolder.
        val adapter =
            RVSampleAdapter<Coupons>(R.layout.view_coupon) { _, parent ->
                CouponHolder(
                    parent,
                    this
                )
            }
        couponList.adapter = adapter

        /* 绑定vm */
        getVm().bindLoading(this)

        /* 监听数据源 */
        getVm().coupons.observe(this) {
            // An empty list also shows the hint. setData always runs, so the adapter never keeps
            // stale items.
            adapter.setData(it)
            // The hint gets its text and is shown only for an empty list. Any non-empty update
            // hides it again.
            if (it.isEmpty()) {
                findViewById<TextView>(R.id.empty_tv).text = "没有抵用券"
                findViewById<TextView>(R.id.empty_tv).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.empty_tv).visibility = View.GONE
            }
        }

        findViewById<TextView>(R.id.back_tv).setOnClickListener(ActivityClickHandler(this, ActivityClickHandler.BIND_COUPON))

        findViewById<TextView>(R.id.empty_tv).setOnClickListener(
            ActivityClickListener(
                this,
                2
            )
        )

        /* 加载数据 */
        getVm().loadList()
    }

    /**
     * Exposes the private view model to the nested holder and action classes.
     */
    fun getVm(): CouponsVm = viewModel

}
