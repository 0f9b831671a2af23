/*
 * These Activity properties cache nothing. Each read walks the view tree again, so a caller that
 * uses one view several times should keep it in a local variable.
 */
package kotlinx.android.synthetic.main.activity_buy_currency_vip

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivaza.translate_ja.R

// Views of layout activity_buy_currency_vip.xml, looked up by id on each use.

val Activity.rvVipGroup: RecyclerView
    get() = findViewById(R.id.rvVipGroup)

val Activity.flTopBlank: FrameLayout
    get() = findViewById(R.id.flTopBlank)

val Activity.ivCheckRead: ImageView
    get() = findViewById(R.id.ivCheckRead)

val Activity.tvAgreement: TextView
    get() = findViewById(R.id.tvAgreement)

/**
 * The declared type decides the cast. The view with this id must be a FrameLayout, or reading the
 * property throws ClassCastException.
 */
val Activity.rvVipPrivileges: FrameLayout
    get() = findViewById(R.id.rvVipPrivileges)

val Activity.btnVipAssistance: TextView
    get() = findViewById(R.id.btnVipAssistance)

val Activity.ll2: LinearLayout
    get() = findViewById(R.id.ll2)

val Activity.tvVipTime: TextView
    get() = findViewById(R.id.tvVipTime)
