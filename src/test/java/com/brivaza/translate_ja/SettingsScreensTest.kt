/*
 * Walks the 我的 tab's screens from the app's start. mine launches, accepts the agreement and
 * selects tab 3. hit finds each target by id name, or else by visible text from the top-most
 * window down, climbs to a clickable ancestor, clicks it and returns the queued started intent.
 * password chains hit and type for the teen dialog, and atHour shifts the default time zone so the
 * local clock reads a given hour. restore puts the time zone back and resets the server after each
 * test.
 */
package com.brivaza.translate_ja

import android.content.*
import android.content.pm.*
import android.net.Uri
import android.view.*
import android.widget.*
import appserver.AppServer
import com.brivaza.base.ui.activity.WebViewActivity
import com.brivaza.translate_ja.resposites.model.UserAsset
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.brivaza.translate_ja.ui.activites.*
import com.brivaza.translate_ja.ui.dialog.CommentDialog
import com.brivaza.translate_ja.utils.TeenUtils
import com.drarorix.base.common.Engine
import com.drarorix.base.manager.*
import com.drarorix.base.tts.TTSType
import com.google.android.material.tabs.TabLayout
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast as toast
import java.util.*
import java.util.concurrent.TimeUnit

/** J16, J29–J34, J36: the 我的 tab's settings and information screens, from the app's start. */
@RunWith(PhoneRunner::class)
class SettingsScreensTest {
    /**
     * Captured before any test changes it, so restore can bring it back.
     */
    private val zone = TimeZone.getDefault()
    private val prefs get() = AppPrefs.store.mmkv

    /**
     * The server is reset too, since configs set by a test would otherwise carry into the next.
     */
    @After
    fun restore() = TimeZone.setDefault(zone).also { AppServer.get().reset() }

    private fun mine() = Phone().launch().apply {
        tap("btnAgree")
        (resumed as MainActivity).findViewById<TabLayout>(R.id.tabLayout).getTabAt(3)!!.select()
        idle(300)
    }

    /** Taps each view by id name, else by its top-most shown text; returns the intent the last one started. */
    private fun Phone.hit(vararg names: String): Intent? = names.map { name ->
        fun byText(v: View): View? = if (v is TextView && v.isShown && v.text.toString() == name) v
        else (v as? ViewGroup)?.let { g -> (g.childCount - 1 downTo 0).firstNotNullOfOrNull { byText(g.getChildAt(it)) } }
        // Windows are reversed and children walked from the last, so the top-most match wins;
        // firstNotNullOf throws if none matches.
        var view = find(name) ?: windows().reversed().firstNotNullOf { byText(it) }
        // A text label often sits inside a clickable row, so the click goes to the nearest
        // clickable ancestor.
        while (!view.isClickable) view = view.parent as View
        view.performClick()
        // peekNextStartedActivity reads the queue of started intents without taking the intent off
        // it; only the last name's result is returned.
        shadowOf(app).peekNextStartedActivity().also { idle(300) }
    }.last()

    /** Opens the teen password dialog with [opener] and enters each password in turn. */
    private fun Phone.password(opener: String, vararg psw: String) =
        hit(opener).also { psw.forEach { type("editPassword", it); hit("btnTeenConfirm") } }
    /**
     * The offset is (hour − UTC hour + 36) % 24 − 12 hours, from −12 to +11; at 10:00 UTC with
     * hour 23, (23 − 10 + 36) % 24 − 12 = −11 gives local 23:00.
     */
    private fun atHour(hour: Int) =
        TimeZone.setDefault(SimpleTimeZone(((hour - System.currentTimeMillis() / 3_600_000 % 24 + 36) % 24 - 12).toInt() * 3_600_000, "t"))

