/*
 * Receives the payment outcome from the Alipay H5 interceptor, sends any return URL back to the
 * web view, and turns the result code into a success or failure notice on the activity.
 */
package com.brivaza.translate_ja.ui.activites

import android.text.TextUtils
import android.webkit.WebView
import android.widget.Toast
import com.alipay.sdk.app.H5PayCallback
import com.alipay.sdk.util.H5PayResultModel

class AlipayPayResultCallback(
    private val webView: WebView,
    private val activity: AlipayWebActivity
) : H5PayCallback {
    override fun onPayResult(returnUrl: H5PayResultModel) {
        // 支付结果返回给浏览器
        val url = returnUrl.returnUrl
        if (!TextUtils.isEmpty(url)) {
            // Posting queues the load on the web view's UI thread.
            webView.post {
                webView.loadUrl(url)
            }
        }
        when(returnUrl.resultCode){
            "9000" -> {
                activity.notifyPaySuccess()
            }

            "4000" -> {
                activity.notifyPayFailed("支付失败")
            }

            "5000" -> {
                activity.notifyPayFailed("重复请求")
            }

            "6001" -> {
                activity.notifyPayFailed("已取消")
            }
            "6002" -> {
                activity.notifyPayFailed("网络连接错误")
            }

            else -> {
                Toast.makeText(
                    activity,
                    "处理中...",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
