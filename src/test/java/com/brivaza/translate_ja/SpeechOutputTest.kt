/*
 * Takes the app from launch to a translation card for 早上好 and checks what the card's speaker icons
 * do: make a speech file, cache it under the app's external tts directory and play it. card must
 * run first, because it writes the server's engine setting and the user's speech choice before the
 * app starts. speak taps one icon and moves the main looper through the 300 ms of playback that
 * player sets for every file. The tests count /gettts requests and list the cached files before
 * and after each tap, which shows whether a file came from the server or from the cache.
 */
package com.brivaza.translate_ja

import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import appserver.AppServer
import com.brivaza.translate_ja.ui.activites.TextFullViewActivity
import com.brivaza.translate_ja.ui.fragments.TransResultFragment
import com.drarorix.base.common.Engine
import com.drarorix.base.common.Language
import com.drarorix.base.manager.TransSettings
import com.drarorix.base.tts.TTSType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** J7: the speaker icons of the result card make a voice file (Baidu, Tencent Cloud, Tencent AI) and play it. */
@RunWith(PhoneRunner::class)
class SpeechOutputTest {

    /**
     * The tests read this server's request log as a running count and compare it before and after
     * each action, never as an absolute number.
     */
    private val server = AppServer.get()

    /** Every audio file plays for 300 ms. */
    @Before
    fun player() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(300, 0) }

    /** From the app's start to the card for 早上好, the server allowing [zhTts] for Chinese speech, the user's engine [chosen]. */
    private fun card(chosen: TTSType, vararg zhTts: String): Phone {
        // Quotes each name for the JSON array, so card(x, "BAIDU", "TENCENT") yields
        // "BAIDU","TENCENT" inside the tts list of the config below.
        val names = zhTts.joinToString(",") { "\"$it\"" }
        // Only the tts list changes between tests, and ja_tts always holds BAIDU and TENCENT. That
        // is why the Japanese speaker gives a _BAIDU file in both speaking tests.
        server.setConfig("trans_engine_setting", "{\"ja_tts\":[\"BAIDU\",\"TENCENT\"],\"tranEngine\":[\"HW\",\"FANYIJUN\",\"BAIDU\",\"AUTO\"],\"tts\":[$names],\"ocrTypes\":[\"AUTO\",\"HUAWEI\"]}")
        // The user's choice is stored before launch. The server's tts list then decides whether it
        // is used: the second test chooses BAIDU, allows only TENCENT, and gets a TENCENT file.
        TransSettings.setTtsType(chosen)
        val phone = Phone().launch()
        assertTrue(phone.tap("btnAgree"))
        // leftIv swaps the pair, so one tap turns JA→ZH into ZH→JA. It is tapped only when the
        // source is not already Chinese.
        if (TransSettings.languagePair.value!!.src != Language.ZH) phone.tap("leftIv", 400)
        TransSettings.setEngine(Engine.BAIDU)
        assertTrue(phone.tap("trans_input_entry", 400))
        phone.type("et_input", "早上好")
        assertTrue(phone.tap("tv_home_img_click", 400))
        // The card counts as shown only once a TransResultFragment is attached to the resumed
        // activity.
        assertTrue((phone.resumed as FragmentActivity).supportFragmentManager.fragments.any { it is TransResultFragment })
        return phone
    }

    /**
     * Counts the speech downloads in the server's log. Engines that make their file without this
     * endpoint leave the count unchanged.
     */
    private fun ttsRequests() = server.requests().count { it.startsWith("GET /gettts ") }

    /**
     * Sorted names of the cached speech files. The tests go by the name's ending, such as _BAIDU
     * or _TENCENT, to tell which engine made a file.
     */
    private fun ttsFiles(phone: Phone) = phone.app.getExternalFilesDir("tts")!!.list()!!.sorted()

    /** Taps the speaker in [box]: START shows the progress, PLAY_START the selected icon, PLAY_FINISH (300 ms on) resets it. */
    private fun speak(phone: Phone, box: String) {
        val icon = phone.find(box)!!.findViewById<ImageView>(R.id.iv_tts_icon)
        icon.performClick()
        phone.idle(400)
        // After 400 ms the file is made and playing: the progress view is gone and the icon is
        // back, marked selected.
        assertTrue(icon.isShown && icon.isSelected)
        // Moving the clock 400 ms passes the 300 ms playback that player set, so the finish event
        // clears the selection.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertTrue(icon.isShown && !icon.isSelected)
    }

    @Test
    fun cardAndFullViewSpeakChineseAndJapaneseThenPlayFromTheCache() {
        val phone = card(TTSType.AUTO, "BAIDU", "TENCENT_AI", "TENCENT", "AUTO")
        val before = ttsRequests()
        speak(phone, "fm_tts_from")
        speak(phone, "fm_tts_to")
        // Exactly two downloads, one for the Chinese source and one for the Japanese result.
        assertEquals(before + 2, ttsRequests())
        assertEquals(2, ttsFiles(phone).count { it.endsWith("_BAIDU") && File(phone.app.getExternalFilesDir("tts"), it).length() > 44 })
        speak(phone, "fm_tts_from")
        assertTrue(phone.tap("copy_iv", 400))
        assertTrue(phone.resumed is TextFullViewActivity)
        speak(phone, "layout_tts_view")
        // Speaking the source again on the card and from the full view reuses the cached files.
        // Requests stay at before + 2 and the directory still holds 2 files.
        assertEquals(before + 2, ttsRequests())
        assertEquals(2, ttsFiles(phone).size)
    }

    @Test
    fun chineseSkipsTheChosenEngineWhenTheServerDisablesItJapaneseKeepsBaidu() {
        val phone = card(TTSType.BAIDU, "TENCENT")
        val before = ttsRequests()
        speak(phone, "fm_tts_from")
        // BAIDU is chosen but absent from the server's tts list, so Chinese speech falls back to
        // TENCENT. TENCENT makes its file without any /gettts request.
        assertEquals(before, ttsRequests())
        assertTrue(ttsFiles(phone).single().endsWith("_TENCENT"))
        speak(phone, "fm_tts_to")
        // Japanese still goes to BAIDU through /gettts and adds exactly one request.
        assertEquals(before + 1, ttsRequests())
        assertEquals(1, ttsFiles(phone).count { it.endsWith("_BAIDU") })
    }

    @Test
    fun aFailingSpeakerEndsInErrorWithTheIconReset() {
        val phone = card(TTSType.AUTO, "TENCENT_AI") // the local server has no Tencent AI speech: it answers 404
        val box = phone.find("fm_tts_from")!!
        val icon = box.findViewById<ImageView>(R.id.iv_tts_icon)
        val progress = box.findViewById<View>(R.id.fl_tts_playing)
        icon.performClick()
        // Right after the click the icon gives way to the progress view while the file is being
        // made.
        assertTrue(progress.isShown && !icon.isShown)
        val deadline = System.currentTimeMillis() + 10_000
        // Polls every 200 ms until the progress view goes away, bounded by 10 s of wall-clock time
        // so a request that never ends cannot hang the test.
        while (progress.isShown && System.currentTimeMillis() < deadline) phone.idle(200)
        // The failure path restores the icon, not selected, shows the synthesis-failure toast and
        // leaves no file in the cache.
        assertTrue(icon.isShown && !icon.isSelected && !progress.isShown)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("合成语音文件失败"))
        assertTrue(ttsFiles(phone).isEmpty())
    }
}
