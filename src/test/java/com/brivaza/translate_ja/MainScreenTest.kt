/*
 * Checks the main screen's four tabs and the exit dialog that back opens, all on one MainActivity.
 * shownTab finds the visible fragment in the tab container, and exitDialog finds an ExitAppDialog
 * among the fragments.
 */
package com.brivaza.translate_ja

import androidx.fragment.app.Fragment
import com.brivaza.translate_ja.ui.activites.MainActivity
import com.brivaza.translate_ja.ui.dialog.ExitAppDialog
import com.brivaza.translate_ja.ui.fragments.SettingsFragment
import com.brivaza.translate_ja.ui.fragments.TextTransFm
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** J4: the main screen's four tabs and the exit dialog on back. */
@RunWith(PhoneRunner::class)
class MainScreenTest {

    /**
     * Only the visible fragment in home_container counts, since hidden tabs may stay added.
     */
    private fun shownTab(main: MainActivity): Fragment? =
        main.supportFragmentManager.fragments.firstOrNull { it.id == R.id.home_container && it.isVisible }

    private fun exitDialog(main: MainActivity) =
        main.supportFragmentManager.fragments.filterIsInstance<ExitAppDialog>().firstOrNull()

    @Test
    fun fourTabsSwitchAndBackAsksBeforeLeaving() {
        val phone = Phone().launch()
        phone.tap("btnAgree")
        val main = phone.resumed as MainActivity
        val tabs = main.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(4, tabs.tabCount)
        assertTrue(shownTab(main) is TextTransFm)
        tabs.getTabAt(3)!!.select()
        phone.idle()
        assertTrue(shownTab(main) is SettingsFragment)

        // Back on the main screen opens the exit dialog rather than finishing.
        main.onBackPressed()
        phone.idle()
        assertNotNull(exitDialog(main))
        // Cancel dismisses the dialog and the activity keeps running.
        assertTrue(phone.tap("btn_cancel_right"))
        assertNull(exitDialog(main))
        assertFalse(main.isFinishing)

        main.onBackPressed()
        phone.idle()
        // Confirming finishes the activity.
        assertTrue(phone.tap("btn_ok_right"))
        assertTrue(main.isFinishing)
    }
}
