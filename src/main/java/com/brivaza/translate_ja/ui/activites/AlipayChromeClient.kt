/*
 * Chrome client for the Alipay web page; it mirrors load progress into the activity's progress bar
 * and swallows JavaScript alerts.
 */
package com.brivaza.translate_ja.ui.activites

import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import com.brivaza.translate_ja.R

class AlipayChromeClient(private val activity: AlipayWebActivity) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {

        with(activity) {

            findViewById<ProgressBar>(R.id.wb_progress).progress = newProgress
        }
    }

    /**
     * Returning true marks the alert as handled, so WebView shows no alert dialog of its own.
     */
    override fun onJsAlert(webView: WebView, url: String, message: String, result: JsResult): Boolean {

        return true
    }
}
