/*
 * Shows the feedback screen and reacts to submission results from FeedBackVM. For a non-null
 * result, the result observer shows a thank-you toast and updates a per-hour submission counter.
 * The counter is kept in AppPrefs under "feedback_statics", read through store.prefs and written
 * back through store.mmkv. Clicks on the report container and the commit button go to listener
 * objects that are created with this activity.
 */
package com.brivaza.translate_ja.ui.activites

import android.widget.Button
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.LinearLayoutCompat
import com.brivaza.base.ui.StatusBarStyle
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.ui.JAActivity
import com.brivaza.translate_ja.vms.FeedBackVM
import com.drarorix.base.manager.AppPrefs
import com.drarorix.base.ui.StatusBarStyle as StatusBarStyles
import java.text.SimpleDateFormat
import java.util.Locale

class FeedbackActivity : JAActivity() {
    override fun getStatusBarStyle(): StatusBarStyle {
        return StatusBarStyles.TRANS_LIGHT2
    }

    override fun getLayoutId(): Int {
        return R.layout.feedback_back_layout
    }
    val feedbackViewModel:FeedBackVM by viewModels<FeedBackVM>()

    override fun initView() {
      feedbackViewModel.bindLoading(this)
        feedbackViewModel.feedBackResult.observe(this){
            println(it)
            // A failed (null) result only prints; no toast is shown and the count is not changed.
            if (it?.value==null){
                println("$it is null")
                return@observe
            }
            Toast.makeText(this,"感谢您的反馈，我们会努力优化。",Toast.LENGTH_SHORT).show()
            // Counts feedback per hour, stored as "<date>_<count>"
            val date = SimpleDateFormat("y-M-d-H", Locale.getDefault()).format(System.currentTimeMillis())
            val store = AppPrefs.store
            var saved = ""
            // If reading the stored value throws, the key is removed, and counting starts again
            // from 1.
            try {
                saved = store.prefs.getString("feedback_statics", "") ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
                store.remove("feedback_statics")
            }
            var count = 0
            // Only a value saved in the same hour is continued. For example, a saved "<date>_3"
            // with a matching date gives the substring "3", so the stored count becomes 4. An
            // older hour or an unparsable count gives 1.
            if (saved.startsWith(date)) {
                count = saved.substring(date.length + 1).toIntOrNull() ?: 0
            }
            count++
            store.mmkv.edit().putString("feedback_statics", "${date}_$count").commit()
        }
        findViewById<LinearLayoutCompat>(R.id.report_container)
            .setOnClickListener(
                DialogActionClickListener(DialogActionClickListener.FEED_BACK_ACTION,this)
            )
        findViewById<Button>(R.id.commit_btn)
            .setOnClickListener(ActionClickListener2(this, 0))
    }

}
