/*
 * A single click listener whose integer type picks how its two untyped arguments are cast and
 * used: an award item click, copying a translation's source text with a notice, or closing a
 * dialog and resuming a chain task.
 */
package com.brivaza.translate_ja.ui.fragments

import android.app.Dialog
import android.view.View
import award.AwardEventItem
import chain.ChainTask
import com.drarorix.base.trans.base.TextTransRest
import com.drarorix.base.utils.copyToClipboard

class ActionClickListener(private val type: Int, val first: Any?, val second: Any?) : View.OnClickListener {
    override fun onClick(v: View) {
        // The arguments must match the type, or the cast throws ClassCastException at click time.
        when (type) {
            0 -> {
                val holder = first as AwardEventFragment.AwardHolder
                val data = second as AwardEventItem
                holder.onItemClick(data)
            }

            1 -> {
                val view = first as View
                val result = second as TextTransRest
                view.context.copyToClipboard(result.srctext, "内容已经复制到粘贴板")
            }

            else -> {
                val dialog = first as Dialog
                val chainTask = second as ChainTask
                dialog.dismiss()
                chainTask.proceed()
            }
        }
    }
}
