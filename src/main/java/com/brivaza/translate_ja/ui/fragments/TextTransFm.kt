/*
 * Hosts the text-translation tab. onInitData wires the language switcher and the action buttons,
 * and onResume requests a feed ad when AdSettings allows it. The translation itself is done by the
 * last TransEditFragment in the activity's fragment manager. Start, stop, clear and copy are
 * forwarded to it, so those buttons do nothing when no such fragment is present.
 * TabTransFragmentVm.isProcessing is shared state: its observer relabels the start button, and a
 * true value makes a tap open a confirm dialog instead of starting. Other fragments are shown by
 * posting a FragmentEvent through the activity's ViewModelHost view model.
 */
package com.brivaza.translate_ja.ui.fragments

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.brivaza.adbase.base.AdStatus
import com.brivaza.adbase.feed.FeedVm
import com.brivaza.base.ui.base.BaseFragment
import com.brivaza.base.ui.base.BaseViewFragment
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.ads.AdSettings
import com.brivaza.translate_ja.ui.dialog.ConfirmDialog
import com.brivaza.translate_ja.ui.viewcontroller.TransLanguageController
import com.brivaza.translate_ja.vms.HistoryVm
import com.brivaza.translate_ja.vms.TabTransFragmentVm
import com.drarorix.base.manager.AppPrefs
import com.drarorix.base.utils.dipToPxInt
import com.drarorix.base.viewmodels.FragmentEvent
import app.feed.FeedAdDisplay
import app.feed.FeedRequest
import com.brivaza.base.utils.ScreenUtils

class TextTransFm : BaseViewFragment(R.layout.trans_fragment_text_translate) {

    private val feedVm by viewModels<FeedVm>()

    private val historyVm by viewModels<HistoryVm>()

    private val tabTransVm by viewModels<TabTransFragmentVm>()

    override fun onInitData() {
        // Pads the root by the status bar height so the content starts below the status bar.
        view?.setPadding(0, ScreenUtils.getStatusBarHeight(requireContext()), 0, 0)

        TransLanguageController.bind(this, requireView().findViewById<View>(R.id.layout_change_language), true)

        requireView().findViewById<TextView>(R.id.trans_input_entry).setOnClickListener(FragmentButtonClickListener(this, 3))
        requireView().findViewById<LinearLayout>(R.id.trans_screenshot).setOnClickListener(MultiActionClickListener(0, this))
        requireView().findViewById<TextView>(R.id.trans_start_btn).setOnClickListener {
            // While a translation runs, a tap asks for confirmation first, and only the middle
            // button stops the translation.
            if (tabTransVm.isProcessing.value == true) {
                ConfirmDialog().apply {
                    title = this@TextTransFm.getString(R.string.tip)
                    message = this@TextTransFm.getString(R.string.fy_ing)
                    setRightButton(this@TextTransFm.getString(R.string.continue1))
                    setMiddleButton(this@TextTransFm.getString(R.string.clear)) {
                        this@TextTransFm.findCurrentTransTextFragment()?.onStopTrans()
                        false
                    }
                }.show(childFragmentManager, "trans_processing")
            } else {
                findCurrentTransTextFragment()?.onStartTrans()
            }
        }
        requireView().findViewById<LinearLayout>(R.id.trans_clear).setOnClickListener {
            findCurrentTransTextFragment()?.onClearStartText()
        }
        requireView().findViewById<LinearLayout>(R.id.trans_copy).setOnClickListener {
            findCurrentTransTextFragment()?.onCopy()
        }
        requireView().findViewById<LinearLayout>(R.id.trans_daily).setOnClickListener(FragmentActionClickListener(this, 1))
        // Relabels the start button on every change of the flag.
        tabTransVm.isProcessing.observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.trans_start_btn).text = if (it) {
                getString(R.string.stop_tip)
            } else {
                getString(R.string.trans)
            }
        }
        // The change-language tip is counted in the preferences for the first 10 times
        val changeTips = AppPrefs.store.sp.getInt("trans_text_change_language_tips", 0)
        // Counting stops at 10: a stored 9 becomes 10, and a stored 10 is left unchanged.
        if (changeTips < 10) {
            val editor = AppPrefs.store.sp.edit()
            editor.putInt("trans_text_change_language_tips", changeTips + 1)
            editor.commit()
        }
        // Resets the flag each time the view is built, because the fragment-scoped view model can
        // outlive an earlier view and keep a stale true, which would show the stop label and the
        // dialog.
        tabTransVm.isProcessing.value = false
    }

    override fun onResume() {
        super.onResume()
        if (AdSettings.shouldShowAd()) {
            // Runs on every resume, so each return to this tab loads again and registers another
            // FeedAdDisplay observer. The ad width is the screen width minus 40dp: a 1080px screen
            // at density 3 gives 1080 - 120 = 960px.
            val feedDisplay = FeedRequest(
                "YOUR_FEED_AD_SLOT_ID",
                (ScreenUtils.getScreenWidth(
                    requireContext()
                ) - 40.dipToPxInt()).toFloat()
            ).let {
                feedVm.load(requireActivity(), it)
            }.apply {
                // Ad updates are rendered into fm_ad_container only while the view lifecycle is
                // active.
                observe(viewLifecycleOwner, FeedAdDisplay(
                    requireActivity(),
                    requireView().findViewById<LinearLayout>(
                        R.id.fm_ad_container
                    )
                ))
            }
            if (feedDisplay.getStatus() == AdStatus.LOADING) {
            }
        }
    }

    /** The text-translation fragment the activity shows last, or null when none is shown. */
    private fun findCurrentTransTextFragment(): TransEditFragment? =
        activity?.supportFragmentManager?.fragments?.lastOrNull { it is TransEditFragment } as? TransEditFragment

    /**
     * Silently does nothing when the host activity is not a ViewModelHost or has no view model to
     * post to.
     */
    fun postFragmentToActivity(fragment: BaseFragment) {
        ((activity as? ViewModelHost)?.viewModel).apply {
            this?.fragmentAction?.postValue(FragmentEvent(fragment, false))
        }
    }

}
