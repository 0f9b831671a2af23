/*
 * Checks romaji conversion and result-card markers for a guest. agreed launches past the agreement
 * dialog. rubies counts ReplacementSpans as the annotated words, and dialogs finds the
 * ConfirmDialogs shown in a fragment's child manager. The first test types on the 罗马音 tab and
 * compares the view model's word-by-word result and the rendered PinyinTextView, following
 * convertMarkersTimes. The second hosts a TransResultFragment with a fixed result and toggles its
 * markers against showMarkersExpire.
 */
package com.brivaza.translate_ja

import android.text.Spanned
import android.text.style.ReplacementSpan
import android.widget.EditText
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.brivaza.translate_ja.ui.activites.FragmentContainerActivity
import com.brivaza.translate_ja.ui.activites.MainActivity
import com.brivaza.translate_ja.ui.dialog.ConfirmDialog
import com.brivaza.translate_ja.ui.fragments.TabRomajiFragment
import com.brivaza.translate_ja.ui.fragments.TransResultFragment
import com.drarorix.base.common.Language
import com.drarorix.base.common.LanguageText
import com.drarorix.base.common.TextMarker
import com.drarorix.base.trans.base.TextTransRest
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** J11 romaji conversion on the 罗马音 tab, J12 romaji markers on a result card. */
@RunWith(PhoneRunner::class)
class RomajiTest {

    private fun agreed(): Phone = Phone().launch().also { it.tap("btnAgree") }

    /**
     * Text that isn't Spanned counts as 0.
     */
    private fun rubies(text: CharSequence) =
        (text as? Spanned)?.getSpans(0, text.length, ReplacementSpan::class.java)?.size ?: 0

    private fun dialogs(fragment: androidx.fragment.app.Fragment) =
        fragment.childFragmentManager.fragments.filterIsInstance<ConfirmDialog>()

    @Test
    fun guestConvertsKanjiAndKanaUntilTheCountRunsOut() {
        val phone = agreed()
        val main = phone.resumed as MainActivity
        // Tab index 2 is selected.
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.select()
        phone.idle()
        // single() fails if there are no such fragments or several.
        val tab = main.supportFragmentManager.fragments.filterIsInstance<TabRomajiFragment>().single()
        fun convert(text: String) {
            phone.type("et_ja_to_convert", text)
            assertTrue(phone.tap("btnView"))
        }
        // A guest starts with 10 conversions.
        assertEquals(10, UserManager.mUserAsset.convertMarkersTimes)

        convert("日本語を勉強しています。")
        assertEquals(
            listOf("日本語" to "nihongo", "を" to "wo", "勉強" to "benkyou", "し" to "shi", "て" to "te", "い" to "i", "ます" to "masu"),
            tab.convertVm.convertResult.value!!.filter { it.text != "。" }.map { it.text to it.marker })
        val roma = phone.find("roma") as com.brivaza.translate_ja.ui.widgets.pinyinview.PinyinTextView
        // The shown text stays the input; the readings live in spans.
        assertEquals("日本語を勉強しています。", roma.text.toString())
        assertEquals(8, rubies(roma.text))
        // Each conversion costs one: 10 becomes 9.
        assertEquals(9, UserManager.mUserAsset.convertMarkersTimes)

        // っ joins the next word; katakana loanwords are written in capitals
        convert("ちょっと待ってコーヒーを飲んだ")
        assertEquals(
            listOf(TextMarker("ちょっと", "chotto"), TextMarker("待って", "matte"), TextMarker("コーヒー", "KOOHII"),
                TextMarker("を", "wo"), TextMarker("飲ん", "non"), TextMarker("だ", "da")),
            tab.convertVm.convertResult.value)
        // The second conversion leaves 8.
        assertEquals(8, UserManager.mUserAsset.convertMarkersTimes)

        // 500 characters or more: romaji only, and not charged
        convert("あ".repeat(500))
        // No spans are drawn for the long input; the text itself starts with the romaji.
        assertEquals(0, rubies(roma.text))
        assertTrue(roma.text.startsWith("a"))
        // Still 8, so this conversion cost nothing.
        assertEquals(8, UserManager.mUserAsset.convertMarkersTimes)

        // a word with no known reading: each ッ doubles the letter after it
        convert("ザッパッパ")
        // With no reading known, the whole word gets a single marker.
        assertEquals(listOf(TextMarker("ザッパッパ", "zappappa")), tab.convertVm.convertResult.value)

        assertTrue(phone.tap("convertRomaji"))
        assertEquals("", (phone.find("et_ja_to_convert") as EditText).text.toString())
        // Clearing also removes the roma view.
        assertNull(phone.find("roma"))

        UserManager.mUserAsset.convertMarkersTimes = 0
        convert("日本語")
        // With no count left, no result is produced.
        assertTrue(tab.convertVm.convertResult.value.isNullOrEmpty())
        assertEquals("罗马音转换次数不足", dialogs(tab).single().title)
        // A refused conversion leaves the count at 0.
        assertEquals(0, UserManager.mUserAsset.convertMarkersTimes)
    }

    @Test
    fun markersOnAResultCardInsideTheTrialOnly() {
        val phone = agreed()
        val card = TransResultFragment()
        // The result is set before launch, so the card shows it on first layout.
        card.transResult = TextTransRest(LanguageText(Language.ZH, "我去学校"), LanguageText(Language.JA, "私は学校へ行った"))
        FragmentContainerActivity.Launcher.launch(phone.resumed!!, card)
        phone.idle()
        val target = phone.find("tv_trans_to_text") as com.brivaza.translate_ja.ui.widgets.pinyinview.PinyinTextView
        // Markers start off.
        assertEquals(0, rubies(target.text))

        // a guest has a 15-minute trial
        assertTrue(phone.tap("tv_to_show_marker"))
        assertTrue(phone.find("tv_to_show_marker")!!.isSelected)
        assertEquals("私は学校へ行った", target.text.toString())
        // Five annotated words in 私は学校へ行った.
        assertEquals(5, rubies(target.text))
        assertTrue(phone.tap("tv_to_show_marker"))
        assertEquals(0, rubies(target.text))

        // after the trial: the expiry dialog, and the toggle stays off
        UserManager.mUserAsset.showMarkersExpire = UserManager.mUserAsset.now() - 1
        assertTrue(phone.tap("tv_to_show_marker"))
        // The tap is refused and the toggle stays unselected.
        assertFalse(phone.find("tv_to_show_marker")!!.isSelected)
        assertEquals(0, rubies(target.text))
        assertEquals("罗马音标注体验期已过期", dialogs(card).single().title)
    }
}
