package com.brivaza.translate_ja.ui.activites

import android.net.Uri
import android.util.Log
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.state.AppState
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.ui.JAActivity
import com.drarorix.base.manager.CompanyInfo
import com.drarorix.base.utils.getChannel
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.nio.charset.Charset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WebViewActivity : JAActivity() {

    companion object {

        const val DEFAULT_CODE = 0
    }

    override fun getLayoutId(): Int? {

        return R.layout.activity_webview
    }

    override fun initView() {

        // chromeClient is initialized when the activity is constructed, so it is already set here
        // even though it is declared further down.
        findViewById<WebView>(R.id.webview).webChromeClient = chromeClient

        findViewById<WebView>(R.id.webview).settings.apply {

            javaScriptEnabled = true

            cacheMode = WebSettings.LOAD_NO_CACHE

            //阻止弹出窗口
            javaScriptCanOpenWindowsAutomatically = false

            //允许使用 DOM 存储
            domStorageEnabled = true

            //允许内容访问
            allowContentAccess = true

            // 文本编码
            defaultTextEncodingName = "utf-8"
        }

        // An innerwb link without a uri parameter gives null and nothing loads; any other intent
        // without the extra finishes the activity and returns before loading.
        val uri = if (intent.data?.scheme == "innerwb") {
            with(intent.data?.getQueryParameter("uri")) {
                if (this == null) null else Uri.parse(this)
            }
        } else {

            intent.getParcelableExtra<Uri>("uri") ?: run {
                finish()
                return
            }
        }

        uri?.let { loadUri(it) }
    }

    inner class WebViewChromeClient : WebChromeClient() {

        override fun onProgressChanged(view: WebView?, newProgress: Int) {

            super.onProgressChanged(view, newProgress)

            // At 100 the bar is hidden; any lower value shows it again, so a new navigation brings
            // it back.
            if (newProgress == 100) {

                findViewById<ProgressBar>(R.id.wb_progress).visibility = View.GONE
            } else {

                findViewById<ProgressBar>(R.id.wb_progress).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.wb_progress).progress = newProgress
            }
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {

            findViewById<TextView>(R.id.tv_title).text = title
        }
    }

    private val chromeClient = WebViewChromeClient()

    fun loadUri(uri: Uri) {

        Log.e("Webview", "${uri.scheme}-->${uri.host}")

        if ("file" == uri.scheme && "android_asset" == uri.host) {

            val filePath = uri.path

            if (filePath != null && filePath.isNotEmpty()) {

                lifecycleScope.launch {

                    val htmlString = withContext(Dispatchers.IO) {

                        // 读取 assets 中的页面内容
                        var stream: InputStream? = null
                        val content = try {
                            // substring(1) drops the leading slash, so /about.html opens
                            // about.html from assets.
                            stream = AppState.context.assets.open(filePath.substring(1))
                            val output = ByteArrayOutputStream()
                            val buffer = ByteArray(1024)
                            // Copies in 1024-byte chunks until read returns -1, then decodes all
                            // the bytes as UTF-8 at once, so a multi-byte character split across
                            // chunks stays intact.
                            while (true) {
                                val read = stream.read(buffer)
                                if (read == -1) break
                                output.write(buffer, 0, read)
                            }
                            String(output.toByteArray(), Charset.forName("utf-8"))
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        } finally {
                            stream?.close()
                        }

                        content?.let {

                            StringBuilder(it.replace("本公司", CompanyInfo.company.cname)).apply {

                                // Channels whose name contains meizu also get the company info
                                // appended after the page content.
                                if (getChannel(App.context).contains("meizu")) append(CompanyInfo.companyInfo)
                            }.toString()
                        }
                    }

                    if (htmlString == null) return@launch

                    findViewById<WebView>(R.id.webview).loadDataWithBaseURL(null, htmlString, "text/html", "UTF-8", null)
                }
                // Returns right after launching so the asset URI is not also passed to loadUrl.
                return
            }
        }

        findViewById<WebView>(R.id.webview).loadUrl(uri.toString())
    }
}
