/*
 * Tests the update check, the APK installer screen and crash capture against the local AppServer,
 * reset before every test. publishVersion and setConfig decide which version the server offers.
 * The main screen checks at start and 关于我们 checks on demand; an UpdateDialog appears only for a
 * newer code, and its confirm downloads the APK and starts the package installer through the app's
 * FileProvider authority. settle, awaitStarted and openApk step the main looper, and openApk also
 * copies a file into app storage and opens it by intent in InstallWxApkActivity.
 */
package com.brivaza.translate_ja

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import appserver.AppServer
import com.brivaza.base.ui.activity.InstallWxApkActivity
import com.brivaza.translate_ja.ui.activites.AboutUsActivity
import com.brivaza.translate_ja.ui.activites.MainActivity
import com.brivaza.translate_ja.ui.dialog.UpdateDialog
import com.drarorix.base.utils.getVersionCode
import com.gartano.downloader.DownloadManager
import crash.CrashHandler
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Properties

/** J27 app update, J38 the WeChat APK installer screen, J39 crash capture. */
@RunWith(PhoneRunner::class)
class UpdateCrashTest {
    /**
     * The MIME type expected on installer intents and on the files opened here.
     */
    private val apkType = "application/vnd.android.package-archive"
    /**
     * The FileProvider authority that every APK URI checked here must carry.
     */
    private val authority = "com.brivaza.translate_ja.fileprovider"
    private lateinit var phone: Phone

    @Before
    fun setUp() {
        // Resets the shared server so versions and request logs from earlier tests do not leak in.
        AppServer.get().reset()
        DownloadManager.instance = null // one download manager per app process, as on a phone
        phone = Phone()
        shadowOf(phone.app).grantPermissions(Manifest.permission.INTERNET) // granted at install on a phone
    }

    private fun updateDialog(main: MainActivity) = main.supportFragmentManager.fragments.filterIsInstance<UpdateDialog>().firstOrNull()
    /**
     * Waits for 700 ms of quiet, longer than elsewhere, which leaves time for downloads and
     * dialogs.
     */
    private fun settle() = phone.idle(quietMs = 700)
    private fun openMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { settle() }

    /** Runs the main looper until the app has asked to start an activity (the package installer). */
    private fun awaitStarted(): Intent? = (0 until 200).firstNotNullOfOrNull {
        shadowOf(Looper.getMainLooper()).idle()
        // Each try runs pending main-thread work, then looks for a started activity. When there is
        // none, null.also sleeps 50 ms and yields null, so firstNotNullOfOrNull goes on. After 200
        // tries, about 10 s of sleep, the result is null.
        shadowOf(phone.app).nextStartedActivity ?: null.also { Thread.sleep(50) }
    }

    /**
     * Opens 关于我们 and clicks the last row of its settings list, the update check, then settles.
     */
    private fun aboutUsCheck(): AboutUsActivity = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get().also { about ->
        about.findViewById<ViewGroup>(R.id.layout_settings_items).let { it.getChildAt(it.childCount - 1) }.performClick()
        settle()
    }

    @Test
    fun newerVersionShowsDialogAndUpdateDownloadsAndStartsTheInstaller() {
        // One above the installed code, so the server offers a newer version.
        val code = getVersionCode(phone.app) + 1
        AppServer.get().publishVersion(code, false, "新版本说明")
        phone.launch()
        assertTrue(phone.tap("btnAgree"))
        // After consent the main screen checks at start and shows the dialog with the version
        // notes.
        assertNotNull(updateDialog(phone.resumed as MainActivity))
        assertTrue(phone.texts().contains("新版本说明"))
        phone.find("btnConfirm")!!.performClick()
        val install = awaitStarted()!!
        // The installer is started with ACTION_VIEW, the APK type and a URI from the app's
        // FileProvider.
        assertEquals(listOf(Intent.ACTION_VIEW, apkType, authority), listOf(install.action, install.type, install.data!!.authority))
        // The server logged exactly one download of <code>.apk, answered with 200.
        assertTrue(AppServer.get().requests().contains("GET /translate/app/apk/$code.apk 200"))
        settle()
        assertTrue(phone.find("progressBar")!!.isShown)
        // Once the download finishes, the dialog shows its progress bar and the success text.
        assertTrue(phone.texts().contains("下载成功"))
        // tapping the finished notification installs through its receiver
        shadowOf(phone.app.getSystemService(NotificationManager::class.java)).allNotifications.first { shadowOf(it).contentTitle == "下载完成" }.contentIntent.send()
        // The finished notification's intent opens the same file URI as the dialog did.
        assertEquals(install.data, awaitStarted()!!.data)
    }

