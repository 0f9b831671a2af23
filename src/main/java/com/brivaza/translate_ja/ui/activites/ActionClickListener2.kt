/*
 * Handles a click in one of two ways chosen by type: 0 submits feedback from FeedbackActivity, and
 * any other value finishes OrderDetailActivity with a result. For feedback, blank text is
 * rejected. Otherwise the value stored under "feedback_statics" is read, and if it begins with the
 * current hour string, sending is refused once its count reaches 5. In every other case the
 * message and contact text go to the activity's feedbackViewModel. This listener only reads that
 * stored value and never writes it.
 */
package com.brivaza.translate_ja.ui.activites

import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.ui.JAActivity
import com.drarorix.base.manager.AppPrefs
import java.text.SimpleDateFormat
import java.util.Locale

class ActionClickListener2(
    private val activity: JAActivity,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0
            -> {
                val activity = activity as FeedbackActivity
                val content = activity.findViewByIdCached(activity, R.id.feedback_msg, EditText::class.java).text
                if (content.trim().isEmpty()) {
                    Toast.makeText(activity, "请填写您的建议或您遇到的问题", Toast.LENGTH_SHORT).show()
                } else {
                    val key = "feedback_statics"
                    val now = System.currentTimeMillis()
                    // The pattern stops at the hour, so a stored prefix stops matching when the
                    // hour changes, and the limit starts over.
                    val sdf = SimpleDateFormat("y-M-d-H", Locale.getDefault())
                    val currentTimeStr = sdf.format(now)
                    val store = AppPrefs.store
                    var oldValue = ""
                    try {
                        val saved = store.preferences.getString(key, "")
                        if (saved != null) {
                            oldValue = saved
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // A failing read removes the key, and oldValue stays empty, so this
                        // submission is not limited.
                        store.remove(key)
                    }

                    // The stored value starts with the current hour followed by the submission count
                    if (oldValue.startsWith(currentTimeStr)) {
                        // The slice skips the hour prefix plus one separator character. For
                        // example, a 10-character prefix followed by "-3" parses "3" as the count.
                        // Unparsable text counts as 0.
                        val oldCount = oldValue.subSequence(currentTimeStr.length + 1, oldValue.length).toString().toIntOrNull() ?: 0
                        if (oldCount >= 5) {
                            Toast.makeText(activity, "亲，提交的太频繁了，服务器休息一下~", Toast.LENGTH_SHORT).show()
                        } else {
                            activity.feedbackViewModel.feedBack(
                                content.toString(),
                                activity.findViewByIdCached(activity, R.id.contact, EditText::class.java).text.toString()
                            )
                        }
                    } else {
                        activity.feedbackViewModel.feedBack(
                            content.toString(),
                            activity.findViewByIdCached(activity, R.id.contact, EditText::class.java).text.toString()
                        )
                    }
                }
            }
            else -> {
                // Any type other than 0 assumes the activity is an OrderDetailActivity, and the
                // cast throws otherwise.
                val activity = activity as OrderDetailActivity
                activity.finishWithResult()
            }
        }
    }
}
