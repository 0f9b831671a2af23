/*
 * Runs a payment: pay checks the chosen channel, asks the caller's PrePayAction for a prepay
 * order, then either reports an order that is already paid or launches the WeChat SDK or the
 * Alipay web activity. After a launch, the order waits in pendingOrder until an app-internal
 * broadcast with the pay-result action arrives. The receiver then turns that broadcast's boolean
 * extra into the payResult value. Results land in payResult, which also feeds loadState so the
 * loading indicator ends with success or failure. The receiver is registered at construction and
 * unregistered in onCleared.
 */
package com.brivaza.translate_ja.vms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.resposites.sso.PayChannel
import com.brivaza.translate_ja.resposites.sso.model.PrePayOrder
import com.brivaza.translate_ja.resposites.sso.model.WxPrepayInfo
import com.brivaza.translate_ja.ui.activites.AlipayWebActivity
import com.tencent.mm.opensdk.modelpay.PayReq
import com.drarorix.base.common.Rest
import com.drarorix.base.utils.JsonUtils
import kotlinx.coroutines.launch
import wechat.WeChatApiHolder
import wechat.WxPrepayInfoToken

class PayVm : LoadingVm() {
    /**
     * This is set only after a payment UI has been launched. The receiver reads and clears it, so
     * one result broadcast can match at most one launched order.
     */
    private var pendingOrder: PrePayOrder? = null

    val payResult = MutableLiveData<Rest<PrePayOrder>>()

    private val payReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // A broadcast without this extra counts as not paid and is reported as a failure
            // carrying msg.
            val paied = intent.getBooleanExtra("PayVm_PAY_STATE", false)
            val msg = intent.getStringExtra("PAY_STATE_MSG_KEY") ?: "支付失败"
            val order = pendingOrder
            pendingOrder = null
            payResult.postValue(
                if (paied) {
                    // If the payment was made but no order is pending, for example because a newer
                    // pay call cleared it, the result is still a failure Rest whose message points
                    // the user to the order list.
                    order?.let { Rest.success(it) }
                        ?: Rest.failure(msg = "支付成功，请去订单列表查看")
                } else {
                    Rest.failure(msg = msg)
                }
            )
        }
    }

    init {
        ContextCompat.registerReceiver(
            App.context,
            payReceiver,
            IntentFilter("PayVm_PAY_RESULT_ACTION"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // Each non-null result sets loadState to success or failure. The null written at the start
        // of pay is skipped, so it does not end loading.
        loadState.addSource(payResult) {
            if (it != null) {
                setLoadResult(it.isSuccess())
            }
        }
    }

    fun pay(
        channel: PayChannel,
        prePay: PrePayAction
    ) {
        // Both are reset first so that an order or result left from an earlier call is not
        // delivered for this one.
        pendingOrder = null
        payResult.value = null
        showLoading()
        viewModelScope.launch {
            val r1 = when (channel) {
                PayChannel.WECHAT -> {
                    // The WeChat client is checked before the order is requested, so no prepay
                    // order is created when the app is missing.
                    if (!WeChatApiHolder.api.isWXAppInstalled) {
                        Rest.failure(msg = "没有安装微信客户端")
                    } else {
                        Rest.success(channel.value)
                    }
                }
                else -> Rest.success(channel.value)
            }
            if (!r1.isSuccess()) {
                payResult.value = Rest.copy(r1)
                return@launch
            }
            val r2 = prePay.prePay()
            if (!r2.isSuccess()) {
                payResult.value = Rest.copy(r2)
                return@launch
            }
            // r2 succeeded, so its value is taken as non-null here.
            val py = r2.value!!
            // An order the server already reports as paid is returned at once, without launching
            // any payment UI.
            if (py.order.isPaied()) {
                payResult.value = Rest.success(py)
                return@launch
            }
            //尝试唤起支付
            val r3 = when (py.prepayCode.channel) {
                // The launch channel comes from the server's prepay code, not from the channel
                // argument passed to pay.
                PayChannel.WECHAT -> {
                    val started = if (!WeChatApiHolder.api.isWXAppInstalled) {
                        false
                    } else {
                        //通知微信支付
                        when (py.prepayCode.channel) {
                            PayChannel.WECHAT -> {
                                // clientPayInfo holds JSON. A parse error is logged and handled
                                // like a missing payload, which makes the launch fail.
                                val info: WxPrepayInfo? = try {
                                    JsonUtils.fromJson(
                                        py.prepayCode.clientPayInfo,
                                        WxPrepayInfoToken().type
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    null
                                }
                                if (info == null) {
                                    false
                                } else {
                                    val req = PayReq()
                                    req.appId = info.appid
                                    req.partnerId = info.partnerid
                                    req.prepayId = info.prepayid
                                    req.packageValue = info.`package`
                                    req.nonceStr = info.noncestr
                                    req.timeStamp = info.timestamp
                                    req.sign = info.sign
                                    // The boolean returned by sendReq becomes started and decides
                                    // between success and the failure message below.
                                    WeChatApiHolder.api.sendReq(req)
                                }
                            }
                            PayChannel.ALIPAY -> {
                                throw RuntimeException("暂时不支持阿里支付")
                            }
                            else -> {
                                throw RuntimeException("不支持的支付类型")
                            }
                        }
                    }
                    if (started) {
                        Rest.success(true)
                    } else {
                        Rest.failure(msg = "启动微信支付失败")
                    }
                }
                PayChannel.ALIPAY -> {
                    // Alipay opens a web activity with the prepay code and is always counted as
                    // started.
                    AlipayWebActivity.startAlipay(py.prepayCode.code)
                    Rest.success(true)
                }
                else -> {
                    Rest.failure(msg = "不支持的支付类型")
                }
            }
            if (!r3.isSuccess()) {
                payResult.value = Rest.copy(r3)
                return@launch
            }
            // Only a payment that was launched leaves an order pending for the receiver. Loading
            // stays shown until the broadcast posts a result.
            pendingOrder = r2.value
            Toast.makeText(App.context, "等待支付结果", Toast.LENGTH_SHORT).show()
        }
    }

    interface PrePayAction {
        suspend fun prePay(): Rest<PrePayOrder>
    }

    override fun onCleared() {
        // This undoes the registration made in init, so the receiver does not outlive the
        // ViewModel.
        App.context.unregisterReceiver(payReceiver)
        super.onCleared()
    }
}
