/*
 * Intercepts every link the payment page tries to load and hands http URLs to the Alipay SDK,
 * which decides whether the URL starts a native payment; it also shows a progress bar while a page
 * loads and hides it when loading finishes.
 */
package com.brivaza.translate_ja.ui.activites

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.alipay.sdk.app.PayTask
import com.brivaza.translate_ja.R
import com.drarorix.base.utils.logMessage

class AlipayWebViewClient(private val activity: AlipayWebActivity) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        if (url.startsWith("http") || url.startsWith("https")) {
            logMessage(this, "url = $url")
            // When the SDK takes the URL, flag is true and a pay dialog is requested through the
            // activity's view model; otherwise the web view loads the URL itself.
            val flag = PayTask(activity).payInterceptorWithUrl(
                url,
                true,
                AlipayPayResultCallback(view, activity)
            )
            if (!flag) {
                view.loadUrl(url)
            }else{
                activity.viewModel.showPayDialog.postValue(true)
            }
            return true
        }
        return true
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        activity.findViewById<ProgressBar>(R.id.pb_pay_web_page)
            .visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView, url: String) {
        activity.findViewById<ProgressBar>(R.id.pb_pay_web_page)
            .visibility = View.GONE
    }
}
