/*
 * Drives the account flows through Phone against the local AppServer, checking results through
 * toasts, screen texts, UserManager and the server's own records. A test reaches the login screen
 * with openLogin, fills fields by id name and reads each SMS code back from the server, so no code
 * value is fixed in advance. serverUser makes an account over plain HTTP, so the app meets a user
 * it did not register itself. After logout the test inspects the stored user and the HTTP client's
 * cookie jar, and after a server reset it checks that a fresh start falls back to guest.
 */
package com.brivaza.translate_ja

import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import appserver.AppServer
import com.brivaza.translate_ja.resposites.net.JANetRepo
import com.brivaza.translate_ja.resposites.net.SharedPrefCookieJar
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.brivaza.translate_ja.ui.activites.*
import com.google.android.material.tabs.TabLayout
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** WeChat's signing certificate, which the OpenSDK checks before it talks to WeChat. */
internal const val WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499"

/** J17–J23: accounts against the local app server, from the main screen's 我的 tab. */
@RunWith(PhoneRunner::class)
class AccountsTest {
    private val server = AppServer.get()
    private val phone = Phone()
    /**
     * Used to register, to request codes, to log in and bind, and as part of the WeChat id
     * "wx-$number".
     */
    private val number = "13912345678"

    /** Static objects (the HTTP client's cookies) outlive a test: the server forgets every session first. */
    @Before
    fun forgetSessions() = server.reset()

    /**
     * Expects a guest: for a logged-in user tv_username opens the profile instead of the visitor
     * page.
     */
    private fun openLogin() {
        phone.launch()
        tap("btnAgree")
        (phone.resumed as MainActivity).findViewById<TabLayout>(R.id.tabLayout).getTabAt(3)!!.select()
        // Lets the selected tab's fragment attach before its views are looked up.
        phone.idle()
        tap("tv_username") // a guest sees the visitor page
        // tap returns false when no view with that id is shown, so this fails if the visitor page
        // did not open.
        assertTrue(tap("btLogin"))
    }

