/*
 * The romaji conversion tab. onInitData wires the listeners, then renders each
 * ConvertRomajiVm.convertResult list into a PinyinTextView, showing each entry's text with its
 * romaji marker, and hides the result panel when the list is empty. The VIP float follows
 * UserManager's asset LiveData and is visible only to non-VIP users. Each onResume requests a feed
 * ad and resets the result to an empty list, so the panel starts hidden.
 */
package com.brivaza.translate_ja.ui.fragments

import app.feed.FeedAdDisplay
import app.feed.FeedRequest
import android.annotation.SuppressLint
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import com.brivaza.adbase.feed.FeedVm
import com.brivaza.base.ui.base.BaseViewFragment
import com.brivaza.base.ui.dialogs.ActionClickListener
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.ads.AdSettings
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.brivaza.translate_ja.ui.dialog.DialogClickListener
import com.brivaza.translate_ja.ui.viewcontroller.TtsIconController
import com.brivaza.translate_ja.ui.widgets.pinyinview.PinyinTextView
import com.brivaza.translate_ja.vms.ConvertRomajiVm
import com.drarorix.base.common.Language
import com.drarorix.base.common.LanguageText
import com.drarorix.base.manager.SpeakSoundPlayer
import com.drarorix.base.utils.dipToPxInt

class TabRomajiFragment : BaseViewFragment(R.layout.fragment_tab_romaji) {
    val convertVm: ConvertRomajiVm by viewModels()
    private val feedVm:FeedVm by viewModels()

    /**
     * Assigned in onInitData; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var ttsManager: SpeakSoundPlayer

    @SuppressLint("ClickableViewAccessibility")
    override fun onInitData() {
        ttsManager = SpeakSoundPlayer(viewLifecycleOwner)

        // The top padding equals the status bar height, so the content starts below the bar.
        view?.setPadding(0, com.brivaza.base.utils.ScreenUtils.getStatusBarHeight(requireContext()), 0, 0)

        requireView().findViewById<TextView>(R.id.btnView).setOnClickListener(FragmentActionClickListener(this, 0))

        requireView().findViewById<TextView>(R.id.clearContent)
            .setOnClickListener(DialogClickListener(this, 5))

        requireView().findViewById<TextView>(R.id.convertRomaji)
            .setOnClickListener(ActionClickListener(5, this))
        requireView().findViewById<EditText>(R.id.et_ja_to_convert).setOnTouchListener(TouchConsumeListener())
        requireView().findViewById<EditText>(R.id.et_ja_to_convert).addTextChangedListener(RomajiCharCountWatcher(this))

        requireView().findViewById<EditText>(R.id.et_ja_to_convert).setOnClickListener(MultiActionClickListener(4, this))


        // Observed with viewLifecycleOwner, so no updates arrive after the view is destroyed.
        convertVm.convertResult.observe(viewLifecycleOwner) { result ->
            if (result.isEmpty()) {
                requireView().findViewById<ConstraintLayout>(R.id.container_result).visibility = View.GONE
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.container_result).visibility = View.VISIBLE
                // Copies each result entry into a PinyinItem, keeping its marker and text.
                val items: MutableList<PinyinTextView.PinyinItem> = ArrayList(result.size)
                for (pinyinItem in result) {
                    val item = PinyinTextView.PinyinItem()
                    item.marker = pinyinItem.marker
                    item.text = pinyinItem.text
                    items.add(item)
                }
                // Concatenating the entries with no separator gives the full text. Its length
                // picks the display mode, and it also feeds speech.
                val text = result.joinToString("") { it.text }

                // Speech gets at most 400 characters: a 1000-character result speaks characters 0
                // to 399, while a 120-character one speaks all 120.
                TtsIconController(requireView().findViewById<View>(R.id.fm_tts_romaji), ttsManager,
                    LanguageText(Language.JA, text.substring(0, minOf(text.length, 400))))


                // Below 500 characters both rows are drawn with mode 2. At 500 or more, mode 1 is
                // used and the markers, joined by spaces, are set as plain text.
                if (text.length < 500) {
                    requireView().findViewById<PinyinTextView>(R.id.roma).setPinyinData(2, items)
                } else {
                    // Long text: show only the romaji line
                    val romaji = result.joinToString(" ") { it.marker }
                    requireView().findViewById<PinyinTextView>(R.id.roma).setMode(1)
                    requireView().findViewById<PinyinTextView>(R.id.roma).text = romaji
                    Toast.makeText(requireContext(), "文字过多，只显示罗马音", Toast.LENGTH_SHORT).show()
                }
            }
        }

        // Runs on every asset change, so the float hides as soon as the user becomes VIP.
        UserManager.userAssetLiveData.observe(viewLifecycleOwner) {
            requireView().findViewById<ConstraintLayout>(R.id.container_vip_float).visibility =
                if (it.isVip()) View.GONE else View.VISIBLE
        }
        requireView().findViewById<ConstraintLayout>(R.id.container_vip_float).setOnClickListener (FragmentButtonClickListener(this, 2))
        requireView().findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener (FragmentActionClickListener2(this, 2))
    }

    override fun onResume() {
        super.onResume()
        loadAd()
        // An empty list makes the observer above hide container_result.
        convertVm.convertResult.value= emptyList()
    }

    fun loadAd() {
        // No ad is requested when AdSettings turns ads off.
        if (!AdSettings.shouldShowAd()) return

        // The ad width is 90% of the screen width minus 25.dipToPxInt(). On a 1080 px screen where
        // that term is 75, this gives 972 - 75 = 897.
        feedVm.load(
            requireActivity(), FeedRequest(
                "YOUR_FEED_AD_ID",
                (com.brivaza.base.utils.ScreenUtils.getScreenWidth(App.context) * 0.9 - 25.dipToPxInt()).toFloat()
            )
        ).observe(
            viewLifecycleOwner,
            FeedAdDisplay(requireActivity(), requireView().findViewById<LinearLayout>(R.id.ad_container))
        )
    }
}
