/*
 * Dispatches button clicks from several fragments by the action code given at construction,
 * casting the fragment to the type each code expects. Code 0 translates the chosen image when the
 * user's asset allows it; otherwise it shows a confirm dialog with a purchase button and,
 * depending on shouldClear, a free-claim button. Codes 1 and 2 open purchase screens. Code 3 logs
 * an analytics event and posts a new edit fragment. Any other code clears the input box.
 */
package com.brivaza.translate_ja.ui.fragments

import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.brivaza.base.ui.base.BaseViewFragment
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.moudle.manager.AuditVersionManager
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.brivaza.translate_ja.ui.activites.BuyCoinVipActivity
import com.brivaza.translate_ja.ui.activites.BuyCurrencyVipActivity
import com.brivaza.translate_ja.ui.dialog.ConfirmDialog
import com.drarorix.base.utils.getColorCompat
import com.drarorix.base.utils.startActivityWithExtra
import com.umeng.analytics.MobclickAgent

class FragmentButtonClickListener(
    private val fragment: BaseViewFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                fragment as TransImageFragment
                // This flag is set whenever a bitmap exists, in either branch. It stays false only
                // when no image has been picked, which triggers the prompt toast below.
                var done = false
                fragment.bitmap?.also {
                    if (UserManager.getUserAsset().canTransImage()) {
                        fragment.viewModel.transImage(it)
                    } else {
                        val shouldClear = AuditVersionManager.shouldClear()
                        // The message has three parts: the used-up sentence, an optional clause
                        // added only when shouldClear is false, and then the membership pitch.
                        val msg = StringBuilder().apply {
                            this.append("您的图片翻译次数已用完")
                            if (!shouldClear) {
                                this.append("，您可以通过活动免费领取更多体验次数")
                            }
                            this.append("。开通大会员，图片翻译无限畅享，更多特权等你来体验。")
                        }
                        // Both button actions receive the dialog itself, and the dialog is shown
                        // on the fragment's child manager under the tag ad_tran_voice.
                        ConfirmDialog().apply {
                            this.title = "图片翻译次数不足"
                            this.setLeftButton("取消")
                            this.setRightButton(
                                "开通会员",
                                getColorCompat(R.color.primary),
                                BuyVipAction(this)
                            )
                            // the free-claim button is only shown when the audit mode is off
                            this.setMiddleButton(
                                "免费领取",
                                !shouldClear,
                                getColorCompat(R.color.primary_weak),
                                JoinEventAction(this)
                            )
                            this.message = msg.toString()
                        }.show(fragment.childFragmentManager, "ad_tran_voice")
                    }
                    done = true
                }
                if (!done) {
                    Toast.makeText(fragment.requireContext(), "请先选择图片", Toast.LENGTH_SHORT).show()
                }
            }
            1 -> {
                fragment as DialogVipPrivilegesFragment
                // The purchase screen starts before the callback runs, and the callback is skipped
                // when it is null.
                fragment.requireActivity().startActivityWithExtra(BuyCoinVipActivity::class.java)
                fragment.callback?.invoke()
            }
            2 -> {
                fragment as TabRomajiFragment
                fragment.requireActivity().startActivityWithExtra(BuyCurrencyVipActivity::class.java)
            }
            3 -> {
                fragment as TextTransFm
                // The event is logged before a new TransEditFragment is passed to
                // postFragmentToActivity.
                MobclickAgent.onEvent(App.getContext(), "enter_text_trans")
                fragment.postFragmentToActivity(TransEditFragment())
            }
            else -> {
                fragment as TransEditFragment
                // An empty string clears the box, and requireView throws if the fragment has no
                // view.
                fragment.requireView().findViewById<EditText>(R.id.et_input).setText("")
            }
        }
    }
}
