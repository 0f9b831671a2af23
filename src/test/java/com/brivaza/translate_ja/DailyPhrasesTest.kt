/*
 * Opens daily phrases from the text tab, then checks titles, subtitles, sentences, the favourite
 * star and the result card a sentence opens. The favourite is checked in the Room database through
 * TransDbManager as well as on screen. findText and tapText search by shown text, top-most window
 * first, for views that have no id name to look up.
 */
package com.brivaza.translate_ja

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.brivaza.base.ui.activity.FragmentContainerActivity
import com.brivaza.translate_ja.ui.activites.DailyListActivity
import com.brivaza.translate_ja.ui.fragments.TransResultFragment
import com.drarorix.base.repositories.zoom.history.TransDbManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** J15: daily phrases from the text tab: titles, subtitles, sentences, favourite, result card. */
@RunWith(PhoneRunner::class)
class DailyPhrasesTest {

    private fun openDaily(): Phone {
        val phone = Phone().launch()
        assertTrue(phone.tap("btnAgree"))
        assertTrue(phone.tap("trans_daily"))
        assertTrue(phone.resumed is FragmentContainerActivity)
        assertTrue(phone.texts().containsAll(listOf("日常用语", "日常", "购物", "出行")))
        return phone
    }

    /**
     * position is the index among the RecyclerView's current child views, not an adapter position;
     * 0 and 1 are the 日常 and 购物 titles.
     */
    private fun openTitle(phone: Phone, position: Int) {
        (phone.find("titleRecycler") as RecyclerView).getChildAt(position).performClick()
        phone.idle()
        assertTrue(phone.resumed is DailyListActivity)
    }

    /**
     * Depth-first; returns the first shown TextView whose text equals the given one exactly.
     */
    private fun findText(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text && v.isShown -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findText(v.getChildAt(it), text) }
        else -> null
    }

    private fun tapText(phone: Phone, text: String) {
        // Windows are searched from the top-most down; firstNotNullOf throws when no window shows
        // the text.
        phone.windows().reversed().firstNotNullOf { findText(it, text) }.performClick()
        phone.idle()
    }

    @Test
    fun twoTitlesShowTheirSubtitlesAndSentences() {
        val phone = openDaily()
        openTitle(phone, 0)
        assertTrue(phone.texts().containsAll(listOf("日常", "问候", "感谢与道歉", "你好", "こんにちは")))
        tapText(phone, "感谢与道歉")
        // Tapping the second subtitle moves the pager to page 1.
        assertEquals(1, (phone.find("daily_list_vp") as ViewPager).currentItem)
        assertTrue(phone.texts().containsAll(listOf("谢谢", "ありがとうございます")))
        phone.back()
        openTitle(phone, 1)
        assertTrue(phone.texts().containsAll(listOf("购物", "买东西", "这个多少钱？", "これはいくらですか？")))
    }

    @Test
    fun aFavouritedSentenceIsAmongTheFavouritesAndOneOpensItsResultCard() {
        val phone = openDaily()
        openTitle(phone, 0)
        assertTrue(phone.tap("img_favorite"))
        val favourites = runBlocking { TransDbManager.getDb().transHistoryDao().findByFavorate(1) }
        // The starred sentence is saved as a ZH to JA row with both texts.
        assertTrue(favourites.any { it.srcText == "你好" && it.targetText == "こんにちは" && it.srcLanguage == "ZH" && it.targetLanguage == "JA" })
        assertTrue(phone.find("img_favorite")!!.isSelected)
        // a second tap takes it out again
        assertTrue(phone.tap("img_favorite"))
        assertTrue(runBlocking { TransDbManager.getDb().transHistoryDao().findByFavorate(1) }.none { it.srcText == "你好" })

        (phone.find("recycler_view") as RecyclerView).getChildAt(0).performClick()
        phone.idle()
        // the sentence's result card, in the app's other fragment container
        val container = phone.resumed as com.brivaza.translate_ja.ui.activites.FragmentContainerActivity
        val card = container.supportFragmentManager.fragments.first { it is TransResultFragment }.requireView()
        assertTrue(findText(card, "你好") != null && findText(card, "こんにちは") != null)
    }
}
