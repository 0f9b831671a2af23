/*
 * Shows one order's details, lets the user re-check its payment, delete it or pay again, and
 * reports the outcome to the caller as an activity result. The intent factory packs the order id
 * and a pay-check flag. initView reads them, binds the CheckPayVm LiveData to the rows and starts
 * the first load. PayVm's result opens a new detail page for the new order, and this page forwards
 * that page's result and closes. finishWithResult and the delete observer set the result the
 * caller gets, telling a single order's status change apart from a list-wide change.
 */
package com.brivaza.translate_ja.ui.activites

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import com.brivaza.base.ui.StatusBarStyle
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.resposites.sso.PayChannel
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.brivaza.translate_ja.ui.JAActivity
import com.brivaza.translate_ja.ui.dialog.ConfirmDialog
import com.brivaza.translate_ja.vms.PayVm
import com.drarorix.base.ui.StatusBarStyle as StatusBarStyles
import com.drarorix.base.utils.copyToClipboard
import com.drarorix.base.viewmodels.LoadState

class OrderDetailActivity : JAActivity() {

    companion object IntentFactory {
        const val defaultRequestCode = 0

        /**
         * The keys written here are the same ones initView reads, so callers should build the
         * intent through this method rather than by hand.
         */
        fun create(activity: FragmentActivity, id: Long, payCheck: Boolean): Intent {
            return Intent(activity, OrderDetailActivity::class.java).also { i ->
                i.putExtra("KEY_ORDER_ID", id)
                i.putExtra("KEY_CHECK_PAY", payCheck)
            }
        }
    }

    /**
     * The right button only asks the view model to delete; closing the page happens later in the
     * deleteSuccess observer. What the false return means is decided by ConfirmDialog.
     */
    private fun delete(id: Long) {
        ConfirmDialog().also { d ->
            d.title = "删除订单"
            d.message = "您确定要删除订单吗?"
            d.setRightButton("删除") {
                checkPayVm.delete(id)
                false
            }
        }.show(supportFragmentManager, "delete_order")
    }

