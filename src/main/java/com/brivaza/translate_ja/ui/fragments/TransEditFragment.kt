/*
 * Runs the text-input screen for translation. It wires the screen's buttons to shared click
 * listeners, fills the input with `pendingText`, shows the current engine name and, when ads are
 * enabled, loads a feed ad. `trans` checks the text and translates it in a coroutine stored in
 * `transJob`, which `onStopTrans` can cancel. A successful result opens `TransResultFragment` and
 * is saved to history. A failure shows a Snackbar that offers either a settings action or a retry.
 */
package com.brivaza.translate_ja.ui.fragments

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.brivaza.adbase.feed.FeedVm
import com.brivaza.base.ui.activity.ActivityClickListener
import com.brivaza.base.ui.base.BaseFragment
import com.brivaza.base.ui.base.BaseViewFragment
import com.brivaza.base.ui.dialogs.ActionClickListener
import com.brivaza.base.ui.LoadingController
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.ads.AdSettings
import com.brivaza.translate_ja.ui.viewcontroller.TransLanguageController
import com.drarorix.base.MessageException
import com.drarorix.base.common.LanguageText
import com.drarorix.base.manager.TransSettings
import com.drarorix.base.repositories.zoom.history.TransDbManager
import com.drarorix.base.repositories.zoom.history.insert
import com.drarorix.base.trans.base.NotSupportLanguage
import com.drarorix.base.trans.base.NotSupportType
import com.drarorix.base.trans.base.TextTransRest
import com.drarorix.base.utils.copyToClipboard
import com.drarorix.base.utils.dp
import com.drarorix.base.viewmodels.FragmentEvent
import app.feed.FeedAdDisplay
import app.feed.FeedRequest
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.translate.dispatch.TranslateDispatcher
import com.brivaza.base.utils.ScreenUtils

/**
 * 文字输入界面
 *
 */
class TransEditFragment : BaseViewFragment(R.layout.fragment_trans_edit) {

    /**
     * Copied into the input field only once, during `onInitData`, so it must be assigned before
     * the view is initialised; later assignments do not reach the field.
     */
    var pendingText = ""

    /**
     * Scoped to this fragment through `viewModels()`; its `load` supplies the LiveData that the ad
     * container observes.
     */
    val viewModel: FeedVm by viewModels()

