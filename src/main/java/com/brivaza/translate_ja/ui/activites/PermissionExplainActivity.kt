/*
 * Shows the di_activity_read_privacy layout and adds no behavior beyond what JAActivity provides.
 */
package com.brivaza.translate_ja.ui.activites

import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.ui.JAActivity

class PermissionExplainActivity : JAActivity() {
    override fun getLayoutId(): Int? {
        return R.layout.di_activity_read_privacy
    }
}