    @Test
    fun onlyANewerNotIgnoredVersionIsOfferedAtStartUnlessForced() {
        val code = getVersionCode(phone.app) + 2
        AppServer.get().setConfig("app_version_info", "{\"code\":${code - 2},\"downloadUrl\":\"\",\"versionInfo\":\"\",\"forceUpdate\":true}")
        // The server's config carries the installed code, so nothing is offered, even with
        // forceUpdate true: only a newer code counts.
        assertNull(updateDialog(openMain()))
        assertTrue(aboutUsCheck().supportFragmentManager.fragments.none { it is UpdateDialog })
        // The manual check finds nothing either and says the app is up to date.
        assertEquals("已经是最新版本了", ShadowToast.getTextOfLatestToast())
        AppServer.get().publishVersion(code, false, "可忽略")
        val main = openMain()
        assertNotNull(updateDialog(main))
        assertTrue(phone.tap("btnIgnore"))
        assertNull(updateDialog(main))
        // Once this code is ignored, a fresh start no longer offers it.
        assertNull(updateDialog(openMain()))
        // 关于我们 → 检查更新 still offers it
        assertTrue(aboutUsCheck().supportFragmentManager.fragments.any { it is UpdateDialog })
        AppServer.get().publishVersion(code, true, "强制更新")
        // A forced update is shown even for the ignored code, and its ignore button is hidden.
        assertFalse(updateDialog(openMain())!!.requireView().findViewById<View>(R.id.btnIgnore).isShown)
    }

    @Test
    fun downloadWithoutNetworkShowsTheFailure() {
        AppServer.get().publishVersion(getVersionCode(phone.app) + 3, true, "强制更新")
        openMain()
        shadowOf(phone.app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // The network is cut after the dialog is up, so the failure shows at download time.
        phone.find("btnConfirm")!!.performClick()
        settle()
        assertTrue(phone.texts().contains("下载失败，没有网络，稍后重试"))
        // The failure text shows and no installer activity is started.
        assertNull(shadowOf(phone.app).nextStartedActivity)
    }

    private fun openApk(source: File): InstallWxApkActivity {
        // getUriForFile throws for a file outside the provider's declared paths, so the copy goes
        // under filesDir/wx and overwrites any earlier copy of the same name.
        val file = File(phone.app.filesDir, "wx/" + source.name).apply { parentFile!!.mkdirs() }
        source.copyTo(file, true)
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(FileProvider.getUriForFile(phone.app, authority, file), apkType)
        // Confirms the manifest routes an APK view intent to InstallWxApkActivity before building
        // that activity by hand.
        assertEquals(InstallWxApkActivity::class.java.name, phone.app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(InstallWxApkActivity::class.java, intent).setup().get().also { settle() }
    }

    @Test
    fun apkFilesOpenedByIntentShowTheirPackageAndInstallAndOtherFilesAnError() {
        // Robolectric's test_config.properties names the app's own resource APK, a real package
        // file to parse.
        val props = Properties().apply { UpdateCrashTest::class.java.classLoader!!.getResourceAsStream("com/android/tools/test_config.properties").use { load(it) } }
        val own = openApk(File(props.getProperty("android_resource_apk")))
        assertEquals(phone.app.packageName, own.findViewById<TextView>(R.id.tvPackageName).text.toString())
        // A second real package, parsed as the package named android.
        val framework = openApk(File("/usr/share/android-framework-res/framework-res.apk"))
        assertEquals("android", framework.findViewById<TextView>(R.id.tvPackageName).text.toString())
        own.findViewById<View>(R.id.btnInstall).performClick()
        val install = shadowOf(phone.app).nextStartedActivity
        // Install starts the installer with the same type and authority, and the receiver keeps
        // the pending file.
        assertEquals(listOf(apkType, authority), listOf(install.type, install.data!!.authority))
        val copy = own.installReceiver.pendingInstall!!.file
        // the installed package's broadcast removes the cached copy
        phone.app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + phone.app.packageName)))
        settle()
        // Once the package-added broadcast for that package arrives, the cached copy is deleted.
        assertFalse(copy.exists())
        val notApk = File(phone.app.cacheDir, "note.apk").apply { writeText("not a package") }
        // A file that ends in .apk but holds text makes the screen show its error view.
        assertTrue(openApk(notApk).findViewById<TextView>(R.id.tvError).isShown)
    }

    @Test
    fun uncaughtExceptionReachesTheCrashHandler() {
        // The app sets CrashHandler as the default handler when it starts.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is CrashHandler)
        // join makes sure the thread has died, and the handler has run, before the log is read.
        Thread { throw IllegalStateException("boom-j39") }.apply { start() }.join()
        assertTrue(File(phone.app.filesDir, "crash.log").readText().contains("boom-j39"))
    }
}