    // receives the result of the detail page opened for a repaid order
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            setResult(result.resultCode, result.data)
            finish()
        }

    val checkPayVm: CheckPayVm by viewModels()

    override fun getLayoutId(): Int? = R.layout.jatrans_activity_order_detail

    override fun getStatusBarStyle(): StatusBarStyle {
        return StatusBarStyles.TRANS_LIGHT_NO_PADDING
    }

    override fun initView() {
        // getLongExtra falls back to 0, so a missing id and an explicit 0 are both treated as
        // invalid below.
        val orderId = intent.getLongExtra("KEY_ORDER_ID", 0)
        val needCheck = intent.getBooleanExtra("KEY_CHECK_PAY", false)
        // For example, an intent without KEY_ORDER_ID gives 0 here, which shows a toast, finishes
        // with RESULT_CANCELED and skips all observer setup.
        if (orderId == 0L) {
            Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show()
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        findViewById<View>(R.id.layout_order_id).findViewById<TextView>(R.id.label).setText("订单ID")
        findViewById<View>(R.id.layout_order_info).findViewById<TextView>(R.id.label).setText("订单信息")


        findViewById<View>(R.id.layout_order_open_id).findViewById<TextView>(R.id.label).setText("第三方ID")
        findViewById<View>(R.id.layout_order_pay_channel).findViewById<TextView>(R.id.label).setText("支付渠道")
        findViewById<View>(R.id.layout_order_price).findViewById<TextView>(R.id.label).setText("价格")
        findViewById<View>(R.id.layout_order_time).findViewById<TextView>(R.id.label).setText("订单日期")
        findViewById<View>(R.id.layout_order_status).findViewById<TextView>(R.id.label).setText("支付状态")
        findViewById<TextView>(R.id.order_delete).setOnClickListener(DialogActionClickListener(DialogActionClickListener.ORDER_DETAIL_ACTION, this))
        findViewById<ImageView>(R.id.toolbar_back).setOnClickListener {
            finishWithResult()
        }
        findViewById<AppCompatImageView>(R.id.check_pay).setOnClickListener {
            // A manual re-check always passes false, so only the first load, when requested, can
            // trigger the user refresh in the second order observer.
            checkPayVm.loadOrder(orderId, false)
        }
        findViewById<AppCompatImageView>(R.id.callback).setOnClickListener {
            delete(orderId)
        }

        // While loading, the spinner takes the check button's place. INVISIBLE keeps the button's
        // space in the layout. On FAIL, only the status row is overwritten, and the other rows
        // keep their last values.
        checkPayVm.loadState2.observe(this) { s ->
            if (s.loading()) {
                findViewById<ProgressBar>(R.id.loading).visibility = View.VISIBLE
                findViewById<AppCompatImageView>(R.id.check_pay).visibility = View.INVISIBLE
            } else {
                findViewById<ProgressBar>(R.id.loading).visibility = View.GONE
                findViewById<AppCompatImageView>(R.id.check_pay).visibility = View.VISIBLE
                if (s == LoadState.FAIL) {
                    findViewById<View>(R.id.layout_order_status).findViewById<TextView>(R.id.value)
                        .setText("支付状态获取失败")
                    Toast.makeText(this, "更新支付状态失败", Toast.LENGTH_SHORT).show()
                }
            }
        }
        checkPayVm.bindLoading(this)
        // Runs on every order emission and rewrites each row from the latest order. The order-id
        // row gets a long-press that copies the id.
        checkPayVm.order.observe(this) { order ->
            findViewById<View>(R.id.layout_order_id).findViewById<TextView>(R.id.value)
                .setText(order.id.toString())
            findViewById<View>(R.id.layout_order_id).setOnLongClickListener {
                this.copyToClipboard(order.id.toString(), "订单ID已复制到粘贴板")
                true
            }
            findViewById<View>(R.id.layout_order_info).findViewById<TextView>(R.id.value)
                .setText(order.goodInfo)
            findViewById<View>(R.id.layout_order_open_id).findViewById<TextView>(R.id.value)
                .setText(order.openOrderId ?: "")
            findViewById<View>(R.id.layout_order_pay_channel).findViewById<TextView>(R.id.value)
                .setText(
                    PayChannel.values()
                        .firstOrNull { it.value == order.payChannel }?.displayName ?: "未知"
                )
            findViewById<View>(R.id.layout_order_price).findViewById<TextView>(R.id.value)
                .setText(order.costInfo())
            findViewById<View>(R.id.layout_order_time).findViewById<TextView>(R.id.value)
                .setText(order.orderTime)
            // A settled payment shows paid or unpaid and hides the spinner; otherwise the status
            // stays unknown.
            if (order.payEnd()) {
                findViewById<View>(R.id.layout_order_status).findViewById<TextView>(R.id.value)
                    .setText(if (order.isPaied()) "已支付" else "未支付")
                findViewById<ProgressBar>(R.id.loading).visibility = View.GONE
            } else {
                findViewById<View>(R.id.layout_order_status).findViewById<TextView>(R.id.value)
                    .setText("未知")
            }
            // The same order_delete view is relabelled depending on whether the order can be paid
            // again.
            if (order.canRepay()) {
                findViewById<TextView>(R.id.order_delete)
                    .setText("再次支付")
            } else {
                findViewById<TextView>(R.id.order_delete)
                    .setText("确定")
            }
        }
        // A separate observer on the same LiveData, so the user is refreshed on any emission where
        // the order is paid and the page was opened with the check flag.
        checkPayVm.order.observe(this) { o ->
            if (o.isPaied() && needCheck) {
                UserManager.refreshAsync()
            }
        }

        checkPayVm.loadOrder(orderId, needCheck)
        // A successful delete reports RESULT_MULTI_CHANGE as true, unlike the back path, which
        // reports false with a single order's id and status.
        checkPayVm.deleteSuccess.observe(this) { success ->
            if (success) {
                setResult(RESULT_OK, Intent().also { it.putExtra("RESULT_MULTI_CHANGE", true) })
                finish()
            }
        }

        payVmLazy.loadState.observe(this) { state ->
            if (state.loading()) {
                showLoading()
            } else {
                dismissLoading()
            }
        }
        payVmLazy.payResult.observe(this) { result ->
            result?.let { r ->
                if (!r.isSuccess()) {
                    Toast.makeText(this, r.msg, Toast.LENGTH_SHORT).show()
                } else {
                    // r.value is forced non-null on success. The new page opens with payCheck
                    // true, so it refreshes the user once its order shows as paid.
                    resultLauncher.launch(create(this,
                        r.value!!.order.id,
                        true))
                }
            }
        }

    }

    val payVmLazy: PayVm by viewModels()


    /**
     * If no order has loaded yet, the activity just finishes and keeps whatever result was set,
     * which by default is RESULT_CANCELED.
     */
    fun finishWithResult() {
        val order = checkPayVm.order.value
        if (order == null) {
            finish()
        } else {
            setResult(RESULT_OK, Intent().also { i ->
                i.putExtra("RESULT_MULTI_CHANGE", false)
                i.putExtra("KEY_ORDER_ID", order.id)
                i.putExtra("RESULT_ORDER_STATUS", order.status)
            })
            finish()
        }
    }


    /**
     * Both system back and the toolbar back go through finishWithResult, so each path returns the
     * same result.
     */
    override fun onBackPressed() {
        finishWithResult()
    }
}
