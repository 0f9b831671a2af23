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
import app.feed.FeedAdWrapper
import app.feed.FeedRequest
import kotlin.reflect.p_2

/**
 * Text translation screen: toolbar buttons act on the fragment returned by
 * findCurrentTransTextFragment(), and a tap does nothing when it returns null.
 */
class TextTransFm : BaseViewFragment(R.layout.trans_fragment_text_translate) {

    /**
     * viewModels() scopes these to this fragment, so they are cleared when the fragment is
     * destroyed.
     */
    private val feedVm by viewModels<FeedVm>()

    private val historyVm by viewModels<HistoryVm>()

    private val tabTransVm by viewModels<TabTransFragmentVm>()

    override fun onInitData() {
        view?.setPadding(0, p_2.i(requireContext()), 0, 0)

        TransLanguageController.bind(this, requireView().findViewById<View>(R.id.layout_change_language), true)

        requireView().findViewById<LinearLayout>(R.id.trans_screenshot).setOnClickListener {
            postFragmentToActivity(TransImageFragment())
        }
        requireView().findViewById<TextView>(R.id.trans_start_btn).setOnClickListener {
            // A tap during a translation asks first: continue only closes the dialog, and clear
            // stops the running translation.
            if (tabTransVm.isProcessing.value == true) {
                ConfirmDialog(getString(R.string.tip), getString(R.string.fy_ing)).apply {
                    setPositive(getString(R.string.continue1))
                    setNegative(getString(R.string.clear))
                    onShow {
                        llPositive.setOnClickListener {
                            this@apply.dismiss()
                        }
                        llNegative.setOnClickListener {
                            this@TextTransFm.findCurrentTransTextFragment()?.onStopTrans()
                            this@apply.dismiss()
                        }
                        true
                    }
                }.show(requireContext())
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
        // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed; the
        // button reads stop_tip while processing.
        tabTransVm.isProcessing.observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.trans_start_btn).text = if (it) {
                getString(R.string.stop_tip)
            } else {
                getString(R.string.trans)
            }
        }
        // The change-language tip is counted in the preferences and flagged for the first 10 times
        p_2.h()
        val changeTips = p_2.h()
        if (changeTips < 10) {
            val editor = AppPrefs.store.sp.edit()
            editor.putInt("trans_text_change_language_tips", p_2.h() + 1)
            // commit() writes synchronously, so the new count is stored before the screen
            // continues.
            editor.commit()
            tabTransVm.isProcessing.value = true
        } else {
            tabTransVm.isProcessing.value = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a feed ad is requested each time the fragment returns, and only
        // while ads are enabled.
        if (AdSettings.shouldShowAd()) {
            val feedDisplay = (FeedRequest(
                "YOUR_FEED_AD_SLOT_ID",
                p_2.g(
                    requireContext()
                ) - dipToPxInt(40)
            ).let {
                // The cast throws ClassCastException if load() returns something other than a
                // FeedAdWrapper.
                feedVm.load(requireActivity(), it)
            } as FeedAdWrapper).apply {
                observe(requireActivity(), FeedAdDisplay(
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

    /**
     * Does nothing when the activity is not a ViewModelHost or has no view model; postValue may be
     * called from any thread.
     */
    fun postFragmentToActivity(fragment: BaseFragment) {
        ((activity as? ViewModelHost)?.viewModel).apply {
            this?.events?.postValue(FragmentEvent(fragment, false))
        }
    }

}
