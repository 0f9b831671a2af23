/*
 * Forwards each selected tab's position to MainActivity.selectTab. Reselecting or unselecting a
 * tab does nothing here.
 */
package com.brivaza.translate_ja.ui.activites

import com.google.android.material.tabs.TabLayout

class MainTabListener(
    private val activity: MainActivity
) : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        activity.selectTab(tab.position)
    }
}
