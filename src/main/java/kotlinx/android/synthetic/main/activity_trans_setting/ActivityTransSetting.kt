package kotlinx.android.synthetic.main.activity_trans_setting

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.brivaza.translate_ja.R

// Views of layout activity_trans_setting.xml, looked up by id on each use.

val Activity.llSettingContainer: LinearLayout
    get() = findViewById(R.id.llSettingContainer)

val Activity.container_vip_float: TextView
    get() = findViewById(R.id.container_vip_float)

val Activity.ivLineVideoGuide: ImageView
    get() = findViewById(R.id.ivLineVideoGuide)
