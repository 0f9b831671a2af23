package com.brivaza.translate_ja

import android.net.ConnectivityManager
import app.translate.dispatch.TranslateDispatcher
import appserver.AppServer
import com.brivaza.translate_ja.moudle.manager.AuditVersionManager
import com.brivaza.translate_ja.resposites.event.*
import com.brivaza.translate_ja.resposites.model.*
import com.brivaza.translate_ja.resposites.net.*
import com.brivaza.translate_ja.resposites.sso.*
import com.brivaza.translate_ja.utils.Time
import com.drarorix.base.common.*
import com.drarorix.base.manager.*
import com.drarorix.base.trans.base.NotSupportLanguage
import com.drarorix.base.utils.*
import kotlinx.coroutines.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.text.SimpleDateFormat
import java.util.Locale

/** The rules the jobs rest on: asset checks, costs, events and time sync, audit builds, engine choice. */
@RunWith(PhoneRunner::class)
class RulesTest {
    private val server = AppServer.get()
    private val phone = Phone()
    private val hour = 3_600_000L
    private val asset get() = UserManager.getUserAsset()

    @Before
    fun freshInstall() {
        server.reset()
        (JANetRepo.client.cookieJar as SharedPrefCookieJar).store.cookieMap.clear()
        runBlocking { AwardDB.db.eventDao().clearProgress() }
        EventRepo.eventProps = null // the served props are cached per process
    }

    /** Runs a piece of the app's own code on the main thread, as its screens do, and returns its result. */
    private fun <T> run(block: suspend () -> T): T {
        val job = GlobalScope.async(Dispatchers.Main) { block() }
        repeat(100) { if (!job.isCompleted) phone.idle(100) }
        return runBlocking { job.await() }
    }

    private fun login() = run { UserManager.applyServerData(JANetRepo.loginByWx(server.issueWxCode("rules-" + System.nanoTime())).value!!) }
    private fun serverAsset() = run { JANetRepo.getUserInfo().value!!.user }
    private fun calls(prefix: String) = server.requests().count { it.startsWith(prefix) }

    @Test
    fun assetChecksLetAVipPastSpentCountsExceptVoiceAndJudgeExpiryByServerTime() {
        val now = System.currentTimeMillis()
        val spent = UserAsset(1, vipExpire = now + hour, vipValid = true, transImgTimes = 0, transVoiceTimes = 0,
            convertMarkersTimes = 0, showMarkersExpire = 0)
        assertEquals(listOf(true, false, true, true, true),
            listOf(spent.canTransImage(), spent.canTransVoice(), spent.canConvertMarker(), spent.canShowMaker(), spent.canAdvancedSetting()))
        // the server's "not valid" outweighs a forever VIP; then only counts and expiries count
        val ended = UserAsset(1, vipForever = true, vipExpire = now + hour, vipValid = false, transImgTimes = 0,
            transVoiceTimes = 1, convertMarkersTimes = 0, showMarkersExpire = 0)
        assertEquals(listOf(false, false, true, false, false),
            listOf(ended.isVip(), ended.canTransImage(), ended.canTransVoice(), ended.canConvertMarker(), ended.canShowMaker()))
        // a device clock two hours fast: a VIP the server gives one more hour is still a VIP
        val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        val fast = UserAsset.fromResponse(UserAssetResp(1, vipExpire = fmt.format(now - hour), vipValid = true, serverTime = now - 2 * hour,
            advancedSettingExpire = "", convertMarkersTimes = 0, showMarkersExpire = fmt.format(now - hour), transVoiceTimes = 0, transImgTimes = 0))
        assertTrue(fast.isVip() && fast.canTransImage())
        // a guest collects coins up to 200 only
        assertFalse(UserAsset(0, coin = 200, vipExpire = 0, localUser = true, vipValid = false).canObtainCoid())
    }

    @Test
    fun costsAreSignedOnTheServerFreeForAVipWhereAllowedAndGuestCoinsFollowTheLogin() {
        UserManager.setUserAsset(asset.apply { coin = 30 })
        login() // the guest's 30 coins go to the new account (a signed request)
        repeat(20) { if (serverAsset().coin != 30) phone.idle(200) }
        assertEquals(30, serverAsset().coin)
        assertTrue(run { UserManager.costAsset(1, AssetType.VOICE_TRANS_TIMES, "trans_voice") })
        assertEquals(4 to 4, asset.transVoiceTimes to serverAsset().transVoiceTimes)
        assertFalse(run { UserManager.costAsset(9, AssetType.IMG_TRANS_TIMES, "trans_img") }) // more than is left
        assertEquals(5 to 5, asset.transImgTimes to serverAsset().transImgTimes)
        run { server.markOrderPaid(JANetRepo.buyVip(1, PayChannel.ALIPAY).value!!.order.id); UserManager.refresh() }
        val costs = calls("POST /translate/user/cost_asset")
        assertTrue(asset.isVip() && run { UserManager.costAsset(1, AssetType.IMG_TRANS_TIMES, "trans_img") })
        assertEquals(costs to 5, calls("POST /translate/user/cost_asset") to asset.transImgTimes)
        assertTrue(run { UserManager.costAsset(1, AssetType.VOICE_TRANS_TIMES, "trans_voice") }) // voice is charged to a VIP too
        assertEquals(3 to 3, asset.transVoiceTimes to serverAsset().transVoiceTimes)
    }

