/*
 * Shows one translation result: the source text with tap and speak handlers, the language
 * switcher, an image preview when the result has a cached file, VIP prompts, the bound result card
 * and a feed ad. The result arrives through the transResult field; onSaveInstanceState writes it
 * as JSON and onViewCreated reads it back when the field is empty. A SpeakSoundPlayer is created
 * lazily per view and dropped in onDestroyView.
 */
package com.brivaza.translate_ja.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.google.gson.reflect.TypeToken
import com.brivaza.adbase.feed.FeedVm
import com.brivaza.base.ui.base.BaseViewFragment
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.ads.AdSettings
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.brivaza.translate_ja.ui.viewcontroller.TransLanguageController
import com.brivaza.translate_ja.ui.viewcontroller.TransResultController
import com.drarorix.base.manager.SpeakSoundPlayer
import com.drarorix.base.trans.base.ImgTransRest
import com.drarorix.base.trans.base.TextTransRest
import com.drarorix.base.ui.ManagerHost
import com.drarorix.base.utils.JsonUtils
import com.drarorix.base.utils.copyToClipboard
import com.drarorix.base.utils.dipToPxInt
import app.feed.FeedAdDisplay
import app.feed.FeedRequest
import java.io.File

class TransResultFragment : BaseViewFragment(R.layout.fr_trans_result), ManagerHost {
    /**
     * Fragment-scoped view model that loads the feed ad requested at the end of onInitData.
     */
    private val feedVm by viewModels<FeedVm>()

    private var manager: SpeakSoundPlayer? = null
    /**
     * Created on first use and tied to the current view's lifecycle; cleared in onDestroyView so a
     * recreated view gets a new player.
     */
    override fun getManager(): SpeakSoundPlayer = manager
        ?: SpeakSoundPlayer(viewLifecycleOwner).apply { manager = this }

    /**
     * Routes show3 requests to the base showLoading.
     */
    override fun show3(time: Long?, isCancelable: Boolean) = showLoading(time, isCancelable)

    override fun onDestroyView() {
        manager = null
        super.onDestroyView()
    }

    /**
     * The subclass captures the TextTransRest type so Gson can read it back in onViewCreated.
     */
    internal class TransResultTypeToken : TypeToken<TextTransRest>()

    /**
     * Set by the launching code before the fragment is shown; null leaves onInitData with nothing
     * to bind.
     */
    internal var transResult: TextTransRest? = null

    override fun onInitData() {
        val transResult = transResult ?: return

        requireView().findViewById<TextView>(R.id.text).text = transResult.srctext
        // A tap on the source text opens the editor with it again (copying it stays on the card).
        requireView().findViewById<TextView>(R.id.text).setOnClickListener(
            com.brivaza.translate_ja.ui.dialog.ActionClickListener(1, this, kotlin.jvm.internal.Ref.ObjectRef<TextTransRest>().apply { element = transResult })
        )
        requireView().findViewById<ImageView>(R.id.btnSpeak).setOnClickListener {
            // Speaks the result's src through the lazily created player.
            getManager().makeVoice2(transResult.src)
        }
        // the language switcher is looked up again inside its own included layout
        val controller = requireView().findViewById<View>(R.id.layout_change_language)
            .findViewById<View>(R.id.layout_change_language)
        TransLanguageController.bind(this, controller, false)

        // Only image results show the preview, and only while the cached file still exists on
        // disk.
        if (transResult is ImgTransRest) {
            val imgFile = transResult.cacheFile
            val file = File(imgFile)
            if (file.exists()) {
                requireView().findViewById<ImageView>(R.id.image).let {
                    it.visibility = View.VISIBLE
                    Glide.with(this).load(file).into(it)
                    it.setOnClickListener(ImageShowClickListener(file, this))
                }

            }
        }

        // Re-evaluated on each user asset update, so the banner hides once the user becomes VIP.
        UserManager.userAssetLiveData.observe(viewLifecycleOwner) { userAsset ->
            requireView().findViewById<ConstraintLayout>(R.id.container_vip_float).apply {
                visibility = if (!userAsset.isVip()) View.VISIBLE else View.GONE
            }
        }

        requireView().findViewById<ConstraintLayout>(R.id.container_vip_float).setOnClickListener {
            // Offers the VIP page only when VIP is enabled and the user lacks it; the page call's
            // result decides, and any false outcome falls back to preparing login.
            fun canSetVip(): Boolean {
                val userAsset = UserManager.getUserAsset()
                return if (AppSettings.showVip && !userAsset.isVip()) {
                    VipOpenController.showVipWebPage(requireActivity(), 0)
                } else {
                    false
                }
            }
            if (!canSetVip()) {
                UserManager.prepareLogin(requireActivity())
            }
        }
        // Same decision as the banner tap, for the not-translate icon.
        requireView().findViewById<AppCompatImageView>(R.id.not_translate).setOnClickListener {
            fun canSetVip(): Boolean {
                val userAsset = UserManager.getUserAsset()
                return if (AppSettings.showVip && !userAsset.isVip()) {
                    VipOpenController.showVipWebPage(requireActivity(), 0)
                } else {
                    false
                }
            }
            if (!canSetVip()) {
                UserManager.prepareLogin(requireActivity())
            }
        }
        requireView().findViewById<View>(R.id.layout_trans_result).let {
            // The card gets the VIP state read once here; a later VIP change updates only the
            // banner.
            TransResultController.bindResult(it, transResult, this, UserManager.getUserAsset().isVip())
        }

        //广告
        if ((AdSettings.shouldShowAd())) {
            if (AdSettings.shouldShowAd()) {
                requireContext().run {
                    // The ad width is the screen width minus 46dp converted to pixels.
                    val width = com.brivaza.base.utils.ScreenUtils.getScreenWidth(this) - 46.dipToPxInt()
                    // For a 1080px screen at density 3, 46dp is 138px and the ad width is 942.
                    val homeSceneParams = FeedRequest("YOUR_FEED_AD_ID", width.toFloat())
                    // The ad result is observed with the view lifecycle owner, so it stops with
                    // the view.
                    feedVm.load(requireActivity(), homeSceneParams)
                }.observe(viewLifecycleOwner, FeedAdDisplay(requireActivity(), requireView().findViewById<LinearLayout>(R.id.fm_ad_container)))
            }
        }
    }

    /**
     * Stores the result as JSON under transRest so a recreated fragment can rebuild it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        retainInstance = true
        transResult?.let {
            outState.putString("transRest", JsonUtils.toJson2(it))
        }
    }

    /**
     * Only restores when no result was assigned; bad JSON is logged and leaves the field null, so
     * onInitData binds nothing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (transResult == null) {
            val res = savedInstanceState?.getString("transRest")?.let {
                try {
                    JsonUtils.gson.fromJson<TextTransRest>(it, TransResultTypeToken().type)
                } catch (e: Exception) {
                    e.printStackTrace(); null
                }
            }
            transResult = res
        }
        super.onViewCreated(view, savedInstanceState)
    }
}
