/*
 * Dispatches clicks for several translation fragments using an integer action code fixed at
 * construction. Each code casts the held fragment to one specific fragment type, then runs the
 * romaji conversion, opens another screen, or hides a recommendation area. For code 0 the listener
 * asks UserManager whether the user's assets still allow a conversion; if not, it builds a
 * ConfirmDialog whose text and middle button depend on VIP state and on AuditVersionManager. Each
 * code must be paired with its matching fragment type, because the cast is unconditional.
 */
package com.brivaza.translate_ja.ui.fragments

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.brivaza.base.ui.activity.FragmentContainerActivity
import com.brivaza.base.ui.base.BaseViewFragment
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.moudle.manager.AuditVersionManager
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.brivaza.translate_ja.ui.activites.BuyCurrencyVipActivity
import com.brivaza.translate_ja.ui.activites.TransSettingActivity
import com.brivaza.translate_ja.ui.dialog.ConfirmDialog
import com.drarorix.base.utils.getColorCompat
import com.drarorix.base.utils.startActivityWithExtra

/**
 * action picks the branch: codes 0 to 3 each expect a specific fragment subtype, and any other
 * value is treated as TransResultFragment.
 */
class FragmentActionClickListener(private val fragment: BaseViewFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // 罗马音转换
                val romajiFm = fragment as TabRomajiFragment
                romajiFm.loadAd()
                val text = romajiFm.requireView().findViewById<EditText>(R.id.et_ja_to_convert).text.toString()
                // Conversion runs only when the asset allows it; otherwise nothing is converted
                // and the prompt dialog is shown instead.
                if (UserManager.getUserAsset().canConvertMarker()) {
                    romajiFm.convertVm.convert(text)
                } else {
                    val isVip = UserManager.getUserAsset().isVip()
                    val msg = StringBuilder("\u60a8\u7684\u7f57\u9a6c\u97f3\u8f6c\u6362\u4f53\u9a8c\u6b21\u6570\u5df2\u7528\u5b8c")
                    // When shouldClear returns true, the free-claim sentence is left out, and the
                    // same condition (as !hideFree) is passed to the middle button below, so
                    // message and button follow one rule.
                    val hideFree = AuditVersionManager.shouldClear()
                    if (!hideFree) {
                        msg.append("\uff0c\u60a8\u53ef\u4ee5\u53c2\u4e0e\u6d3b\u52a8\u9886\u53d6\u514d\u8d39\u4f53\u9a8c\u6b21\u6570")
                    }
                    // Only non-VIP users get the extra sentence; a VIP user who hit the limit sees
                    // only the base text plus the optional free-claim text.
                    if (!isVip) {
                        msg.append("\u3002\u5f00\u901a\u5927\u4f1a\u5458\u53ef\u4ee5\u65e0\u9650\u5236\u4f7f\u7528\u8f6c\u7f57\u9a6c\u97f3\u529f\u80fd\u3002")
                    }
                    // 次数不足时弹出提示
                    val adDialog = ConfirmDialog().apply {
                        title = "\u7f57\u9a6c\u97f3\u8f6c\u6362\u6b21\u6570\u4e0d\u8db3"
                        setLeftButton("\u53d6\u6d88")
                        setRightButton("\u5f00\u901a\u4f1a\u5458", getColorCompat(R.color.secondary_text), ConvertVipCallback(this))
                        // The second argument is !hideFree, the same condition that decided the
                        // free-claim sentence above.
                        setMiddleButton("\u514d\u8d39\u9886\u53d6", !hideFree, getColorCompat(R.color.colorAccent), ConvertEventCallback(this))
                        message = msg.toString()
                    }
                    // Shown through the child fragment manager, so the dialog belongs to the
                    // romaji fragment rather than the activity.
                    adDialog.show(romajiFm.childFragmentManager, "ad_tran_voice")
                }
                // The keyboard is hidden on both paths, after converting or after showing the
                // dialog; when the fragment has no activity this step is skipped.
                val context = romajiFm.activity
                if (context != null) {
                    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(romajiFm.requireView().findViewById<EditText>(R.id.et_ja_to_convert).windowToken, 0)
                }
            }
            1 -> {
                val transFm = fragment as TextTransFm
                FragmentContainerActivity.open(transFm.requireActivity())
            }
            2 -> {
                val editFm = fragment as TransEditFragment
                editFm.requireActivity().startActivityWithExtra(TransSettingActivity::class.java)
            }
            3 -> {
                val imageFm = fragment as TransImageFragment
                imageFm.requireActivity().startActivityWithExtra(BuyCurrencyVipActivity::class.java)
            }
            else -> {
                val resultFm = fragment as TransResultFragment
                // GONE removes the recommendation area from layout entirely, so views constrained
                // to it shift rather than leaving a blank gap.
                resultFm.requireView().findViewById<ConstraintLayout>(R.id.recommend_area).visibility = View.GONE
            }
        }
    }
}