    @Test
    fun teenModeSetsChecksAndResetsItsPassword() {
        val phone = mine().apply { hit("设置") }
        // Setting 1234 turns teen mode on.
        phone.password("switch_teen", "1234")
        assertTrue(TeenUtils.isTeenModeOn())
        phone.password("switch_teen", "9999")
        // A wrong password is refused and the mode stays on.
        assertEquals("密码验证失败", toast())
        assertTrue(TeenUtils.isTeenModeOn() && (phone.find("switch_teen") as Switch).isChecked)
        phone.password("重置青少年模式密码", "0000")
        // A reset needs the old password first.
        assertEquals("密码错误", toast())
        phone.password("重置青少年模式密码", "1234")
        phone.hit("btnTeenCancel") // leaving without a new password keeps the old one
        assertEquals("1234", TeenUtils.getTeenPassword())
        // The old password, then the new one.
        phone.password("重置青少年模式密码", "1234", "5678")
        assertEquals("5678", TeenUtils.getTeenPassword())
        phone.password("switch_teen", "5678")
        // Switching off needs the new password.
        assertFalse(TeenUtils.isTeenModeOn())
    }

    @Test
    fun teenModeLocksTheAppFrom22To6() {
        // Teen mode and its password are stored before launch, as if set earlier.
        prefs.edit().putBoolean("state_teen_mode", true).putString("teen_psw", "1234").commit()
        atHour(12)
        val phone = mine()
        // At noon there is no lock.
        assertFalse(phone.texts().contains("前往关闭"))
        phone.hit("设置")
        // 23:00 falls inside the 22–6 window.
        atHour(23)
        phone.back(300) // back on the main screen at night: the lock
        phone.hit("前往关闭")
        // Turns teen mode off from the lock screen's path.
        phone.password("switch_teen", "1234")
        phone.back(300)
        assertTrue(phone.resumed is MainActivity && !TeenUtils.isTeenModeOn())
        assertFalse(phone.texts().contains("前往关闭"))
    }

    @Test
    fun translationSettingsNeedAdvancedTimeAndPersist() {
        // The server allows the BAIDU and AUTO engines and the BAIDU, TENCENT and AUTO voices.
        AppServer.get().setConfig("trans_engine_setting", "{\"tranEngine\":[\"BAIDU\",\"AUTO\"],\"tts\":[\"BAIDU\",\"TENCENT\",\"AUTO\"]}")
        val phone = mine().apply { hit("翻译设置", "翻译引擎") }
        // Without advanced time, the expiry prompt shows instead of the list.
        assertTrue(phone.texts().contains("高级自定义设置过期"))
        phone.hit("取消")
        val now = System.currentTimeMillis()
        // A guest with one hour of advanced time.
        UserManager.setUserAsset(UserAsset(0, vipExpire = 0, localUser = true, advancedSettingExpire = now + 3_600_000, vipValid = false))
        phone.hit("翻译引擎")
        assertEquals("翻译引擎", (phone.find("tvSelectTitle") as TextView).text.toString())
        phone.hit("取消") // closes the list and keeps the engine
        assertTrue(phone.find("tvSelectTitle") == null && TransSettings.config.engine == Engine.AUTO)
        // Opens the list, picks BAIDU by its shown name and confirms.
        phone.hit("翻译引擎", Engine.BAIDU.engineName, "btnSelectConfirm")
        phone.hit("中文播报", TTSType.TENCENT.ttsName, "btnSelectConfirm")
        // The engine is stored as its engineName under KEY_TRANS_ENGINE.
        assertEquals(Engine.BAIDU.engineName, TransSettings.store.preferences.getString("KEY_TRANS_ENGINE", ""))
        assertEquals(TTSType.TENCENT, TransSettings.config.ttsType)
        // the settings fall back once the advanced time has run out
        UserManager.setUserAsset(UserAsset(0, vipExpire = 0, localUser = true, advancedSettingExpire = now - 1, vipValid = false))
        assertEquals(Engine.AUTO to TTSType.AUTO, TransSettings.config.engine to TransSettings.config.ttsType)
    }

