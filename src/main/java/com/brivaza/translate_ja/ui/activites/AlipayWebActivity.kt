/*
 * Hosts a payment page in a WebView and reports the outcome to the rest of the app through a
 * broadcast limited to this app's own package. startAlipay launches the screen with the URL in an
 * extra, and initView reads that URL back, configures the WebView, attaches the chrome and view
 * clients, and loads the URL with channel, version code and package name headers. When the view
 * model's showPayDialog turns true, a prompt appears after one second, and its three buttons are
 * listener objects that hold this activity. notifyPayFailed and notifyPaySuccess send the same
 * action with a boolean state and a message, then finish.
 */
package com.brivaza.translate_ja.ui.activites

import android.content.Intent
import android.view.KeyEvent
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.state.AppState
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.ui.JAActivity
import com.drarorix.base.utils.getChannel
import com.drarorix.base.utils.getVersionCode
import com.drarorix.base.utils.startActivityConfigured
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AlipayWebActivity : JAActivity() {
    companion object{
        fun startAlipay(url:String){
            // The URL is stored under "KEY_URL", the same key initView reads back, and the launch
            // uses the application context rather than an activity.
            startActivityConfigured(App.holder.context, AlipayWebActivity::class.java){ it.putExtra("KEY_URL",url) }
        }
    }
    /**
     * Set in initView before loadPayUrl runs; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var payUrl:String
    override fun getLayoutId(): Int? = R.layout.activity_alipay_web
    val viewModel by viewModels<AlipayWebVM>()
    override fun initView() {
        // A missing extra reports "参数错误" as a failure and returns early, so payUrl stays unset and
        // the WebView is never configured or loaded.
        val srt = intent.getStringExtra("KEY_URL") ?: run { notifyPayFailed("参数错误");finish();return  }
        payUrl = srt
        // The LiveData starts as false and delivers that value when the observer attaches, and
        // that value is ignored; each later true value schedules its own dialog.
        viewModel.showPayDialog.observe(this@AlipayWebActivity) { pay->if(pay){
            lifecycleScope.launch {
                // The delay runs in lifecycleScope, so the dialog is never built if the activity
                // is destroyed within that second.
                delay(1000)
                AlertDialog.Builder(this@AlipayWebActivity)
                    .setTitle("提示:")
                    .setMessage("如果支付遇到问题,可前往个人中心填写意见反馈.")
                    .setIcon(R.mipmap.ic_launcher)
                    .setPositiveButton("支付完成", AlipayCancelListener(this@AlipayWebActivity))
                    .setNegativeButton("重新支付", AlipayPayClickListener(this@AlipayWebActivity))
                    .setNeutralButton("放弃支付", AlipayAbandonListener(this@AlipayWebActivity))
                    .create().show()
            }
        }}
        val webSettings = findViewById<WebView>(R.id.webview).settings
        webSettings.javaScriptEnabled = true
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE// 关闭webiew中缓存
        webSettings.allowFileAccess = false
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true

        webSettings.domStorageEnabled = true // 开启 DOM storage API 功能
        webSettings.allowContentAccess = true   //是否可访问Content Provider的资源，默认值 true
        webSettings.setSupportZoom(true) // 支持缩放
        webSettings.builtInZoomControls = true

        webSettings.displayZoomControls = false // 隐藏缩放按钮

        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL // 页面适配
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE // 支持http与https混合模式(仅图片等被动内容)
        findViewById<WebView>(R.id.webview).webChromeClient = AlipayChromeClient(this)
        findViewById<WebView>(R.id.webview).webViewClient = AlipayWebViewClient(this)
        loadPayUrl(payUrl)
    }
    /**
     * The extra headers go only with this request, not with later navigations inside the page.
     */
    fun loadPayUrl(url: String) {
        findViewById<WebView>(R.id.webview).loadUrl(
            url,
            mapOf(
                "channelName" to getChannel(AppState.context),
                "versionCode" to getVersionCode(AppState.context).toString(),
                "packageName" to AppState.context.packageName
            )
        )
    }
    /**
     * Receivers match on "PayVm_PAY_RESULT_ACTION" and read "PayVm_PAY_STATE" and
     * "PAY_STATE_MSG_KEY"; setPackage keeps delivery inside this app, and the message may be null.
     */
    fun notifyPayFailed(string: String?) {
        val intent1 = Intent("PayVm_PAY_RESULT_ACTION")
        intent1.putExtra("PayVm_PAY_STATE", false)
        intent1.putExtra("PAY_STATE_MSG_KEY", string)
        intent1.setPackage(App.holder.context.packageName)
        App.holder.context.sendBroadcast(intent1)
        finish()
    }
    fun notifyPaySuccess(){
        val intent1 = Intent("PayVm_PAY_RESULT_ACTION")
        intent1.putExtra("PayVm_PAY_STATE", true)
        intent1.putExtra("PAY_STATE_MSG_KEY", "支付成功")
        intent1.setPackage(App.holder.context.packageName)
        App.holder.context.sendBroadcast(intent1)
        finish()
    }
    /**
     * An exception from destroy is printed rather than thrown, so teardown is not interrupted.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            findViewById<WebView>(R.id.webview).destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Back first steps through the WebView's history, and only when the history is empty does the
     * default handling close the screen.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && findViewById<WebView>(R.id.webview).canGoBack()) {
            findViewById<WebView>(R.id.webview).goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
