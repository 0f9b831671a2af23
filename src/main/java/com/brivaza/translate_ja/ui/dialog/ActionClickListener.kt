/*
 * Handles clicks for three unrelated views in one class: kind picks the branch, and owner and
 * target are cast to what that branch needs. A kind paired with the wrong objects throws
 * ClassCastException on click.
 */
package com.brivaza.translate_ja.ui.dialog

import android.view.View
import com.brivaza.base.ui.base.BaseFragment
import com.brivaza.translate_ja.ui.fragments.TransEditFragment
import com.brivaza.translate_ja.ui.fragments.TransResultFragment
import com.drarorix.base.trans.base.TextTransRest
import com.drarorix.base.utils.copyToClipboard
import kotlin.jvm.internal.Ref

class ActionClickListener(private val kind: Int, private val owner: Any, private val target: Any) : View.OnClickListener {
    // 0: confirm button, 1: open the editor with the source text, else: copy the translation
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val button = owner as ConfirmDialog.ConfirmButton
                val dialog = target as ConfirmDialog
                // Only an explicit true from the button callback keeps the dialog open; a null
                // callback or false dismisses it.
                if (button.onClick?.invoke() != true) dialog.dismiss()
            }
            1->{
                val that = owner as TransResultFragment
                // The wrapped result is read at click time, so it reflects whatever was stored in
                // the ref after this listener was built.
                val transResult = (target as Ref.ObjectRef<TextTransRest>).element
                val editor = TransEditFragment()
                editor.pendingText = transResult.srctext
                BaseFragment.attachTo(editor, that)
            }
            else->{
                val wrapper = owner as View
                val transResult = target as TextTransRest
                wrapper.context.copyToClipboard(transResult.targetText,"内容已经复制到粘贴板")
            }
        }
    }
}
