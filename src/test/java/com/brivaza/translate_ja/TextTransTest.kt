/*
 * Tests text translation on the main screen: the input entry, the result card, language swap,
 * history and favourites. editScreen starts MainActivity directly, sets the pair to ZH→JA and the
 * Baidu engine, and can open the input screen; translate then types text and taps the submit view.
 * Checks read the visible texts, the fragments attached to the resumed activity, and where needed
 * the translation database, the clipboard and the stored pair. editScreen must run before the
 * other helpers, because it sets main, which fragments and back use when Phone reports no resumed
 * activity.
 */
package com.brivaza.translate_ja

import android.content.ClipboardManager
import android.content.Context
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.translate.dispatch.TranslateDispatcher
import com.brivaza.translate_ja.ui.activites.MainActivity
import com.brivaza.translate_ja.ui.activites.TextFullViewActivity
import com.brivaza.translate_ja.ui.activites.TransHistoryActivity
import com.brivaza.translate_ja.ui.fragments.TransEditFragment
import com.brivaza.translate_ja.ui.fragments.TransResultFragment
import com.drarorix.base.common.Engine
import com.drarorix.base.common.Language
import com.drarorix.base.common.LanguageText
import com.drarorix.base.manager.TransSettings
import com.drarorix.base.repositories.zoom.history.TransDbManager
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

/** J5 text translation, J6 result card, J13 language swap, J14 history and favourites. */
@RunWith(PhoneRunner::class)
class TextTransTest {

    /**
     * Set on every editScreen call. It is the fallback activity for the helpers when phone.resumed
     * is null.
     */
    private lateinit var main: MainActivity

    private fun fragments(phone: Phone) = ((phone.resumed ?: main) as FragmentActivity).supportFragmentManager.fragments

    /** The main screen's text tab, its input entry tapped, with the pair ZH→JA and the Baidu engine. */
    private fun editScreen(enter: Boolean = true): Phone {
        val phone = Phone()
        // Builds and resumes MainActivity without going through Phone.launch, so the splash and
        // its consent step never appear.
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        phone.idle(quick)
        // One tap on leftIv swaps the pair, so it runs only when the source is not Chinese,
        // leaving ZH→JA in place.
        if (TransSettings.languagePair.value!!.src != Language.ZH) phone.tap("leftIv", quick)
        TransSettings.setEngine(Engine.BAIDU)
        if (enter) assertTrue(phone.tap("trans_input_entry", quick))
        return phone
    }

    /**
     * Milliseconds of quiet each tap waits for. As a property it is set when the test instance is
     * built, before any test calls editScreen.
     */
    private val quick = 400L

    /**
     * Types into et_input, then taps tv_home_img_click to submit. The test fails at once if that
     * view is not found.
     */
    private fun translate(phone: Phone, text: String) = phone.type("et_input", text).also { assertTrue(phone.tap("tv_home_img_click", quick)) }

    /**
     * Sends back to the resumed activity, or to main when none is reported, then lets the UI
     * settle.
     */
    private fun back(phone: Phone) = (phone.resumed ?: main).onBackPressed().also { phone.idle(quick) }

