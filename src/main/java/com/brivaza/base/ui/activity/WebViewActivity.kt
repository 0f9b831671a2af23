package com.brivaza.base.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import com.brivaza.base.databinding.BaseActivityWebViewBinding
import com.brivaza.base.ui.base.VBActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 公用的WebView打开页面
 */
class WebViewActivity : VBActivity<BaseActivityWebViewBinding>() {

    companion object {
        /**
         * Branch code passed to ActivityClickListener; 0 selects the branch that finishes this
         * activity.
         */
        const val defaultCode = 0
    }


    /**
     * Shows the progress bar while a page loads and hides it when loading ends; INVISIBLE keeps
     * its space, so the layout does not shift.
     */
    private val webViewClient = object : WebViewClient() {

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            binding.pbWebProgress.visibility = View.INVISIBLE
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            binding.pbWebProgress.visibility = View.VISIBLE
        }

        override fun shouldOverrideUrlLoading(wb: WebView, url: String): Boolean {
            // http and https links stay in the WebView (false). Any other scheme, for example
            // tel:, is handed to an outside app. If no app can open it, the exception is caught
            // and false lets the WebView try it.
            return if (url.startsWith("http")) {
                false
            } else {
                try { // 非http链接交给外部应用打开
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                    true
                } catch (e1: Exception) {
                    e1.printStackTrace()
                    false
                }
            }
        }

        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        }
    }

    private val webChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            binding.pbWebProgress.progress = newProgress
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            // Titles that look like URLs are skipped, so the header keeps its previous text.
            if (title != null && !title.startsWith("http")) {
                binding.tvWebTitle.text = title
            }
        }
    }

    override fun initViews() {
        binding.webView.webChromeClient = webChromeClient

        binding.webView.settings.apply {
            javaScriptEnabled = true
            //不使用缓存
            cacheMode = WebSettings.LOAD_NO_CACHE
            javaScriptCanOpenWindowsAutomatically = false
            domStorageEnabled = true
            allowContentAccess = true
            defaultTextEncodingName = "utf-8"
        }

        binding.webView.webViewClient = webViewClient

        // There are three launch forms: the custom action with a url extra, an inner_web data URI
        // that carries url as a query parameter, or any other intent with a url extra. Only the
        // last form finishes the activity when the URL is missing; the first two leave an empty
        // page.
        if (intent.action == "com.brivaza.base.web") {
            intent.getStringExtra("url")?.let {
                val uri = Uri.parse(it)
                loadUri(uri)
            }
        } else if ("inner_web" == intent.data?.scheme) {
            val url = intent.data?.getQueryParameter("url")
            if (url != null) {
                val uri = Uri.parse(url)
                loadUri(uri)
            }
        } else {
            val url = intent.getStringExtra("url")
            if (url == null) {
                finish()
                return
            }
            val uri = Uri.parse(url)
            loadUri(uri)
        }

        binding.ivWebBack.setOnClickListener(ActivityClickListener(defaultCode, this))
    }

    private fun loadUri(uri: Uri) {
        if ("file" == uri.scheme) {
            if ("android_asset" == uri.host) {
                val path = uri.path
                if (path != null && path.isNotEmpty()) {
                    lifecycleScope.launch {
                        // The asset is read off the main thread; a missing or unreadable asset
                        // gives null, and the page then shows a failure text.
                        val content = withContext(Dispatchers.IO) {
                            try {
                                baseContext.assets.open(path.substring(1)).bufferedReader().use { it.readText() }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }
                        }
                        binding.webView.loadDataWithBaseURL(null, content ?: "加载失败", "text/html", "UTF-8", null)
                    }
                    // Returning here stops the loadUrl below from loading the same URI a second
                    // time.
                    return
                }
            }
        }
        binding.webView.loadUrl(uri.toString())
    }


    override fun onBackPressed() {
        // Walks back through pages visited inside the WebView first, and leaves the activity only
        // when there is no history left.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
