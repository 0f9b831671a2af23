package kotlinx.android.synthetic.main.activity_visitor_info

import android.app.Activity
import android.widget.Button
import android.widget.LinearLayout
import com.brivaza.translate_ja.R

// Views of layout activity_visitor_info.xml, looked up by id on each use.

val Activity.llUserInfoContainer: LinearLayout
    get() = findViewById(R.id.llUserInfoContainer)

val Activity.btLogin: Button
    get() = findViewById(R.id.btLogin)
