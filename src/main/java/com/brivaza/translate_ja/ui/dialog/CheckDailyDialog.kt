/*
 * Shows a centred, dismissable daily check-in card 80% of the screen wide, filled from the event
 * repository's "daily_check_in" entry. When the view is ready, the close icon is wired first. The
 * lookup then decides whether the dialog stays: with no matching event, or one that is not
 * available, it dismisses itself; otherwise it shows the event text and passes the found item to
 * the action button's listener.
 */
package com.brivaza.translate_ja.ui.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.resposites.event.EventRepo
import com.brivaza.translate_ja.ui.activites.DialogActionClickListener
import com.drarorix.base.ui.BaseDialog
import com.drarorix.base.ui.DialogConfig
import com.brivaza.base.utils.ScreenUtils

class CheckDailyDialog : BaseDialog(R.layout.dialog_check_daily, DialogConfig().apply {
    /**
     * On a 1080-pixel-wide screen this gives 864 pixels, and toInt drops any fraction.
     */
    width = (ScreenUtils.getScreenWidth(App.context) * 0.8).toInt()
    height = ViewGroup.LayoutParams.WRAP_CONTENT
    gravity = Gravity.CENTER
    cancelable = true
    cancelOnTouchOutside = false
    dimAmount = 0.8f
}) {
    override fun onViewReady(view: View) {
        val dialog = this
        view.findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener(
            DialogActionClickListener(DialogActionClickListener.CHECK_DAILY_LEFT, dialog)
        )

        // Without an available daily check-in event there is nothing to show
        EventRepo.findByFlag("daily_check_in")?.run {
            if (isAvailable()) {

                val title = event.eventDesc
                view.findViewById<TextView>(R.id.tv_event_text).text = title
                view.findViewById<TextView>(R.id.tv_action).apply {
                    // The listener gets the dialog and the event item found above.
                    setOnClickListener(DoneEventClickListener(this@CheckDailyDialog, this@run))
                }
            } else {
                // Reached when the event exists but isAvailable returns false, so the dialog never
                // shows stale text.
                dismiss()
            }
        } ?: dismiss()
    }
}