    override fun onInitData() {
        // The number passed to each shared listener selects the action it runs.
        requireView().findViewById<TextView>(R.id.tv_home_img_click).setOnClickListener(
            ActionClickListener(7, this)
        )
        requireView().findViewById<TextView>(R.id.tv_home_ocr).setOnClickListener(
            ActivityClickListener(7, this)
        )
        requireView().findViewById<TextView>(R.id.tv_home_photo_click).setOnClickListener(
            MultiActionClickListener(5, this)
        )
        requireView().findViewById<TextView>(R.id.tv_home_trans).setOnClickListener(
            FragmentButtonClickListener(this, 4)
        )

        requireView().findViewById<AppCompatImageView>(R.id.iv_transhis).setOnClickListener(
            FragmentActionClickListener2(this, 3)
        )
        val editText = requireView().findViewById<EditText>(R.id.et_input)
        // The watcher is added before `setText` below, so filling in `pendingText` also passes
        // through the watcher.
        editText.addTextChangedListener(TransEditTextWatcher(this))

        editText.setText(pendingText)
        // `toggleSoftInput` switches the keyboard's visibility rather than forcing it open, after
        // the field has taken focus.
        editText.requestFocus()
        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        val transInput: View = requireView().findViewById(R.id.layout_trans_input)
        val celLoginInput: View = transInput.findViewById(R.id.layout_change_language)
        // The language switcher sits inside the input layout and is handed to the shared
        // controller together with this fragment.
        TransLanguageController.bind(this, celLoginInput, true)

        // The observer is bound to `viewLifecycleOwner`, so the engine label follows every config
        // change only while the view exists.
        TransSettings.configLiveData.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.tv_engine_type).text = "当前引擎：" + it.engine.engineName
        })

        val iv_test = requireView().findViewById<AppCompatImageView>(R.id.iv_test)
        iv_test.setOnClickListener(FragmentActionClickListener(this, 2))

        val exitCloseBtn = requireView().findViewById<ImageView>(R.id.exit_close)
        exitCloseBtn.visibility = View.GONE

        // For example, if `46.dp` comes to 138 pixels, a screen 1080 pixels wide asks for an ad
        // 942 pixels wide.
        if (AdSettings.shouldShowAd()){
            val screenWidth = ScreenUtils.getScreenWidth(requireContext())
            val imgWidth = screenWidth - 46.dp
            val host = requireActivity()
            val feedAd = viewModel.load(
                host, FeedRequest(
                    "YOUR_FEED_AD_ID",
                    imgWidth.toFloat())
            )
            val adContainer = requireView().findViewById<LinearLayout>(R.id.fm_ad_container)
            // `FeedAdDisplay` renders each emitted ad into `adContainer`; observation stops with
            // the view lifecycle.
            feedAd.observe(viewLifecycleOwner, FeedAdDisplay(host, adContainer))
        }

    }


    /**
     * Waits 2 seconds, then re-enables the image button; `requireView` throws if the view is gone
     * by then, so callers must run it while the view is alive.
     */
    suspend fun checkImageFile() {
        delay(2000)
        requireView().findViewById<TextView>(R.id.tv_home_img_click).isEnabled = true
    }


    /** Callback that asks the host activity to show the given image fragment. */
    fun startOcr(): (TransImageFragment) -> Unit = { imageFragment ->
        val event = FragmentEvent(imageFragment, true)
        (activity as? ViewModelHost)?.let { host ->
            host.viewModel.fragmentAction.postValue(event)
        }
    }


    /**
     * Holds only the most recent translation coroutine; each `trans` call replaces it, so
     * `onStopTrans` cancels the latest one.
     */
    private var transJob: Job? = null

    fun onStartTrans() = trans(requireView().findViewById<EditText>(R.id.et_input).text.toString())

    fun onStopTrans() {
        transJob?.cancel()
        dismissLoading()
    }

    fun onClearStartText() = requireView().findViewById<EditText>(R.id.et_input).setText("")

    fun onCopy() = requireContext().copyToClipboard(
        requireView().findViewById<EditText>(R.id.et_input).text.toString(), "内容已经复制到粘贴板"
    )

    /**
     * Both checks use the trimmed text, but the untrimmed text is what gets translated. For
     * example, `"  "` is rejected as empty, while `" hi "` is sent with its spaces.
     */
    fun trans(text: String) {
        if (text.trim().isEmpty() || text.trim().length > 500) {
            context?.let {
                Toast.makeText(it, "文本不能为空，也不能超过 500 个字符", Toast.LENGTH_SHORT).show()
            }
            return
        }
        showLoading()
        // The language pair is read once at call time, so a change made while the request runs
        // does not affect it; a null value throws here.
        val languagePair = TransSettings.languagePair.value!!
        val srcText = LanguageText(languagePair.src, text)
        // Launched on the view's lifecycle scope, so destroying the view cancels the request.
        transJob = viewLifecycleOwner.lifecycleScope.launch {
            val transRlt =
                TranslateDispatcher.translate(
                    srcText,
                    languagePair.target
                )

            if (transRlt.isSuccess()) {
                val value = transRlt.value as TextTransRest

                // The result is attached before loading is dismissed. The history insert runs on
                // `GlobalScope`, so it is not cancelled with the view.
                val newFragment = TransResultFragment()
                newFragment.transResult = value
                BaseFragment.attachTo(newFragment, this@TransEditFragment)
                dismissLoading()
                GlobalScope.launch {
                    TransDbManager.insert(value)
                }

            } else {
                // Cancelled results show no message and skip `dismissLoading`; `onStopTrans`
                // already dismisses loading when it cancels.
                if (!transRlt.isCancle) {
                    val err = transRlt.error

                    // Unsupported language or type errors get an "ok" action handled by
                    // `SettingsClickListener`, instead of a retry.
                    if (err is NotSupportLanguage || err is NotSupportType) {
                        val view = requireView().findViewById<EditText>(R.id.et_input)
                        Snackbar.make(
                            view,
                            err?.message.toString(),
                            BaseTransientBottomBar.LENGTH_SHORT
                        )
                            .setAction(
                                "ok", SettingsClickListener(this@TransEditFragment)

                            )
                            .show()
                    } else {
                        // Shows a `MessageException`'s own `msg`; any other error, null included,
                        // gets the generic failure text.
                        fun Throwable?.getMsgString() =
                            if (this is MessageException) this.msg else "翻译失败"
                        val view = requireView().findViewById<EditText>(R.id.et_input)
                        // The retry action carries the original `text`, so retrying sends the same
                        // input even if the field has since changed.
                        Snackbar.make(view, err.getMsgString(), BaseTransientBottomBar.LENGTH_SHORT)
                            .setAction(
                                "重试",
                                TransEditTextClickListener(this@TransEditFragment, text)

                            )
                            .show()
                    }
                    // Logging and `dismissLoading` run for both error branches.
                    android.util.Log.e("MainActivity", "请求失败", err)
                    err?.printStackTrace()
                    dismissLoading()
                }

            }

        }
    }

}
