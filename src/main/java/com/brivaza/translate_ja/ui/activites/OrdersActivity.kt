/*
 * Shows paged Orders records from OrdersVm in a RecyclerView inside a SmartRefreshLayout, and
 * opens OrderDetailActivity for a tapped row. Refresh, the blank hint and the first load call
 * loadOrders(false), while load-more calls loadOrders(true). The orders stream fills the adapter
 * and toggles the hint, loadState drives the refresh header and hint text, and loadState3 ends
 * load-more and reports failures.
 */
package com.brivaza.translate_ja.ui.activites

import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivaza.base.ui.StatusBarStyle
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.resposites.sso.model.Orders
import com.brivaza.translate_ja.ui.JAActivity
import com.brivaza.translate_ja.vms.OrdersVm
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.drarorix.base.ui.StatusBarStyle as StatusBarStyles
import com.drarorix.base.utils.RVSampleAdapter
import com.drarorix.base.utils.SampleHolder
import com.drarorix.base.utils.copyToClipboard
import com.drarorix.base.utils.setMultiClickListener
import com.drarorix.base.viewmodels.LoadState

class OrdersActivity : JAActivity() {

    private val viewModel: OrdersVm by viewModels()

    override fun getStatusBarStyle(): StatusBarStyle {
        return StatusBarStyles.TRANS_LIGHT_NO_PADDING
    }

    override fun getLayoutId(): Int? {
        return R.layout.di_activity_my_orders
    }

    override fun initView() {
        val ctx: Context = this
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(ctx)
        // The factory ignores the view type, so every row uses OrderHolder with the same item
        // layout.
        val adapter = RVSampleAdapter(R.layout.di_rv_orders_item) { type, view -> OrderHolder(view) }
        // The row's id goes to the detail screen with a false flag; the launcher's empty callback
        // drops any result.
        adapter.onItemClickListener = { v, data ->
            orderDetailLauncher.launch(OrderDetailActivity.IntentFactory.create(this, data.id, false))
        }
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
        // Clearing the text before reloading blanks the hint while the request runs; the loadState
        // observer sets it again on its next emission.
        findViewById<TextView>(R.id.blankHint).setOnClickListener {
            findViewById<TextView>(R.id.blankHint).text = ""
            viewModel.loadOrders(false)
        }
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        refreshLayout.setOnRefreshListener {
            viewModel.loadOrders(false)
        }
        refreshLayout.setOnLoadMoreListener {
            viewModel.loadOrders(true)
        }
        // On an empty list the hint is shown and the adapter is given the empty list. Load-more
        // stays enabled only while the page reports more results.
        viewModel.orders.observe(this) {
            adapter.setData(it)
            if (it.isEmpty()) {
                findViewById<TextView>(R.id.blankHint).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.blankHint).visibility = View.GONE
            }
            // Example: once page.hasMore() returns false after the last page, pulling up no longer
            // triggers loadOrders(true).
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(viewModel.page.hasMore())
        }
        viewModel.loadState.observe(this) {
            // While loading, autoRefreshAnimationOnly plays the header animation without calling
            // the refresh listener, so no second loadOrders(false) is issued.
            if (!it.loading())
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            else
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefreshAnimationOnly()
            // Only the text is chosen here; the orders observer decides from the list size whether
            // the hint is visible.
            if (it == LoadState.FAIL) {
                findViewById<TextView>(R.id.blankHint).text = "加载失败，点击重试"
            } else {
                findViewById<TextView>(R.id.blankHint).text = "没有找到订单\n点击刷新试试"
            }
        }
        viewModel.loadState3.observe(this) {
            println("loadState:$it")
            println("hasNext:${viewModel.page.hasMore()}")
            // Code 1 starts the footer's load-more state, code 2 ends it with the failure hint and
            // a toast, and any other value ends it and clears the hint text.
            when (it) {
                1 -> {
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore()
                }
                2 -> {
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                    findViewById<TextView>(R.id.blankHint).text = "加载失败，点击重试"
                }
                else -> {
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                    findViewById<TextView>(R.id.blankHint).text = ""
                }
            }
            if (it == 2) {
                Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show()
            }
        }
        viewModel.loadOrders(false)
    }

    /**
     * Nested rather than inner, so a holder keeps no reference to the activity.
     */
    class OrderHolder(view: View) : SampleHolder<Orders>(view) {
        override fun bind(position: Int, data: Orders) {
            val orders = data
            itemView.findViewById<TextView>(R.id.tv_orders_id).text = "订单号:" + orders.id
            // A double tap copies the label's displayed text, which includes the prefix set on the
            // line above, not just the id.
            setMultiClickListener(itemView.findViewById<TextView>(R.id.tv_orders_id), 2) {
                copyToClipboard(itemView.context, it.findViewById<TextView>(R.id.tv_orders_id).text.toString(), "订单号已拷贝到粘贴板")
            }
            itemView.findViewById<TextView>(R.id.goodInfo).text = orders.goodInfo
            itemView.findViewById<TextView>(R.id.orderTime).text = "下单时间: " + orders.orderTime
            itemView.findViewById<TextView>(R.id.cost).text = orders.costInfo()
            // Reset on every bind because holders are reused; only the cancel branch for a
            // currency order shows this view again.
            itemView.findViewById<TextView>(R.id.orderSendPayGoodsFail).visibility = View.GONE
            // Any status other than the paid and cancel constants falls to the last branch and is
            // shown as awaiting a result.
            if (orders.status == Orders.Companion.PAY_STATUS_PAIED) {
                itemView.findViewById<TextView>(R.id.orderPayStatus).text = "已支付"
                itemView.findViewById<TextView>(R.id.payStatus).visibility = View.VISIBLE
                // A null payTime leaves the label visible but blank.
                itemView.findViewById<TextView>(R.id.payStatus).text = if (orders.payTime != null) "支付时间: " + orders.payTime else ""
            }else if(orders.status == Orders.Companion.PAY_STATUS_CANCLE){
                itemView.findViewById<TextView>(R.id.orderPayStatus).text = "未支付"
                itemView.findViewById<TextView>(R.id.payStatus).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.payStatus).text = "尚未支付"
                if(orders.isCurrencyOrder()) itemView.findViewById<TextView>(R.id.orderSendPayGoodsFail).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.orderPayStatus).text = "等待支付结果"
                itemView.findViewById<TextView>(R.id.payStatus).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.payStatus).text = "点击查看支付结果"
            }
        }
    }

    /**
     * Registered in a property initializer, so registration happens during construction, before
     * the activity reaches STARTED as the Activity Result API requires.
     */
    val orderDetailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {

    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