    /** Taps as Phone.tap does, waiting a shorter quiet spell (the local server answers at once). */
    private fun tap(id: String) = phone.tap(id, 500)
    /**
     * Returns the latest toast of the whole run, so a check after a tap only means something if
     * that tap raised a new toast.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** A user registered straight on the server (sms code, then register), as another phone would. */
    private fun serverUser() {
        // readText sends the GET and drops the answer; its effect is the code the server then
        // keeps for lastSmsCode.
        URL(server.url() + "/translate/sms/code?phone=$number&type=1").readText()
        val c = (URL(server.url() + "/translate/user/register").openConnection() as HttpURLConnection)
            .apply { requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json") }
        // The body is built by hand, with the code that the previous request made the server
        // store.
        c.outputStream.write("""{"phone":"$number","code":"${server.lastSmsCode(number)}","password":"secret1","nickName":"老用户"}""".toByteArray())
        // Reading the input stream sends the POST; `"ret":0` in the answer marks a successful
        // register.
        assertTrue(c.inputStream.reader().readText().contains("\"ret\":0"))
    }

    @Test
    fun registerAskDeletionLogOutThenPasswordLogin() {
        openLogin()
        tap("btn_txc"); tap("agreement_tv")
        // The number must be typed before this tap, since the code request is made for whatever
        // the phone field holds.
        phone.type("et_phone", number); tap("fm_verify_code_container")
        phone.type("etVerifyCode", server.lastSmsCode(number)!!)
        // The confirm field gets a different password on purpose to hit the mismatch check; the
        // etRecmdCode text is what the profile later shows beside the id.
        phone.type("etPwd", "secret1"); phone.type("etSurePwd", "secret2"); phone.type("etRecmdCode", "小明")
        tap("btn_register")
        assertEquals("两次密码不相同", toast()); assertFalse(UserManager.isLoggedIn())
        // Only the confirm field is retyped; the other fields keep their text from before.
        phone.type("etSurePwd", "secret1"); tap("btn_register")
        assertTrue(UserManager.isLoggedIn() && phone.resumed is MainActivity)

        tap("tv_username") // J21: the profile
        val id = UserManager.getUserAsset().id.toString()
        assertTrue(phone.texts().containsAll(listOf(id, "小明", number)))
        // btLogout here opens the deletion request rather than logging out, and buttonMiddle sends
        // it as feedback.
        tap("btLogout"); tap("buttonMiddle") // J22: deletion is asked through feedback, then the user is logged out
        // The feedback text is matched exactly, including the trailing " | ".
        assertEquals("注销帐号:$id | ", server.feedbacks().last())
        // Moves the looper clock past the delayed steps after submitting, then idles for whatever
        // they post.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500)); phone.idle()
        assertTrue(tap("buttonRight")) // the "submitted" notice; closing it logs out
        assertFalse(UserManager.isLoggedIn())
        val guest = UserManager.getUserAsset()
        // After logout the guest starts with all three counters at zero.
        assertEquals(listOf(0, 0, 0), listOf(guest.transImgTimes, guest.transVoiceTimes, guest.convertMarkersTimes))
        // The stored user is rewritten as a local one, and the cookie jar below is emptied.
        assertTrue((UserManager.prefs.internalMMKV.getString("user", "") ?: "").contains("\"localUser\":true"))
        assertTrue((JANetRepo.client.cookieJar as SharedPrefCookieJar).store.cookieMap.isEmpty())
        assertFalse(phone.resumed is UserInfoActivity)
        // Deletion was only requested, so the same account can still log in by password.
        tap("tv_username"); tap("btLogin"); tap("btn_txc") // J17: back by password (not deleted yet)
        phone.type("login_mobile_view", number); phone.type("login_password_view", "secret2"); tap("btn_login")
        assertEquals("手机号或密码错误", toast())
        phone.type("login_password_view", "secret1"); tap("btn_login")
        // The id must match the one from registration, proving it is the same account.
        assertTrue(UserManager.isLoggedIn() && id == UserManager.getUserAsset().id.toString())
    }

    @Test
    fun smsCodeLoginRefusesWrongCodeAndExpiredSessionFallsBackToGuest() {
        serverUser()
        openLogin()
        // exchange_login_tv switches the login form from password to code mode.
        tap("btn_txc"); tap("exchange_login_tv") // code mode
        phone.type("login_mobile_view", number); tap("fm_verify_code_container")
        val code = server.lastSmsCode(number)!!
        // "60 S" is the countdown shown once a code has been sent.
        assertTrue(phone.texts().contains("60 S"))
        // A second request during the countdown is refused with a toast rather than sending a new
        // code.
        tap("fm_verify_code_container")
        assertEquals("验证码请求过于频繁， 请稍后再试", toast())
        // Picks a code that cannot be the real one: "1111" when the real code is "0000", otherwise
        // "0000".
        phone.type("et_verify_code", if (code == "0000") "1111" else "0000"); tap("btn_login")
        assertEquals("验证码错误", toast()); assertTrue(phone.resumed is LoginActivity)
        phone.type("et_verify_code", code); tap("btn_login")
        assertTrue(UserManager.isLoggedIn() && phone.resumed !is LoginActivity)
        // With the session forgotten, the cookie the app holds no longer matches; the new Phone's
        // launch must end up logged out.
        server.reset() // J23: the server forgets the session; the next start falls back to guest
        Phone().launch()
        assertFalse(UserManager.isLoggedIn())
    }

    @Test
    fun weChatLoginThenBindPhone() {
        openLogin()
        tap("btn_wx")
        // With no WeChat package on the shadow package manager, the login button only shows this
        // toast.
        assertEquals("您还未安装微信客户端", toast())
        val weChat = PackageInfo().apply { packageName = "com.tencent.mm"; signatures = arrayOf(Signature(WECHAT_CERT)) }
        // Installs a package under that name with the signing certificate, so the second tap goes
        // ahead.
        shadowOf(phone.app.packageManager).installPackage(weChat)
        tap("btn_wx")
        // WeChat answers the app's SendAuth request through the SDK's channel to wxapi.WXEntryActivity.
        val resp = SendAuth.Resp().apply { code = server.issueWxCode("wx-$number"); state = "brivaza_wx_login" }
        val bundle = Bundle().also { resp.toBundle(it); it.putString("wx_token_key", "com.tencent.mm.openapi.token") }
        // Sends the response to the app's own package; phone.idle then starts the activity this
        // opens and runs the login.
        MMessageActV2.send(phone.app, MMessageActV2.Args().apply { targetPkgName = phone.app.packageName; this.bundle = bundle })
        phone.idle()
        assertTrue(UserManager.isLoggedIn())
        tap("tv_username") // J20: the unbound phone row opens BindPhoneActivity
        // The phone row is found by its tag, not by an id name, so phone.find cannot reach it.
        val row = (phone.resumed as UserInfoActivity).findViewById<ViewGroup>(R.id.llUserInfoContainer).findViewWithTag<View>("手机号")
        // performClick returns true only when a click listener handled it.
        assertTrue(row.performClick()); phone.idle()
        assertTrue(phone.resumed is BindPhoneActivity)
        phone.type("bind_phone_account_et", number); tap("fm_verify_code_container")
        phone.type("et_verify_code", server.lastSmsCode(number)!!)
        phone.type("et_password1", "secret1"); phone.type("et_password2", "secret1")
        tap("bind_phone_confirm_btn")
        assertEquals("绑定成功", toast())
        // Binding stores the number on the user and makes the row no longer clickable.
        assertTrue(number == UserManager.getUserInfo().phone && !row.isClickable)
    }
}
