/*
 * Routes clicks from several dialogs and fragments to one handler, choosing the behaviour by the
 * integer action passed in the constructor. Each branch casts the owner to the type that action
 * expects, then dismisses dialogs, opens activities or child fragments, saves an ignored update
 * version, pastes clipboard text or hides a result panel.
 */
package com.brivaza.translate_ja.ui.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.ui.activites.BuyCurrencyVipActivity
import com.brivaza.translate_ja.ui.activites.FeedbackActivity
import com.brivaza.translate_ja.ui.fragments.TabRomajiFragment
import com.brivaza.translate_ja.ui.fragments.TabSpeechFragment
import com.brivaza.translate_ja.ui.fragments.TransImageFragment
import com.brivaza.translate_ja.ui.fragments.WxLoginFragment
import com.drarorix.base.manager.AppPrefs
import com.drarorix.base.utils.startActivityWithExtra

class DialogClickListener(private val owner: Fragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Action codes pair with owner types as follows: 0 CommentDialog, 1 LoginSelectDialog, 2
        // PayChannelDialog, 3 UpdateDialog, 4 VipPricacyDialog, 5 TabRomajiFragment and 6
        // TabSpeechFragment; any other value expects TransImageFragment. If the owner does not
        // match its code, the cast throws ClassCastException.
        when (action) {
            0 -> {
                //提交反馈
                val dlg: CommentDialog = owner as CommentDialog
                // If the dialog is detached, context is null and no activity is launched, but the
                // dialog is still dismissed.
                dlg.context?.startActivityWithExtra(FeedbackActivity::class.java)
                owner.dismiss()
            }
            1 -> {
                //微信登录
                val dlg: LoginSelectDialog = owner as LoginSelectDialog
                // The dialog stays open, and WxLoginFragment is added as a child under the tag
                // "login_wx"; commit applies the transaction asynchronously.
                dlg.childFragmentManager.beginTransaction().add(WxLoginFragment(),"login_wx").commit()
            }
            2 -> {
                //支付方式
                val dlg: PayChannelDialog = owner as PayChannelDialog
                dlg.dismiss()
            }
            3 -> {
                //忽略更新
                val dlg: UpdateDialog = owner as UpdateDialog
                // The ignore callback runs before the dialog closes and before the version is
                // saved.
                dlg.onIgnore?.invoke()
                dlg.dismiss()
                // UpdateDialog attaches this listener only after checking that appVersion is
                // non-null, so the non-null assertion holds there, and the code is stored as a
                // string.
                val version: String? = dlg.appVersion!!.code.toString()
                val editor = AppPrefs.store.sp.edit()
                if (version == null) {
                    editor.remove("ignore_update_version")
                } else {
                    editor.putString("ignore_update_version", version)
                }
                // commit writes the shared preferences synchronously, so the ignored version is on
                // disk before the click returns.
                editor.commit()
            }
            4 -> {
                (owner as VipPricacyDialog).dismiss()
            }
            5 -> {
                val dlg:TabRomajiFragment = owner as TabRomajiFragment
                //粘贴
                val clipboard: ClipboardManager? = dlg.activity?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                // A missing clipboard service and an empty clipboard both fall through to the
                // toast.
                if (clipboard != null && clipboard.hasPrimaryClip()) {
                    val clipData: ClipData = clipboard.primaryClip!!
                    for (i: Int in 0 until clipData.itemCount) {
                        // coerceToText turns items that are not text into text, and every item is
                        // appended in order to the input field with no separator between them.
                        val value: CharSequence = clipData.getItemAt(i).coerceToText(dlg.context)
                        val textView = dlg.requireView().findViewById<EditText>(R.id.et_ja_to_convert)
                        textView.append(value)
                    }
                } else {
                    // The toast is shown only while the fragment is still attached to an activity.
                    dlg.activity?.let { hostActivity->
                        Toast.makeText(hostActivity, "粘贴板没有内容", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            6 -> {
                val dlg: TabSpeechFragment = owner as TabSpeechFragment
                // requireActivity throws IllegalStateException if the fragment is detached when
                // the click arrives.
                dlg.requireActivity().startActivityWithExtra(BuyCurrencyVipActivity::class.java)
            }
            else -> {
                val dlg: TransImageFragment = owner as TransImageFragment
                // requireView throws if the fragment's view has not been created or has been
                // destroyed.
                dlg.requireView().findViewById<ConstraintLayout>(R.id.layout_result).isVisible = false
            }
        }
    }
}
