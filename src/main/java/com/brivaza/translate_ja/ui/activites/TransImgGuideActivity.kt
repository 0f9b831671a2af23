/*
 * Marks the image-translation guide as seen and shows it. It sets the "show_trans_img_dialog"
 * preference to false, then loads three guide images from the app's assets with Glide.
 */
package com.brivaza.translate_ja.ui.activites

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.ui.JAActivity
import com.drarorix.base.manager.AppPrefs

/** 图片翻译操作指南 */
class TransImgGuideActivity : JAActivity() {

    override fun getLayoutId() = R.layout.activity_trans_img_guide

    override fun initView() {
        // The flag is rewritten each time initView runs, and it is committed before any image is
        // requested.
        val edit = AppPrefs.prefs.mmkv.edit()
        edit.putBoolean("show_trans_img_dialog", false)
        edit.commit()
        Glide.with(this).load("file:///android_asset/trans_img_guide_language.jpg")
            .into(findViewById<ImageView>(R.id.iv_guide_language))
        Glide.with(this).load("file:///android_asset/trans_img_guide_crop.jpg")
            .into(findViewById<ImageView>(R.id.iv_guide_crop))
        Glide.with(this).load("file:///android_asset/trans_img_guide_ocr_engine.jpg")
            .into(findViewById<ImageView>(R.id.iv_guide_ocr_engine))
    }
}
