/*
 * Reminder shown before buying a membership, asking the user to read and agree to the membership
 * agreement. The message embeds a link that opens the agreement in WebViewActivity. The positive
 * button goes to ActionClickListener code 7, the negative button to DialogClickListener code 4,
 * which dismisses the dialog, and the neutral button is hidden.
 */
package com.brivaza.translate_ja.ui.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brivaza.base.utils.SpanBuilder
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.ui.activites.ActionClickListener
import com.brivaza.translate_ja.ui.activites.WebViewActivity
import com.drarorix.base.ui.BaseDialog
import com.drarorix.base.ui.DialogConfig
import com.brivaza.base.utils.ScreenUtils

class VipPricacyDialog : BaseDialog(R.layout.dialog_vip, DialogConfig().apply {
    /**
     * Width is 90% of the screen width of the app context, truncated to Int.
     */
    width = (ScreenUtils.getScreenWidth(App.getContext()) * 0.90).toInt()
    height = ViewGroup.LayoutParams.WRAP_CONTENT
    gravity = Gravity.CENTER
    cancelable = false
    cancelOnTouchOutside = true
    dimAmount = 0.7f
}) {
    var onConfirm: () -> Unit = {}

    override fun onViewReady(view: View) {
        // The safe call skips setting the title if the layout has no tvTitle view.
        view.findViewById<TextView>(R.id.tvTitle)?.let {
            it.text = "用户提醒"
            it.visibility = View.VISIBLE
        }
        view.findViewById<TextView>(R.id.tvMessage).apply {
            text = SpanBuilder().apply {
                append("为确保您的权益，开通会员前请仔细阅读并同意")
                // This lambda runs only when the link is tapped, so requireContext is evaluated at
                // tap time and throws if the dialog has been detached by then.
                appendAgreementLink {
                    val kontext: Context = requireContext()
                    val uri: Uri = Uri.parse("https://site.example/static/projs/ja_translate_ja/vip.html")
                    val intent = Intent(kontext,WebViewActivity::class.java)
                    // The Uri is passed as a Parcelable extra under the key "uri".
                    intent.putExtra("uri", uri)
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when kontext is not
                    // an Activity context.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    kontext.startActivity(intent)
                }
            }.build()
        }
        // Without LinkMovementMethod, the agreement link span would be displayed but would not
        // respond to taps.
        view.findViewById<TextView>(R.id.tvMessage).movementMethod = LinkMovementMethod.getInstance()

        view.findViewById<TextView>(R.id.tvPositive).text = "同意并继续"
        view.findViewById<TextView>(R.id.tvPositive).setOnClickListener(ActionClickListener(7, this))
        view.findViewById<TextView>(R.id.tvNegative).setOnClickListener(DialogClickListener(this, 4))
        // Hiding the neutral button leaves only the two choices, agree or decline.
        view.findViewById<TextView>(R.id.tvNeutral).visibility = View.GONE
    }
}
