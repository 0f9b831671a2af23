/*
 * Routes clicks for several unrelated targets by an action code, casting target to the type each
 * code expects. The codes cover the image translation entry, VIP purchase, a stored lambda,
 * profile or login, clearing romaji results, pasting the clipboard, an image guide, and opening a
 * new edit fragment. For image translation, a stored preference decides whether a guidance
 * ConfirmDialog appears first or the image selector opens directly. Code 2 reads the lambda from a
 * Ref.ObjectRef at click time, so whatever element holds then is what runs.
 */
package com.brivaza.translate_ja.ui.fragments

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.brivaza.base.ui.base.BaseFragment
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.ui.activites.BuyCurrencyVipActivity
import com.brivaza.translate_ja.ui.activites.TransImgGuideActivity
import com.brivaza.translate_ja.ui.dialog.ConfirmDialog
import com.drarorix.base.img.ImageSelector
import com.drarorix.base.manager.AppPrefs
import com.drarorix.base.utils.getColorCompat
import com.drarorix.base.utils.startActivityWithExtra
import kotlin.jvm.internal.Ref

/**
 * target is typed Any because the codes need unrelated types, including a Ref.ObjectRef for code
 * 2; any value outside 0 to 6 is treated as TransResultFragment.
 */
class MultiActionClickListener(private val action: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val textTransFm = target as TextTransFm
                // 图片翻译
                var showDialog = true
                try {
                    // Defaults to true, so the prompt keeps appearing until something stores false
                    // under this key.
                    showDialog = AppPrefs.prefs.sp.getBoolean("show_trans_img_dialog", true)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // If the read throws, for example when the key holds a non-boolean value, the
                    // entry is removed so later reads fall back to the default; showDialog stays
                    // true for this click.
                    AppPrefs.prefs.remove("show_trans_img_dialog")
                }
                if (showDialog) {
                    // 提示
                    val prompt = ConfirmDialog().apply {
                        title = "\u600e\u6837\u7ffb\u8bd1\u56fe\u7247\u7684\u66f4\u51c6\u786e"
                        message = "\u4e86\u89e3\u4e00\u4e0b\u600e\u6837\u7ffb\u8bd1\u56fe\u7247\u66f4\u51c6\u786e"
                        setMiddleButton("\u53d6\u6d88", false, getColorCompat(R.color.hint2), OrcImgDismissCallback(this))
                        setRightButton("\u770b\u4e00\u4e0b", getColorCompat(R.color.colorAccent), OrcImgGuideCallback(this))
                    }
                    prompt.show(textTransFm.childFragmentManager, "show_trans_img_dialog")
                } else {
                    // Without the prompt the selector opens at once; the chosen image reaches
                    // textTransFm through OrcImgResultCallback wrapped in
                    // TransImageSelectCallback.
                    ImageSelector.showSelector(textTransFm.requireActivity(), TransImageSelectCallback(OrcImgResultCallback(textTransFm)))
                }
            }
            1 -> {
                val vipPrivilegesFragment = target as DialogVipPrivilegesFragment
                vipPrivilegesFragment.requireActivity().startActivityWithExtra(BuyCurrencyVipActivity::class.java)
                // The purchase screen is started first, then the fragment's optional callback
                // runs; a null callback is simply skipped.
                vipPrivilegesFragment.callback?.invoke()
            }
            2 -> {
                (target as Ref.ObjectRef<() -> Unit>).element.invoke()
            }
            3 -> {
                (target as SettingsFragment).openProfileOrLogin()
            }
            4 -> {
                val frag = target as TabRomajiFragment
                // Replaces the result with an empty list rather than null, so readers of
                // convertResult still get a list.
                frag.convertVm.convertResult.value = emptyList()
            }
            5 -> {
                val editFm = target as TransEditFragment
                val manager = editFm.activity?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                // Comparing with true sends a missing clipboard service (null manager) to the
                // toast branch as well.
                if (manager?.hasPrimaryClip() == true) {
                    //置于界面中
                    val clipData = manager.primaryClip!!
                    // Every clip item is coerced to text and appended in order, so a multi-item
                    // clip is joined without separators after any existing input.
                    for (i in 0 until clipData.itemCount) {
                        val text = clipData.getItemAt(i).coerceToText(editFm.context)
                        editFm.requireView().findViewById<EditText>(R.id.et_input).append(text)
                    }
                } else {
                    // The toast only appears while the fragment is attached to an activity.
                    editFm.activity?.let { Toast.makeText(it, "\u7c98\u8d34\u677f\u6ca1\u6709\u5185\u5bb9",Toast.LENGTH_SHORT).show() }
                }
            }
            6 -> {
                val imageFm = target as TransImageFragment
                // 展示示例
                imageFm.requireActivity().startActivityWithExtra(TransImgGuideActivity::class.java)
            }
            else -> {
                val resultFragment = target as TransResultFragment
                // A fresh edit fragment with empty pendingText is attached relative to the result
                // fragment through BaseFragment.attachTo.
                TransEditFragment().apply {
                    pendingText = ""
                    BaseFragment.attachTo(this, resultFragment)
                }
            }
        }
    }
}
