/*
 * Drives photo translation from the text tab through the Phone helper. textTab starts the app on a
 * ZH→JA pair, image writes a PNG that carries the text in a pixel row, and translate goes through
 * the tap, the gallery pick and the translate button. The tests then check the result screen, the
 * stored history rows and the guest's transImgTimes in UserManager. When translation is refused or
 * first tried, they check the offer and guide screens instead. The show_trans_img_dialog flag in
 * AppPrefs decides whether the guide prompt comes before the picker.
 */
package com.brivaza.translate_ja

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.brivaza.translate_ja.ui.activites.BuyCurrencyVipActivity
import com.brivaza.translate_ja.ui.activites.TransImgGuideActivity
import com.brivaza.translate_ja.ui.fragments.TransImageFragment
import com.brivaza.translate_ja.ui.fragments.TransResultFragment
import com.drarorix.base.common.Engine
import com.drarorix.base.common.Language
import com.drarorix.base.manager.AppPrefs
import com.drarorix.base.manager.TransSettings
import com.drarorix.base.repositories.zoom.history.TransDbManager
import com.drarorix.base.trans.base.TransType
import com.luck.picture.lib.utils.DoubleUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** J8 photo translation from the text tab's 拍照翻译, J9 the image-translation guide. */
@RunWith(PhoneRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoTransTest {

    /** The text tab reached by the app's start, pair ZH→JA; the guide prompt already seen unless [guide]. */
    private fun textTab(guide: Boolean = false): Phone = Phone().launch().also {
        it.tap("btnAgree")
        // leftIv is tapped once, and only when the stored source isn't ZH; every later step
        // assumes the pair is then ZH→JA.
        if (TransSettings.languagePair.value!!.src != Language.ZH) it.tap("leftIv")
        // Writing false with commit() before any tap sends the first 拍照翻译 tap straight to the
        // picker; the guide test passes guide = true to keep the prompt.
        if (!guide) AppPrefs.store.mmkv.edit().putBoolean("show_trans_img_dialog", false).commit()
    }

    /**
     * The cast fails if the resumed activity is not a FragmentActivity.
     */
    private fun fragments(phone: Phone) = (phone.resumed as FragmentActivity).supportFragmentManager.fragments

    /**
     * last() takes the newest TransImageFragment and throws if there is none.
     */
    private fun imageFragment(phone: Phone) = fragments(phone).last { it is TransImageFragment } as TransImageFragment

    /** A PNG made for the run with [text] in a pixel row as the OCR stand-in reads it (magenta, then one code point a pixel). */
    private fun image(phone: Phone, text: String): String {
        // A 64×32 canvas: at most 63 characters fit after the marker pixel in row 5.
        val bitmap = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        // An empty text leaves a plain white image, which the no-text test uses.
        if (text.isNotEmpty()) bitmap.setPixel(0, 5, Color.MAGENTA)
        // OR with Color.BLACK puts alpha 0xFF over the code in the low bits, so 早 (U+65E9) becomes
        // 0xFF0065E9 at x = 1.
        text.forEachIndexed { i, c -> bitmap.setPixel(i + 1, 5, Color.BLACK or c.code) }
        // The file is named by the text's hashCode, so the same text rewrites the same file.
        val file = File(phone.app.cacheDir, "img_${text.hashCode()}.png")
        // PNG is lossless and ignores the quality argument, so the pixel values survive exactly.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    /** Taps 拍照翻译 and 从相册选择, answers the gallery's pick with [path] as a content Uri, as a phone's gallery does, and taps 翻译. */
    private fun translate(phone: Phone, path: String) {
        assertTrue(phone.tap("trans_screenshot", 400))
        // the picker ignores a tap within 600 ms of its last one; the host restarts the clock at each test
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0)
        // Together with zeroing lastClickTime, a one-second advance puts the next click past the
        // 600 ms window.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        (phone.find("rvDialogSelectList") as RecyclerView).getChildAt(1).performClick() // 从相册选择
        phone.idle(400)
        // The newest intent recorded as leaving the app must be the gallery pick.
        val pick = phone.outside.removeLast()
        assertEquals(Intent.ACTION_PICK, pick.action)
        // getUriForFile throws unless the file lies under a path shared by the provider with this
        // authority.
        val uri = FileProvider.getUriForFile(phone.app, "${phone.app.packageName}.fileprovider", File(path))
        // Answers that pick intent with RESULT_OK and the content Uri, as the gallery would.
        shadowOf(phone.resumed).receiveResult(pick, Activity.RESULT_OK, Intent().setData(uri))
        phone.idle(400)
        TransSettings.setEngine(Engine.BAIDU) // (a guest's charge resets the engine to AUTO)
        assertTrue(phone.tap("btn_trans", 400))
    }

    /**
     * Keeps only IMAGE rows, so text translations made elsewhere are not counted.
     */
    private fun imageRows() = runBlocking { TransDbManager.getDb().getDao().findByFavorate(0) }.filter { it.transType == TransType.IMAGE.value }

    @Test
    fun twoImagesGiveTwoResultsAndRowsAndChargeTheGuestEachTime() {
        val phone = textTab()
        // A guest starts with 5 image translations.
        assertEquals(5, UserManager.mUserAsset.transImgTimes)
        for ((i, pair) in listOf("早上好" to "おはようございます", "晚上好" to "こんばんは").withIndex()) {
            translate(phone, image(phone, pair.first))
            // Both the source and the translation must be on screen in a result fragment.
            assertTrue(fragments(phone).any { it is TransResultFragment } && phone.texts().containsAll(pair.toList()))
            val row = imageRows().single { it.srcText == pair.first } // the image kept under transimg
            assertTrue(row.targetText == pair.second && File(row.imgFile!!).run { exists() && parentFile!!.name == "transimg" })
            // Each image costs one: 4 after the first round, 3 after the second.
            assertEquals(4 - i, UserManager.mUserAsset.transImgTimes)
            // Backs out to the text tab so the next round starts where textTab left off.
            while (phone.find("trans_screenshot") == null) phone.back()
        }
    }

    @Test
    fun anImageWithoutTextCostsNothingAndWithNoImagesLeftTheOfferShowsAndNoOcrRuns() {
        val phone = textTab()
        translate(phone, image(phone, ""))
        // An image with no marker gives no text, and the failure toast shows.
        assertEquals("图片内容识别失败，换张图再试试吧~", ShadowToast.getTextOfLatestToast())
        // Loading ends even though recognition failed.
        assertFalse(imageFragment(phone).viewModel.loading.value!!)
        assertEquals(5, UserManager.mUserAsset.transImgTimes)
        phone.back()

        // Sets the count on the live asset directly.
        UserManager.mUserAsset.transImgTimes = 0
        translate(phone, image(phone, "咖啡"))
        assertTrue(phone.texts().containsAll(listOf("图片翻译次数不足", "开通会员", "免费领取")))
        // A null transResult shows that no recognition or translation ran.
        assertNull(imageFragment(phone).viewModel.transResult.value)
        // The offer's right button opens the purchase screen.
        assertTrue(phone.tap("buttonRight", 400) && phone.resumed is BuyCurrencyVipActivity)
    }

    @Test
    fun theFirstTapOffersTheGuideWhichShowsItsImagesAndIsNotOfferedAgain() {
        val phone = textTab(guide = true)
        assertTrue(phone.tap("trans_screenshot", 400))
        assertTrue(phone.texts().contains("怎样翻译图片的更准确"))
        assertTrue(phone.tap("buttonRight", 400) && phone.resumed is TransImgGuideActivity)
        // Opening the guide stores false, so reading with default true gives false.
        assertFalse(AppPrefs.store.mmkv.getBoolean("show_trans_img_dialog", true))
        for (id in listOf("iv_guide_language", "iv_guide_crop", "iv_guide_ocr_engine")) assertNotNull((phone.find(id) as ImageView).drawable)
        phone.back()
        assertTrue(phone.tap("trans_screenshot", 400))
        // The second tap shows the picker's rows and no prompt confirmation.
        assertTrue(phone.texts().let { it.containsAll(listOf("用相机拍摄", "从相册选择")) && "确定" !in it }) // only its two rows
    }
}