    /** Joins an event as the event list does; a guest's progress is merged in the background, so this waits for it. */
    private fun join(id: Long): String {
        val times = EventRepo.findById(id)!!.record.times
        val rest = run { EventRepo.instance.doEvent(id) }
        repeat(50) { if (rest.isSuccess && EventRepo.findById(id)!!.record.times == times) Thread.sleep(20) }
        return if (rest.isSuccess) "ok" else rest.msg
    }

    @Test
    fun eventsRefuseJoinedVipOnlyAndWaitingOnesAndTheWaitRunsOnServerTime() {
        val syncs = calls("GET / 200")
        assertTrue(run { Time.forceSync() } && calls("GET / 200") == syncs + 1)
        run { EventRepo.instance.loadRecord() }
        repeat(50) { if (EventRepo.findById(2) == null) Thread.sleep(20) }
        assertEquals("ok", join(2))
        assertTrue(join(2).startsWith("活动还需2"))
        // a day later by the synced clock (the device clock has not moved): the daily event is ready again
        ShadowLooper.idleMainLooper(24 * 3600 + 5, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals("ok", join(2))
        assertEquals(11, asset.transImgTimes)
        EventRepo.findById(3)!!.prop.apply { vipEvent = 1; repeatTimes = 0 } // as the server may serve it
        assertEquals("该活动为VIP用户专属活动", join(3))
        EventRepo.findById(3)!!.prop.vipEvent = 0
        assertEquals(listOf("ok", "您已经参与过该活动"), listOf(join(3), join(3)))
        // without a network the sync fails at once
        shadowOf(phone.app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertFalse(run { Time.forceSync() })
    }

    @Test
    fun auditListComesFromTheServerKeepsTheLastGoodOneAndSparesOldInstalls() {
        val install = shadowOf(phone.app.packageManager).getInternalMutablePackageInfo(phone.app.packageName)
        install.firstInstallTime = System.currentTimeMillis()
        val code = getVersionCode(phone.app)
        server.setConfig("audit_version", "{\"clearVersion\":[$code],\"clearChannel\":[\"${getChannel(phone.app)}\"]}")
        assertTrue(run { AuditVersionManager.load() } && AuditVersionManager.shouldClear())
        server.setConfig("audit_version", "{\"clearVersion\":") // unreadable: the last list stays
        assertTrue(!run { AuditVersionManager.load() } && AuditVersionManager.shouldClear())
        install.firstInstallTime = System.currentTimeMillis() - 50 * hour
        assertFalse(AuditVersionManager.shouldClear()).also { install.firstInstallTime = System.currentTimeMillis() }
        server.setConfig("audit_version", "{\"clearVersion\":[${code + 1}],\"clearChannel\":[\"${getChannel(phone.app)}\"]}")
        assertTrue(run { AuditVersionManager.load() } && !AuditVersionManager.shouldClear())
    }

    private fun allowEngines(vararg names: String) {
        server.setConfig("trans_engine_setting", names.joinToString(",", "{\"tranEngine\":[", "]}") { "\"$it\"" })
        MmkvStore("configs").preferences.edit().clear().commit()
        run { AppConfig.autoRefresh() }
    }

    private fun translate() = run { TranslateDispatcher.translate(LanguageText(Language.ZH, "早上好"), Language.JA) }
    private fun baiduCalls() = calls("POST /api/trans/vip/translate") + calls("GET /api/trans/vip/translate")

    @Test
    fun dispatcherUsesTheStoredEngineOnlyWhereTheServerAllowsIt() {
        allowEngines("BAIDU")
        TransSettings.setEngine(Engine.HW)
        var baidu = baiduCalls()
        assertEquals("おはようございます", translate().value!!.targetText)
        assertEquals(++baidu, baiduCalls())
        allowEngines("HW", "BAIDU") // automatic choice: the first allowed engine
        TransSettings.setEngine(Engine.AUTO)
        translate()
        assertEquals(baidu, baiduCalls())
        allowEngines("YOUDAO") // no engine this app has
        TransSettings.setEngine(Engine.BAIDU)
        val none = translate()
        assertTrue(none.error is NotSupportLanguage && none.error!!.message!!.startsWith(Engine.BAIDU.engineName))
        assertEquals(baidu, baiduCalls())
    }
}
