/*
 * A non-cancelable exit dialog 90% of the screen wide with two buttons and, when the ad settings
 * allow it, a feed ad placed in fm_ad_container. The ok button gets a ClickHandler with code 2 and
 * the cancel button a DialogActionClickListener. The ad is requested through a FeedVm scoped to
 * this fragment, and a FeedAdDisplay observer shows the result.
 */
package com.brivaza.translate_ja.ui.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.brivaza.adbase.feed.FeedVm
import com.brivaza.base.ui.activity.ClickHandler
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.ads.AdSettings
import com.brivaza.translate_ja.ui.activites.DialogActionClickListener
import com.drarorix.base.ui.BaseDialog
import com.drarorix.base.ui.DialogConfig
import com.drarorix.base.utils.dipToPxInt
import app.feed.FeedAdDisplay
import app.feed.FeedRequest
import com.brivaza.base.utils.ScreenUtils

class ExitAppDialog : BaseDialog(R.layout.dialog_exit, DialogConfig().apply {
    width = (ScreenUtils.getScreenWidth(App.context)*0.9).toInt()
    height = ViewGroup.LayoutParams.WRAP_CONTENT
    gravity = Gravity.CENTER
    cancelable = false
    cancelOnTouchOutside = false
    dimAmount = 0.7f
}) {

    var onExit : (() -> Unit)? = null

    override fun onViewReady(view: View) {
        view.findViewById<TextView>(R.id.btn_ok_right).setOnClickListener(
            ClickHandler(2, this))
        view.findViewById<TextView>(R.id.btn_cancel_right).setOnClickListener(
            DialogActionClickListener(DialogActionClickListener.EXIT_APP_RIGHT, this))

        // Declared locally so it can capture view; it is called only when AdSettings.shouldShowAd
        // returns true.
        fun showSpreadAd() {
            // The factor 0.9 matches the dialog width, so the ad width is that width minus 25 dp
            // in pixels.
            val loadingAd = feedVm.load(requireActivity(), FeedRequest(
                "YOUR_FEED_AD_SLOT_ID", (ScreenUtils.getScreenWidth(App.context)*0.9 - 25.dipToPxInt()).toFloat()
            ))

            // The dialog view is the lifecycle owner, so the observer lives as long as the dialog view,
            // not the activity.
            loadingAd.observe(viewLifecycleOwner, FeedAdDisplay(requireActivity(), view.findViewById<LinearLayout>(R.id.fm_ad_container)))
        }

        if (AdSettings.shouldShowAd()) showSpreadAd()
    }

    companion object ExitAppDialogFactory

    // A lazy delegate, so it is first created by the call inside showSpreadAd; as a
    // fragment-scoped ViewModel it outlives configuration changes of this dialog.
    val feedVm: FeedVm by viewModels()
}
