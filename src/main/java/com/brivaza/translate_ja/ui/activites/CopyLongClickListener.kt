/*
 * Long-press handler that copies its text to the clipboard with a confirmation message; a null
 * text copies nothing, yet the press is still consumed.
 */
package com.brivaza.translate_ja.ui.activites

import android.view.View
import com.drarorix.base.utils.copyToClipboard

class CopyLongClickListener(private val text: String?, private val activity: AboutUsActivity) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {

        text?.let { copyToClipboard(activity, it, "内容已复制到粘贴板") }
        return true
    }
}