    /**
     * Reads the first item of the primary clip. The !! makes the test fail when nothing was
     * copied.
     */
    private fun clipboard(phone: Phone) = (phone.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()

    /**
     * History and favourite rows render as "(language) text", so texts starting with a parenthesis
     * are taken as list entries.
     */
    private fun rows(phone: Phone) = phone.texts().filter { it.startsWith("(") }

    @Test
    fun translatesWithEachEngineAndRefusesEmptyOrSameLanguage() {
        val phone = editScreen(enter = false)
        // the tab's first open shows the start button as 翻译: a tap doesn't ask to stop a translation
        assertEquals("翻译", (phone.find("trans_start_btn") as TextView).text.toString())
        assertTrue(phone.tap("trans_start_btn", quick))
        // No 正在翻译… appears, so the tap started no translation.
        assertFalse(phone.texts().contains("正在翻译…"))
        // the input screen opens from the entry and its close action shuts it
        assertTrue(phone.tap("trans_input_entry", quick))
        assertTrue(phone.tap("tv_home_ocr", quick))
        assertFalse(fragments(phone).any { it is TransEditFragment })
        assertTrue(phone.tap("trans_input_entry", quick))
        // Input of spaces only is rejected as empty. The limit toast shows and the input fragment
        // stays open.
        translate(phone, "   ")
        assertEquals("文本不能为空，也不能超过 500 个字符", ShadowToast.getTextOfLatestToast())
        assertTrue(fragments(phone).any { it is TransEditFragment })
        translate(phone, "早上好")
        assertTrue(fragments(phone).any { it is TransResultFragment })
        assertTrue(phone.texts().contains("おはようございます"))
        // The translation is also saved in the database. The test reads the last row found for
        // this text and the ZH→JA pair.
        val rows = runBlocking { TransDbManager.getDb().getDao().findBySrcText("早上好", "ZH", "JA") }
        assertEquals("おはようございます", rows.last().targetText)
        for (engine in listOf(Engine.HW, Engine.FANYIJUN)) {
            // Tapping text on the card returns to the input screen before each engine is tried.
            phone.tap("text", quick)
            TransSettings.setEngine(engine)
            translate(phone, "晚安")
            assertTrue(phone.texts().contains("おやすみなさい"))
            assertTrue(fragments(phone).any { it is TransResultFragment })
        }
        phone.tap("text", quick)
        translate(phone, "不在词典里") // text no engine knows: the app offers a retry
        // A failed translation shows 翻译失败 and a retry, and no card is attached.
        assertTrue(phone.texts().containsAll(listOf("翻译失败", "重试")))
        assertFalse(fragments(phone).any { it is TransResultFragment })
        val same = runBlocking { TranslateDispatcher.translate(LanguageText(Language.ZH, "你好"), Language.ZH) }
        // Asking the dispatcher directly for Chinese into Chinese fails, without any UI involved.
        assertFalse(same.isSuccess())
    }

    @Test
    fun resultCardCopiesShowsFullViewEditsAgainAndOffersVip() {
        val phone = editScreen()
        translate(phone, "晚上好")
        // From the card, online_trans_iv copies the source text and edit_trans_iv the translation,
        // as the clipboard checks show.
        assertTrue(phone.tap("online_trans_iv", quick))
        assertEquals("晚上好", clipboard(phone))
        assertTrue(phone.tap("edit_trans_iv", quick))
        assertEquals("こんばんは", clipboard(phone))
        assertTrue(phone.find("container_vip_float")!!.isShown)
        assertTrue(phone.tap("copy_iv", quick))
        assertTrue(phone.resumed is TextFullViewActivity)
        assertTrue(phone.texts().contains("こんばんは"))
        back(phone)
        // Going back to input from the card keeps the last source text in the field.
        assertTrue(phone.tap("text", quick))
        assertTrue(fragments(phone).any { it is TransEditFragment })
        assertEquals("晚上好", (phone.find("et_input") as EditText).text.toString())
    }

    @Test
    fun swapTurnsThePairAroundAndStoresIt() {
        val phone = editScreen()
        assertTrue(phone.tap("leftIv", quick))
        assertEquals(Language.JA, TransSettings.languagePair.value!!.src)
        // The swap is stored right away as SRC:DST under KEY_TRANS_LANGUAGE, here JA:ZH.
        assertEquals("JA:ZH", TransSettings.store.preferences.getString("KEY_TRANS_LANGUAGE", ""))
        assertEquals("日语", (phone.find("from_lan_tv") as TextView).text.toString())
        translate(phone, "ありがとう")
        // With the pair at JA→ZH, ありがとう comes back as 谢谢.
        assertTrue(phone.texts().contains("谢谢"))
        assertTrue(phone.tap("leftIv", quick))
        assertEquals("ZH:JA", TransSettings.store.preferences.getString("KEY_TRANS_LANGUAGE", ""))
    }

    @Test
    fun historyListsRowsAndFavouritesOnlyTheMarkedOnes() {
        val phone = editScreen()
        translate(phone, "咖啡")
        // Only 咖啡 is marked as a favourite. 米饭 is translated afterwards and left unmarked.
        assertTrue(phone.tap("favorite_iv", quick))
        phone.tap("text", quick)
        translate(phone, "米饭")
        phone.tap("text", quick)
        assertTrue(phone.tap("iv_transhis", quick))
        assertTrue(phone.resumed is TransHistoryActivity)
        assertTrue(rows(phone).containsAll(listOf("(简体中文) 咖啡", "(简体中文) 米饭")))
        (phone.find("rv_history") as RecyclerView).getChildAt(0).performClick()
        phone.idle(quick)
        // The first history row is the latest translation, 米饭: opening it shows a card with ご飯.
        assertTrue(fragments(phone).any { it is TransResultFragment })
        assertTrue(phone.texts().contains("ご飯"))
        back(phone)
        // The two backs leave the card and then the history screen. Tab index 3 of the main tab
        // bar holds the favourites and history entries.
        back(phone)
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(3)!!.select()
        phone.idle(quick)
        assertTrue(phone.texts().containsAll(listOf("我的收藏", "翻译记录"))) // each entry's label names what it opens
        // tv_community opens the favourites (我的收藏) and tv_privacy the history (翻译记录), as the
        // titles checked here show.
        assertTrue(phone.tap("tv_community", quick))
        assertEquals("我的收藏", (phone.find("tv_title") as TextView).text.toString())
        assertTrue(rows(phone).contains("(简体中文) 咖啡"))
        assertFalse(rows(phone).contains("(简体中文) 米饭"))
        assertTrue(phone.tap("tv_clear", quick))
        // tv_clear empties the favourites list shown.
        assertTrue(rows(phone).isEmpty())
        back(phone)
        assertTrue(phone.tap("tv_privacy", quick))
        assertEquals("翻译记录", (phone.find("tv_title") as TextView).text.toString())
        // After the favourites are cleared, 咖啡 is gone from the history too, while the unmarked 米饭
        // stays.
        assertFalse(rows(phone).contains("(简体中文) 咖啡"))
        assertTrue(rows(phone).contains("(简体中文) 米饭"))
        assertTrue(phone.tap("img_history_speak", quick))
        // img_history_speak removes the history row here, since 米饭 is gone afterwards.
        assertFalse(rows(phone).contains("(简体中文) 米饭"))
    }
}
