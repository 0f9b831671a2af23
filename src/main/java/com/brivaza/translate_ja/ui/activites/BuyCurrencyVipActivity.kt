/*
 * Lists purchasable VIP plans and runs the payment for the plan the user taps. A tap checks login
 * first, then shows the VIP agreement dialog once, then a pay channel dialog whose choice goes to
 * PayVm with a PayChannelOrderFetcher built from the plan id and that channel. LiveData observers
 * update the screen from user assets, the plan list, PayVm's loading state and its pay result. A
 * successful payment opens the order detail screen and closes this one. The payStarted flag is the
 * only state carried between taps.
 */
package com.brivaza.translate_ja.ui.activites

import android.content.Intent
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.brivaza.base.ui.activity.WebViewActivity
import com.brivaza.base.utils.SpanBuilder
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.resposites.model.VipBean
import com.brivaza.translate_ja.utils.CustomerServiceHelper
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.brivaza.translate_ja.ui.JAActivity
import com.brivaza.translate_ja.ui.dialog.LoginSelectDialog
import com.brivaza.translate_ja.ui.dialog.PayChannelDialog
import com.brivaza.translate_ja.ui.dialog.VipPricacyDialog
import com.brivaza.translate_ja.ui.viewcontroller.VipPrivilegesController
import com.brivaza.translate_ja.vms.PayChannelOrderFetcher
import com.brivaza.translate_ja.vms.PayVm
import com.drarorix.base.ui.StatusBarStyle
import com.drarorix.base.utils.RVSampleAdapter
import com.drarorix.base.utils.SampleHolder
import kotlinx.android.synthetic.main.activity_buy_currency_vip.*
import kotlinx.android.synthetic.main.item_buy_vip.view.*

class BuyCurrencyVipActivity : JAActivity() {

    private val currencyVipVm by viewModels<CurrencyVipVm>()
    private val payVm by viewModels<PayVm>()
    // Stays false until VipPricacyDialog is confirmed in this instance; after that, taps go
    // straight to the channel dialog.
    private var payStarted = false

    override fun getStatusBarStyle() = StatusBarStyle.TRANS_LIGHT_NO_PADDING

    override fun getLayoutId() = R.layout.activity_buy_currency_vip

    override fun initView() {
        val adapter = RVSampleAdapter(R.layout.item_buy_vip) { _, view -> VipHolder(view) }
        rvVipGroup.adapter = adapter
        rvVipGroup.layoutManager = LinearLayoutManager(this)

        flTopBlank.setOnClickListener { finish() }
        // Toggling the checkbox only changes its look; it does not set payStarted.
        ivCheckRead.setOnClickListener {
            it.isSelected = !it.isSelected
        }
        tvAgreement.text = SpanBuilder().apply {
            append("请阅读并同意")
            appendAgreementLink {
            val uri = Uri.parse("https://docs.example/static/projs/ja_translate_ja/vip.html")
            val intent = Intent(this@BuyCurrencyVipActivity, WebViewActivity::class.java)
            intent.action = "com.brivaza.base.web"
            intent.putExtra("url", uri.toString())
            // The web page opens in a new task instead of this activity's task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } }.build()
        // Without LinkMovementMethod the agreement link span would not react to taps.
        tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        // Order of checks: a logged-out user always gets the login dialog, even when payStarted is
        // true.
        adapter.onItemClickListener = { _, data ->
            if (!UserManager.isLoggedIn()) {
                LoginSelectDialog().show(supportFragmentManager, "login_dialog")
            } else if (payStarted) {
                val dialog = PayChannelDialog()
                dialog.onChannelSelected = { channel ->
                    payVm.pay(channel, PayChannelOrderFetcher(
                        data.id,
                        channel
                    ))
                }
                dialog.show(supportFragmentManager, "pay_channel")
            } else {
                // The VIP agreement has to be confirmed once before the first payment
                val dialog = VipPricacyDialog()
                // The agreement confirmation also ticks ivCheckRead and sets payStarted, so later
                // taps skip this dialog.
                dialog.onConfirm = {
                    ivCheckRead.isSelected = true
                    payStarted = true
                    val channelDialog = PayChannelDialog()
                    channelDialog.onChannelSelected = { channel ->
                        payVm.pay(channel, PayChannelOrderFetcher(
                            data.id,
                            channel
                        ))
                    }
                    channelDialog.show(supportFragmentManager, "pay_channel")
                }
                dialog.show(supportFragmentManager, "dialog_buy_vip")
            }
        }
        VipPrivilegesController.setupPrivilegeList(rvVipPrivileges as ViewGroup)
        btnVipAssistance.setOnClickListener { CustomerServiceHelper.openCustomerService(this) }

        // The VIP expiry row ll2 is shown only while the asset reports VIP and is hidden again
        // otherwise.
        UserManager.userAssetLiveData.observe(this) { asset ->
            if (asset.isVip()) {
                ll2.visibility = View.VISIBLE
                tvVipTime.text = asset.vipInfo()
            } else {
                ll2.visibility = View.GONE
            }
        }
        currencyVipVm.vipList.observe(this) {
            // Expects the list LiveData never to post null, since the !! would throw.
            adapter.setData(it!!)
        }
        // Any non-loading state hides the loading view, so it clears on both success and failure.
        payVm.loadState.observe(this) { state ->
            if (state.loading()) {
                showLoading()
            } else {
                dismissLoading()
            }
        }
        payVm.payResult.observe(this) { rest ->
            if (rest == null) return@observe
            if (!rest.isSuccess()) {
                Toast.makeText(this@BuyCurrencyVipActivity, rest.msg, Toast.LENGTH_SHORT).show()
            } else {
                // Passes the order id from the successful result, and finish() keeps this screen
                // from staying under the order detail.
                startActivity(OrderDetailActivity.IntentFactory.create(this@BuyCurrencyVipActivity, rest.value!!.order.id, true))
                finish()
            }
        }

        // The plan list is requested once, after its observer is registered.
        currencyVipVm.load()
    }

    private class VipHolder(view: View) : SampleHolder<VipBean>(view) {
        override fun bind(index: Int, data: VipBean) {
            // Uses the default locale with one decimal place, so a cost of 30 shows as "30.0" (or
            // "30,0" under a comma locale).
            itemView.tvCost.text = "%.1f".format(data.cost)
            itemView.tvName.text = data.title
            itemView.tvDescription.text = data.subTitle

            val gradients = GradientBackgrounds.gradients
            // Backgrounds cycle by position: with three gradients, index 4 takes gradients[1].
            itemView.clContainer.background = gradients[index % gradients.size]
        }
    }
}
