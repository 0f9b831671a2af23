/*
 * Shows the VIP plans sold for coins, loaded by BuyCoinVipVm, with the user's VIP status and coin
 * balance from UserManager. Tapping a plan asks a logged-out user to log in; otherwise it asks for
 * confirmation and passes the plan to the view model. A successful order from orderResult
 * refreshes the user data, opens that order's detail screen and closes this one. All observers are
 * attached in initView before the list load starts.
 */
package com.brivaza.translate_ja.ui.activites

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.resposites.model.VipBean
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.brivaza.translate_ja.ui.JAActivity
import com.brivaza.translate_ja.ui.dialog.ConfirmDialog
import com.brivaza.translate_ja.ui.dialog.LoginSelectDialog
import com.brivaza.translate_ja.ui.viewcontroller.VipPrivilegesController
import com.brivaza.translate_ja.vms.BuyCoinVipVm
import com.drarorix.base.ui.StatusBarStyle
import com.drarorix.base.utils.RVSampleAdapter
import com.drarorix.base.utils.SampleHolder

class BuyCoinVipActivity : JAActivity() {

    private val viewModel: BuyCoinVipVm by viewModels()

    override fun getStatusBarStyle() = StatusBarStyle.TRANS_LIGHT_NO_PADDING

    override fun getLayoutId(): Int? {
        return R.layout.activity_coin_vip
    }

    override fun initView() {
        val adapter = RVSampleAdapter<VipBean>(R.layout.item_vip_info) { _, view -> VipHolder(view) }
        findViewById<RecyclerView>(R.id.list).run {
            setAdapter(adapter)
            layoutManager = LinearLayoutManager(this@BuyCoinVipActivity)
        }
        // Login is checked on every tap before any dialog opens, so a logged-out user sees only
        // the login dialog and no purchase can start.
        adapter.onItemClickListener = d@{ t, vip ->
            if (!UserManager.isLoggedIn()) {
                LoginSelectDialog().show(supportFragmentManager, "login_dialog")
                return@d
            }
            val dialog = ConfirmDialog()
            dialog.message = "您确定要花费${vip.cost} 金币购买${vip.title}吗?"
            // Only the right button requests the purchase; the middle button is given no action
            // here.
            dialog.setRightButton("购买") {
                viewModel.buyCoindVip(vip)
                false
            }
            dialog.setMiddleButton("取消")
            dialog.show(supportFragmentManager, "buy_coin_vip")
        }
        findViewById<View>(R.id.button).setOnClickListener(ActivityClickListener(this, 1))
        VipPrivilegesController.setupPrivilegeList(findViewById<View>(R.id.lytPrivilegeList) as ViewGroup)
        // Both labels are rewritten on each userAssetLiveData change rather than read once.
        UserManager.userAssetLiveData.observe(this) {
            findViewById<TextView>(R.id.tvVip).text = "大会员：${it.vipInfo()}"
            findViewById<TextView>(R.id.tvCoin).text = "您还有 ${it.coin} 个金币"
        }
        viewModel.vipList.observe(this) {
            adapter.setData(it!!)
        }
        // When an order fails, its message is shown as a toast unless isCancle is set, and in that
        // case nothing is shown. On success the value must be non-null to supply the order id.
        viewModel.orderResult.observe(this) {
            if (it.isSuccess) {
                UserManager.refreshAsync()
                startActivity(
                    OrderDetailActivity.IntentFactory.create(
                        this@BuyCoinVipActivity,
                        it.value!!.id,
                        true
                    )
                )
                finish()
            } else if (!it.isCancle) {
                Toast.makeText(this@BuyCoinVipActivity, it.msg, Toast.LENGTH_SHORT).show()
            }
        }
        // Called last so the vipList observer is already attached when the list arrives.
        viewModel.loadList()
    }

    internal class VipHolder(view: View) : SampleHolder<VipBean>(view, 0) {
        override fun bind(position: Int, data: VipBean) {
            itemView.findViewById<TextView>(R.id.tvPrice).text = data.cost.toInt().toString()
            itemView.findViewById<TextView>(R.id.tvPriceUnit).text = "金币"
            itemView.findViewById<TextView>(R.id.tvTitle).text = data.title
            itemView.findViewById<View>(R.id.tvTitle2).visibility = View.GONE
            // Backgrounds cycle by position; with three gradients, position 4 uses gradients[1].
            itemView.findViewById<ConstraintLayout>(R.id.card).background =
                GradientBackgrounds.gradients[position % GradientBackgrounds.gradients.size]
        }
    }
}
