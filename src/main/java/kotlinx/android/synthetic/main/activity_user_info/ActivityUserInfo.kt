package kotlinx.android.synthetic.main.activity_user_info

import android.app.Activity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.brivaza.translate_ja.R

// Views of layout activity_user_info.xml, looked up by id on each use.

val Activity.llUserInfoContainer: LinearLayout
    get() = findViewById(R.id.llUserInfoContainer)

val Activity.btLogout: Button
    get() = findViewById(R.id.btLogout)

val Activity.tvFeedback: TextView
    get() = findViewById(R.id.tvFeedback)
