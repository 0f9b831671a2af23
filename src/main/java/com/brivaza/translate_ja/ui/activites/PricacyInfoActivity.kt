/*
 * Reuses the di_activity_read_privacy layout, filling its title and body with a fixed heading and
 * the pricacy_info_detail string resource.
 */
package com.brivaza.translate_ja.ui.activites

import android.widget.TextView
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.ui.JAActivity

class PricacyInfoActivity : JAActivity() {
    override fun getLayoutId(): Int? {
        return R.layout.di_activity_read_privacy
    }

    override fun initViews() {
        findViewById<TextView>(R.id.title).text = "收集个人信息清单"
        findViewById<TextView>(R.id.context).text = getString(R.string.pricacy_info_detail)
    }
}