    @Test
    fun feedbackIsSentAndTheSixthInAnHourIsRefused() {
        val (server, phone) = AppServer.get() to mine()
        phone.hit("意见反馈")
        for (msg in listOf("翻译很准", "希望加入韩语")) {
            phone.type("feedback_msg", msg).also { phone.type("contact", "a@b.example") }
            phone.hit("commit_btn")
            // Three seconds on the main looper let the send finish before the server's record is
            // read.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
            phone.idle()
            assertEquals("$msg | a@b.example", server.feedbacks().last())
            assertEquals("感谢您的反馈，我们会努力优化。", toast())
        }
        // The counter ends in _2 after two sends.
        val counter = prefs.getString("feedback_statics", "")!!
        assertTrue(counter.endsWith("_2"))
        // Replacing the last digit with 5 makes the next send the sixth in the hour; this works
        // only while the count is one digit.
        prefs.edit().putString("feedback_statics", counter.dropLast(1) + "5").commit()
        phone.hit("commit_btn")
        assertEquals("亲，提交的太频繁了，服务器休息一下~", toast())
        // The refused message never reaches the server.
        assertEquals(2, server.feedbacks().size)
    }

    @Test
    fun aboutLegalPagesVipServiceRateShareQqGroupAndRecommendedApps() {
        // Turns on recommendations and sets the share text that must end the shared message.
        AppServer.get().setConfig("common_config", "{\"show_recommend\":true,\"share_app_content\":\"应用商店搜索日语翻译\"}")
        val phone = mine().apply { hit("关于我们") }
        for ((title, page) in listOf("隐私协议" to "privacy.html", "用户协议" to "user-agree.html", "儿童/青少年个人信息保护规则" to "teenager.html")) {
            phone.hit(title)
            // Each legal page opens WebViewActivity with a url extra naming its page.
            assertTrue(phone.resumed is WebViewActivity && phone.resumed!!.intent.getStringExtra("url")!!.contains(page))
            phone.back(300)
        }
        phone.hit("大会员专属客服")
        assertTrue(toast().startsWith("大会员专属客服。"))
        val version = phone.find("tv_version") as TextView
        // Ten events alternating ACTION_DOWN (0) and ACTION_UP (1) make five taps, which add 渠道号
        // to the version text.
        for (i in 0 until 10) version.dispatchTouchEvent(MotionEvent.obtain(0, 0, i % 2, 1f, 1f, 0))
        assertTrue(version.text.contains("渠道号"))
        phone.hit("vBack") // the header's back arrow closes the screen
        assertTrue(phone.resumed is MainActivity)
        // takeIf fails the test unless the returned intent is a chooser.
        val share = phone.hit("推荐给朋友")!!.takeIf { it.action == Intent.ACTION_CHOOSER }!!
        assertTrue(share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("应用商店搜索日语翻译"))
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + phone.app.packageName))
        assertNull(phone.hit("赏个好评")) // no store on the phone
        // Registering a resolver makes the market intent resolvable.
        shadowOf(phone.app.packageManager).addResolveInfoForIntent(market, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "store.example"; name = "Store" }
        })
        assertEquals(market.data, phone.hit("赏个好评")!!.data)
        // Rating records when the comment was opened.
        assertTrue(prefs.getLong("open_comment", 0) > 0)
        // The comment dialog is shown directly; its OK button starts the same market intent.
        CommentDialog().show((phone.resumed as MainActivity).supportFragmentManager, "comment").also { phone.idle(300) }
        assertEquals(market.data, phone.hit("btn_ok")!!.data)
        val appMarket = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.translate_en"))
        shadowOf(phone.app.packageManager).addResolveInfoForIntent(appMarket, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "store.example"; name = "Store" }
        })
        assertEquals(appMarket.data, phone.hit("英语翻译")!!.data) // a recommended app not installed: its store page
        // checkActivities(true) makes starting an unresolvable intent throw, so the app must take
        // its copy path.
        shadowOf(phone.app).checkActivities(true) // no QQ: the group number is copied
        phone.hit("加群交流(100000000)")
        assertEquals("100000000", phone.app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())
        assertTrue(phone.texts().contains("英语翻译"))
        phone.hit("iv_close_recommend")
        // One close is recorded under one of the two keys, so their sum is 1.
        assertEquals(1, prefs.getInt("trans_recommendRecommend_close_times", 0) + prefs.getInt("setting_recommendRecommend_close_times", 0))
    }
}
