package com.brivaza.translate_ja

import com.brivaza.translate_ja.resposites.sso.UserManager
import android.content.Context
import android.net.ConnectivityManager
import appserver.AppServer
import com.brivaza.translate_ja.ui.activites.MainActivity
import com.brivaza.translate_ja.ui.activites.SplashActivity
import com.brivaza.translate_ja.ui.dialog.UserAgreeDialog
import com.drarorix.base.manager.AppPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.brivaza.translate_ja.open.wx.RegToWxReceiver
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J1 start-up and J2 first-run consent, from the launcher as a user meets them. */
@RunWith(PhoneRunner::class)
class StartUpTest {

    /** initSdk registers the WeChat receiver once more, beside the manifest's own registration. */
    private fun sdkStarts(phone: Phone) = shadowOf(phone.app).registeredReceivers.count { it.broadcastReceiver is RegToWxReceiver } - 1

    private fun agreeDialog(phone: Phone) =
        (phone.resumed as SplashActivity).supportFragmentManager.fragments.filterIsInstance<UserAgreeDialog>().firstOrNull()

    @Test
    fun firstRunAsksForConsentAndStartsNothingBeforeIt() {
        val phone = Phone().launch()
        assertNotNull(agreeDialog(phone))
        assertTrue(AppPrefs.needUserAgreeConfirm())
        assertEquals(0, sdkStarts(phone))
        // a guest account is made on an empty store, with the free quotas
        val asset = UserManager.mUserAsset
        assertEquals(0L, asset.id)
        assertEquals(5, asset.transImgTimes)
        assertEquals(10, asset.convertMarkersTimes)
    }

    @Test
    fun agreeStoresConsentStartsTheSdksOnceAndIsNotAskedAgain() {
        val phone = Phone().launch()
        assertTrue(phone.tap("btnAgree"))
        assertFalse(AppPrefs.needUserAgreeConfirm())
        assertEquals(1, sdkStarts(phone))
        // the analytics SDK finds its companion library and starts without a toast
        assertFalse(ShadowToast.showedToast("SDK 初始化失败，请检查是否集成umeng-asms-1.2.X.aar库。"))
        phone.app.initSdk()
        assertEquals(1, sdkStarts(phone))

        val again = Phone().launch()
        assertTrue(again.resumed !is SplashActivity || agreeDialog(again) == null)
    }

    @Test
    fun refuseEndsTheApp() {
        val phone = Phone().launch()
        val splash = phone.resumed!!
        assertTrue(phone.tap("btnRefuse"))
        assertTrue(splash.isFinishing || splash.isDestroyed)
        assertTrue(AppPrefs.needUserAgreeConfirm())
    }

    /** J3: after consent the launch sync runs against the app's server, then the main screen opens. */
    @Test
    fun launchSyncsConfigAndOpensTheMainScreen() {
        val phone = Phone().launch()
        phone.tap("btnAgree")
        assertTrue(phone.resumed is MainActivity)
        assertTrue(AppServer.get().requests().any { it.contains("config/getExact") })
        val configs = com.drarorix.base.manager.MmkvStore("configs").mmkv
        assertTrue(configs.contains("trans_engine_config"))
        assertTrue(configs.contains("common_config"))
    }

    @Test
    fun withoutNetworkTheSplashStopsAtTheNetworkDialog() {
        val phone = Phone().launch()
        val cm = phone.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(null)
        phone.tap("btnAgree")
        assertTrue(phone.resumed is SplashActivity)
        assertTrue(phone.texts().contains("网络异常"))
    }
}
