/*
 * Copies a user info item's text to the clipboard on long press and shows a confirmation message.
 */
package com.brivaza.translate_ja.ui.activites

import android.view.View
import com.drarorix.base.utils.copyToClipboard

class CopyLongClickListener2(
    private val activity: UserInfoActivity,
    private val item: UserInfoActivity.UserInfoItem
) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        copyToClipboard(activity, item.info, "内容已经复制到粘贴板")
        // Returning true marks the long press as consumed.
        return true
    }
}
