/*
 * Checks the translation history store and the update download. One test runs TransDbManager calls
 * against the Room database directly: starring, re-inserting, deleting with image files, clearing
 * that keeps favourites. Another opens a version-1 file through the migration. The download tests
 * publish a version on AppServer, plant a partial download with partial, open MainActivity so its
 * update dialog appears, press confirm, and wait in await for the installer start or an error
 * text. The server's request log then shows whether bytes came as full (200) or ranged (206)
 * answers.
 */
package com.brivaza.translate_ja

import android.Manifest
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import androidx.room.Room
import appserver.AppServer
import com.brivaza.translate_ja.ui.activites.MainActivity
import com.drarorix.base.common.ImageLanguageText
import com.drarorix.base.common.Language
import com.drarorix.base.common.LanguageText
import com.drarorix.base.repositories.zoom.history.*
import com.drarorix.base.trans.base.ImgTransRest
import com.drarorix.base.trans.base.TextTransRest
import com.drarorix.base.utils.getVersionCode
import com.gartano.downloader.DownloadManager
import com.gartano.downloader.core.DownloadTask
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.DataOutputStream
import java.io.File
import java.net.URL

/** The history store (Room trans_db through TransDb_Impl) and the update download's resume and failures. */
@RunWith(PhoneRunner::class)
class HistoryStoreTest {
    private val server = AppServer.get()
    private lateinit var phone: Phone

    @Before
    fun setUp() {
        server.reset()
        // Clears the downloader's singleton so each test gets one bound to this test's app.
        DownloadManager.instance = null // one download manager per app process, as on a phone
        phone = Phone()
        shadowOf(phone.app).grantPermissions(Manifest.permission.INTERNET)
    }

    private fun text(src: String, target: String) = TextTransRest(LanguageText(Language.ZH, src), LanguageText(Language.JA, target))
    /**
     * The file holds placeholder bytes; it is returned with the entry so a test can check that
     * deleting the row removes it.
     */
    private fun image(src: String, target: String) = File(phone.app.cacheDir, "$src.jpg").apply { writeText("jpeg") }.let {
        ImgTransRest(ImageLanguageText(it.path, LanguageText(Language.ZH, src)), LanguageText(Language.JA, target)) to it
    }

    @Test
    fun retranslationKeepsTheFavouriteClearingHistoryKeepsFavouritesAndDeletingDropsImages() = runBlocking {
        val dao = TransDbManager.getDb().getDao()
        TransDbManager.insert(text("茶", "お茶"))
        assertTrue(favorate(dao, text("茶", "お茶"), true)) // the result card's star
        // Inserting the same source and languages again leaves the row as it was, translation and
        // star included.
        TransDbManager.insert(text("茶", "ちゃ")) // translated again: the row stays as it was
        assertEquals(listOf("お茶" to 1), dao.findBySrcText("茶", "ZH", "JA").map { it.targetText to it.favorate })
        val (door, doorFile) = image("门", "ドア")
        val (window, windowFile) = image("窗", "窓")
        TransDbManager.insert(door); TransDbManager.insert(window)
        val doorRow = dao.findBySrcText("门", "ZH", "JA").single()
        // TransDbManager.favorate toggles the star: two calls read back 1, then 0.
        val stars = (1..2).map { TransDbManager.favorate(doorRow).also { assertTrue(it) }; dao.getFavorite("门", "ZH", "JA") }
        assertEquals(listOf(1, 0), stars) // starred, then unstarred, in the history list
        TransDbManager.delete(dao.findBySrcText("窗", "ZH", "JA").single())
        assertFalse(windowFile.exists())
        // Rows without a star go, with their image files; starred rows stay.
        TransDbManager.deleteAll(0) // 翻译记录's clear: favourites stay
        // Filtered to this test's texts, since other rows may already be in the database.
        assertEquals(listOf("茶"), dao.findByFavorate(1).map { it.srcText }.filter { it in listOf("茶", "门", "窗") })
        assertTrue(dao.findBySrcText("门", "ZH", "JA").isEmpty() && !doorFile.exists())
    }

    @Test
    fun aVersionOneDatabaseIsMigratedWithItsRows() = runBlocking {
        // Deletes any file from an earlier run so the schema below is created fresh.
        val file = phone.app.getDatabasePath("trans_db_v1").apply { parentFile!!.mkdirs(); delete() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            it.execSQL("CREATE TABLE `TransHistory` (`src_language` TEXT NOT NULL, `src_text` TEXT NOT NULL, `target_language` TEXT NOT NULL, `target_text` TEXT, `time` INTEGER, `img_cachefile` TEXT, `favorate` INTEGER NOT NULL, PRIMARY KEY(`src_language`, `src_text`, `target_language`))")
            it.execSQL("INSERT INTO TransHistory VALUES ('ZH', '水', 'JA', '水', 1, NULL, 1)")
            // Version 1 makes Room run TransHistoryMigrationV1ToV2 on open.
            it.version = 1
        }
        // as TransDbManager opens trans_db
        val db = Room.databaseBuilder(phone.app, TransDb::class.java, "trans_db_v1").addMigrations(TransHistoryMigrationV1ToV2()).build()
        val old = db.getDao().findByFavorate(1).single()
        // The old row survives the migration and reads back with transType 1.
        assertEquals(listOf("水", "水", 1), listOf(old.srcText, old.targetText, old.transType))
        // A new row can be inserted after the migration, and exactly one is found for it.
        assertTrue(insert(db.getDao(), text("火", "火")))
        assertEquals(1, db.getDao().findBySrcText("火", "ZH", "JA").size)
        db.close()
    }

