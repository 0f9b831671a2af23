/*
 * View properties for an inflated trans-language layout. findViewById searches only the receiver
 * and its descendants, so call them on that layout's root or on a view above it.
 */
package kotlinx.android.synthetic.main.layout_trans_language.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.brivaza.translate_ja.R

// Views of layout layout_trans_language.xml inside an inflated layout_trans_language view, looked up by id on each use.

val View.leftIv: ImageView
    get() = findViewById(R.id.leftIv)

/**
 * A lookup returns the first match in tree order. If this layout is included twice under one
 * receiver, only the first copy's views are reached.
 */
val View.from_lan_tv: TextView
    get() = findViewById(R.id.from_lan_tv)

val View.to_lan_tv: TextView
    get() = findViewById(R.id.to_lan_tv)

val View.amount_ll: LinearLayout
    get() = findViewById(R.id.amount_ll)

val View.amount_tv: TextView
    get() = findViewById(R.id.amount_tv)

val View.vip_tv: TextView
    get() = findViewById(R.id.vip_tv)

val View.container_asset: LinearLayout
    get() = findViewById(R.id.container_asset)

val View.rewardads_ll: LinearLayout
    get() = findViewById(R.id.rewardads_ll)

val View.coupons_ll: LinearLayout
    get() = findViewById(R.id.coupons_ll)
