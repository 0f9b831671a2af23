/*
 * Tests reward events, daily check-in, ad slots and the audit build, each starting on the main
 * screen. freshInstall empties process-wide state before each test: event progress, session
 * cookies and cached ad loaders. main launches the app and can backdate the first-launch time;
 * login signs in against AppServer; claim taps an event row by its title. The assertions read the
 * user's asset through UserManager, the toasts, and whether a loader for the feed slot has been
 * cached.
 */
package com.brivaza.translate_ja

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdLoaderFactory
import appserver.AppServer
import com.brivaza.translate_ja.resposites.event.AwardDB
import com.brivaza.translate_ja.resposites.net.JANetRepo
import com.brivaza.translate_ja.resposites.net.SharedPrefCookieJar
import com.brivaza.translate_ja.resposites.sso.PayChannel
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.brivaza.translate_ja.ui.activites.MainActivity
import com.brivaza.translate_ja.ui.dialog.CheckDailyDialog
import com.drarorix.base.manager.AppPrefs
import com.drarorix.base.utils.getChannel
import com.drarorix.base.utils.getVersionCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** J25 reward events, J26 daily check-in, J35 ads (the ad SDK stand-in loads nothing), J37 audit mode. */
@RunWith(PhoneRunner::class)
class RewardEventsTest {
    /**
     * The server PhoneRunner started once for the JVM; the app talks to the same one.
     */
    private val server = AppServer.get()
    private val phone = Phone()
    /**
     * A getter, so each read sees the asset after any replacement.
     */
    private val asset get() = UserManager.getUserAsset()

    @Before
    fun freshInstall() {
        // process-wide: the event progress database, the session cookies, the ad loaders; a new install has none
        runBlocking { AwardDB.db.eventDao().clearProgress() }
        (JANetRepo.client.cookieJar as SharedPrefCookieJar).store.cookieMap.clear()
        // Cleared so feedAdRequested reflects only loads made in this test.
        AdLoaderFactory.loaderCache.clear()
    }

    private fun main(firstLaunchHoursAgo: Int = 0) {
        // The key is written only for a positive count, and before launch so the app reads it at
        // start; 4 gives now minus 14,400,000 ms.
        if (firstLaunchHoursAgo > 0) AppPrefs.store.mmkv.edit()
            .putLong("first_lauch_time", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(firstLaunchHoursAgo.toLong())).commit()
        phone.launch()
        phone.tap("btnAgree")
        assertTrue(phone.resumed is MainActivity)
    }

    private fun login() {
        // Runs on the main dispatcher; phone.idle below drains the looper so login finishes before
        // the check.
        GlobalScope.launch(Dispatchers.Main) {
            // nanoTime keeps each issued code distinct across logins in the same JVM.
            UserManager.applyServerData(JANetRepo.loginByWx(server.issueWxCode("j12-" + System.nanoTime())).value!!)
        }
        phone.idle()
        assertTrue(UserManager.isLoggedIn())
    }

    /** Taps the action of the event list's row with this title. */
    private fun claim(title: String) {
        val rv = phone.find("rv_item") as RecyclerView
        // Only the RecyclerView's current children are searched, so the row must be laid out;
        // first throws if no title matches.
        val row = (0 until rv.childCount).map { rv.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tv_title).text == title }
        row.findViewById<TextView>(R.id.btn_action_text).performClick()
        phone.idle()
    }

    /**
     * A loader cached under the feed slot key means a feed ad load was started.
     */
    private fun feedAdRequested() = AdLoaderFactory.loaderCache.containsKey("YOUR_FEED_AD_SLOT_ID")

    @Test
    fun guestClaimsTwoEventsRepeatIsRefusedAndAVideoEventWithoutAnAdGrantsNothing() {
        main()
        phone.tap("rewardads_ll")
        claim("领图片翻译次数")
        // The start of 5 plus the award of 3 gives 8.
        assertEquals(8, asset.transImgTimes)
        assertTrue(phone.texts().contains("恭喜您， 获得图片翻译3次"))
        claim("领语音翻译次数")
        // The voice award varies, so any result from 6 to 8 passes.
        assertTrue(asset.transVoiceTimes in 6..8)
        assertEquals(2, phone.texts().count { it.startsWith("恭喜您") })
        claim("领图片翻译次数")
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("活动还需"))
        // The refused repeat leaves the count at 8.
        assertEquals(8, asset.transImgTimes)
        claim("看视频领金币")
        assertEquals("广告加载失败", ShadowToast.getTextOfLatestToast())
        // With no ad loaded, no coins are granted.
        assertEquals(0, asset.coin)
        assertEquals(2, phone.texts().count { it.startsWith("恭喜您") })
    }

    @Test
    fun loggedInClaimGoesThroughTheServer() {
        main()
        login()
        phone.tap("rewardads_ll")
        claim("领图片翻译次数")
        assertEquals(8, asset.transImgTimes)
        assertTrue(phone.texts().contains("恭喜您， 获得图片翻译3次"))
        // the server applied the award to its user (a guest's award stays local)
        runBlocking { assertEquals(8, JANetRepo.getUserInfo().value!!.user.transImgTimes) }
    }

    @Test
    fun checkInPromptShowsOnceWhenDue() {
        main()
        // The prompt appears only after the main looper has run 21 seconds.
        ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS); phone.idle()
        assertTrue(phone.texts().contains("可获得1-5"))
        phone.tap("tv_action")
        // The coin award falls in the 1–5 range the prompt names.
        assertTrue(asset.coin in 1..5)
        // A second MainActivity, after the same wait, shows no CheckDailyDialog because today's
        // check-in is done.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS); phone.idle()
        assertFalse(again.supportFragmentManager.fragments.any { it is CheckDailyDialog })
    }

    @Test
    fun adSlotsLoadForANonVipPastThreeHoursOnly() {
        // Four hours is past the three-hour threshold.
        main(firstLaunchHoursAgo = 4)
        assertTrue(feedAdRequested())
        // the stand-in SDK has no ad: the slot stays empty
        assertEquals(0, (phone.find("fm_ad_container") as ViewGroup).childCount)
        login()
        runBlocking {
            // markOrderPaid settles the order buyVip created; refresh then pulls the VIP state.
            assertTrue(server.markOrderPaid(JANetRepo.buyVip(1, PayChannel.ALIPAY).value!!.order.id))
            UserManager.refresh()
        }
        assertTrue(asset.isVip())
        // Cleared so that only loads from the new activity count.
        AdLoaderFactory.loaderCache.clear()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        phone.idle()
        assertFalse(feedAdRequested())
    }

    @Test
    fun auditBuildHidesAdsAndVideoEvents() {
        // Lists this build's version code and channel, the case in which the audit build applies.
        server.setConfig("audit_version", "{\"clearVersion\":[${getVersionCode(phone.app)}],\"clearChannel\":[\"${getChannel(phone.app)}\"]}")
        try {
            // A first install time of now makes the install count as new.
            shadowOf(phone.app.packageManager).getInternalMutablePackageInfo(phone.app.packageName).firstInstallTime = System.currentTimeMillis()
            main(firstLaunchHoursAgo = 4)
            assertFalse(feedAdRequested())
            phone.tap("rewardads_ll")
            claim("看视频领金币")
            assertEquals("活动已结束，暂时无法参加", ShadowToast.getTextOfLatestToast())
        } finally {
            // Server config persists between tests, so the lists are emptied whatever the outcome.
            server.setConfig("audit_version", "{\"clearVersion\":[],\"clearChannel\":[]}")
        }
    }
}