    // ---- the update download (com.gartano.downloader) from the update dialog ----

    private val apkType = "application/vnd.android.package-archive"

    /** Publishes a forced update and returns its download's files (apk, .cache data, .data progress). */
    private fun publish(code: Int): Pair<String, DownloadTask> {
        server.publishVersion(code, true, "强制更新")
        val url = server.url() + "/translate/app/apk/$code.apk"
        // Removes files left by earlier runs, so only what partial writes is present.
        return url to DownloadTask(phone.app, url).apply { listOf(apkFile, cacheFile, dataFile).forEach { it.delete() } }
    }

    /** What an interrupted download leaves: the data file at full length, and its progress (total, done). */
    private fun partial(task: DownloadTask, bytes: ByteArray, total: Int, done: Int) {
        // The cache file gets the full length with the bytes from done onward zeroed: with 1000
        // bytes and done 500, the first 500 are real and the rest zero.
        task.cacheFile.writeBytes(bytes.copyOf(total).also { it.fill(0, done, total) })
        // The progress file holds two longs, total then done.
        DataOutputStream(task.dataFile.outputStream()).use { it.writeLong(total.toLong()); it.writeLong(done.toLong()) }
    }

    private fun confirm() {
        // A fresh MainActivity outside Phone's stack; its start shows the update dialog, found
        // after 700 ms of quiet.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        phone.idle(700)
        phone.find("btnConfirm")!!.performClick()
    }

    /** Runs the main looper until the app asks to start the package installer, or the dialog shows [failure]. */
    private fun await(failure: String? = null): Intent? = (0 until 200).firstNotNullOfOrNull {
        shadowOf(Looper.getMainLooper()).idle()
        if (failure != null && phone.texts().any { it.startsWith(failure) }) return null
        // `null.also { ... }` sleeps and still gives null, so the search goes on to the next
        // round.
        shadowOf(phone.app).nextStartedActivity ?: null.also { Thread.sleep(50) }
    }

    private fun apkCalls(code: Int, status: Int) = server.requests().count { it == "GET /translate/app/apk/$code.apk $status" }

    @Test
    fun anInterruptedDownloadResumesAndADownloadedApkIsInstalledWithoutDownloading() {
        // One above the installed version code, so the app offers the update.
        val code = getVersionCode(phone.app) + 1
        val (url, task) = publish(code)
        val bytes = URL(url).readBytes()
        // Half the bytes are marked done, so the app must ask for the rest with a range request.
        partial(task, bytes, bytes.size, bytes.size / 2)
        confirm()
        assertEquals(apkType, await()!!.type)
        assertEquals(1, apkCalls(code, 206))
        assertArrayEquals(bytes, task.apkFile.readBytes())
        confirm() // the next start offers it again: the file at hand is installed
        assertEquals(apkType, await()!!.type)
        assertEquals(listOf(1, 1), listOf(apkCalls(code, 200), apkCalls(code, 206)))
    }

    @Test
    fun aRefusedDownloadAndAStalePartialFailAndTheNextTryStartsClean() {
        // Points the update at an address the server has no file for, so the download fails with a
        // status code error.
        server.setConfig("app_version_info", "{\"code\":${getVersionCode(phone.app) + 2},\"downloadUrl\":\"${server.url()}/translate/app/none.apk\",\"versionInfo\":\"\",\"forceUpdate\":true}")
        confirm()
        assertNull(await("状态码错误"))
        assertTrue(phone.texts().any { it.startsWith("状态码错误") })
        // After the failure, no installer start was asked for.
        assertNull(shadowOf(phone.app).nextStartedActivity)
        val code = getVersionCode(phone.app) + 3
        val (url, task) = publish(code)
        val bytes = URL(url).readBytes()
        // The stored total is 100 bytes over the real size, so the server's range answer does not
        // match it.
        partial(task, bytes, bytes.size + 100, 10) // left by another file under this address
        confirm()
        assertNull(await("响应头错误，断点续传失败"))
        assertTrue(phone.texts().any { it.startsWith("响应头错误，断点续传失败") })
        // After that failure both the partial data and the progress file are removed.
        assertFalse(task.cacheFile.exists() || task.dataFile.exists())
        // Confirming again from the same dialog downloads the whole file afresh.
        phone.find("btnConfirm")!!.performClick()
        assertEquals(apkType, await()!!.type)
        assertArrayEquals(bytes, task.apkFile.readBytes())
    }
}
