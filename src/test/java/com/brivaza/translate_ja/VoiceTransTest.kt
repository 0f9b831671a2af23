package com.brivaza.translate_ja

import android.Manifest
import android.os.SystemClock
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.brivaza.translate_ja.resposites.event.AssetType
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.brivaza.translate_ja.ui.activites.MainActivity
import com.drarorix.base.repositories.zoom.history.TransDbManager
import com.drarorix.base.trans.base.TransType
import com.google.android.material.tabs.TabLayout
import device.Microphone
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File

/** J10 voice translation: hold 中文 or 日本語, speak, let go; the speech is recognised, translated and saved. */
@RunWith(PhoneRunner::class)
class VoiceTransTest {

    /** The voice tab reached from the app's start, recording allowed. */
    private fun voiceTab(): Phone {
        Microphone.clear()
        val phone = Phone().launch()
        phone.tap("btnAgree")
        (phone.resumed as MainActivity).findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        phone.idle()
        shadowOf(phone.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        return phone
    }

    /** Touches the button; the phone then runs what the app started (the recorder service). */
    private fun touch(phone: Phone, button: String, action: Int) {
        val now = SystemClock.uptimeMillis()
        phone.find(button)!!.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1f, 1f, 0))
        phone.idle()
    }

    /** Holds the button while the microphone hears [samples], then lets go. */
    private fun speak(phone: Phone, button: String, samples: ShortArray) {
        Microphone.play(samples)
        touch(phone, button, MotionEvent.ACTION_DOWN)
        touch(phone, button, MotionEvent.ACTION_UP)
    }

    /** Speech in the code that the ASR stand-in reads (stubs/.../AsrClient): one sample per character. */
    private fun say(text: String) = text.map { it.code.toShort() }.toShortArray()

    private fun items(phone: Phone) = (phone.find("recyclerview") as RecyclerView).adapter!!.itemCount

    private fun history(src: String, from: String, to: String) =
        runBlocking { TransDbManager.getDb().getDao().findBySrcText(src, from, to) }

    @Test
    fun eachLanguageIsRecognisedTranslatedSavedAndCharged() {
        val phone = voiceTab()
        val times = UserManager.userAsset.transVoiceTimes
        speak(phone, "tv_speak_zh", say("你好"))
        assertTrue(phone.texts().containsAll(listOf("你好", "こんにちは")))
        speak(phone, "tv_speak_ja", say("ありがとう"))
        assertTrue(phone.texts().containsAll(listOf("ありがとう", "谢谢")))
        assertEquals(2, items(phone))
        assertEquals(times - 2, UserManager.userAsset.transVoiceTimes)
        for ((row, target) in listOf(history("你好", "ZH", "JA").single() to "こんにちは",
                history("ありがとう", "JA", "ZH").single() to "谢谢")) {
            assertEquals(target, row.targetText)
            assertEquals(TransType.Voice.value, row.transType)
            // The recording, with its WAV header, moved into the speech cache
            assertEquals("RIFF", String(File(row.imgFile!!).readBytes().copyOf(4)))
        }
    }

    @Test
    fun silenceIsNotTranslatedAndAnEmptyQuotaStartsNoRecording() {
        val phone = voiceTab()
        val times = UserManager.userAsset.transVoiceTimes
        speak(phone, "tv_speak_zh", ShortArray(1600)) // a tenth of a second of silence
        assertTrue(ShadowToast.showedToast("内容过短或者识别失败"))
        assertEquals(0, items(phone))
        assertEquals(times, UserManager.userAsset.transVoiceTimes)

        runBlocking { UserManager.costAsset(times, AssetType.VOICE_TRANS_TIMES) }
        Microphone.play(say("晚安"))
        val now = SystemClock.uptimeMillis()
        phone.find("tv_speak_zh")!!.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(phone.app).peekNextStartedService())
        phone.idle()
        assertTrue(phone.texts().containsAll(listOf("开通会员", "免费领取")))
        touch(phone, "tv_speak_zh", MotionEvent.ACTION_UP)
        assertEquals(0, items(phone))
        assertTrue(history("晚安", "ZH", "JA").isEmpty())
    }
}
