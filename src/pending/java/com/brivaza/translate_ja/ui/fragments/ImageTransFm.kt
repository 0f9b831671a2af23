/*
 * Lets the user pick a photo from the gallery or the camera, shows it, and runs OCR on it in the
 * chosen source language. The one current Bitmap lives in `bitmap`, and selecting, deleting and
 * tearing down the view all replace or recycle it. If OCR succeeds, the image is saved to a file
 * and a TransEditFragment holding the text and file path goes to the EditTrigger. If it fails, a
 * toast shows the error. Language picking is handed to TransLanguageController, bound to the view
 * lifecycle.
 */
package com.brivaza.translate_ja.ui.fragments

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.brivaza.translate_ja.MessageException
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.common.Language
import com.brivaza.translate_ja.img.ImageSelector
import com.brivaza.translate_ja.img.load
import com.brivaza.translate_ja.manager.TransSettings
import com.brivaza.translate_ja.ocr.baiduai.BaiduAi
import com.brivaza.translate_ja.ui.base.BaseFragment
import com.brivaza.translate_ja.ui.viewcontroller.TransLanguageController
import com.brivaza.translate_ja.utils.FileUtils
import com.brivaza.translate_ja.utils.isNotEmpty
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import kotlinx.coroutines.launch

class ImageTransFm : BaseFragment(R.layout.fm_trans_img), FragmentTriggerOwer {

    /**
     * The image now shown and used for OCR. Null means nothing is selected, and the click handlers
     * check for that.
     */
    var bitmap: Bitmap? = null

    override fun initView() {

        requireView().findViewById<View>(R.id.fm_conatiner_dcim).setOnClickListener {
            selectImage()
        }

        requireView().findViewById<View>(R.id.fm_conatiner_camera).setOnClickListener {
            selectImage(true)
        }

        requireView().findViewById<TextView>(R.id.tv_delete_img).setOnClickListener {
            // With no image, delete does nothing, so onImageSelected(null) never runs needlessly.
            if (bitmap == null) return@setOnClickListener
            onImageSelected(null)
        }

        requireView().findViewById<TextView>(R.id.tv_start_ocr).setOnClickListener {
            if (bitmap == null) {
                context?.let {
                    Toast.makeText(it, "请先选择图片", Toast.LENGTH_SHORT).show()
                }
            } else {
                startOcr()
            }

        }

        //翻译语言选择
        TransLanguageController.bind(
            requireView().findViewById(R.id.layout_change_language),
            viewLifecycleOwner
        )
    }


    private fun startOcr() {
        lifecycleScope.launch {
            showLoading()
            val translang = TransSettings.transLanguageData.value
            // If no language setting has been emitted yet, OCR falls back to Chinese as the source
            // language.
            val src = translang?.src ?: Language.ZH
            val baiduAi = BaiduAi()
            val merge = baiduAi.ocr(src, bitmap!!)
            if (!merge.success) {
                val error = merge.error
                // A MessageException carries its own message, which is shown in place of the
                // generic result message.
                val err = if (error is MessageException) error.msg else merge.msg
                context?.let {
                    Toast.makeText(
                        it,
                        err,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                dismissLoading()
                return@launch
            }

            // The image is written to a new file so the edit screen gets a path instead of the
            // Bitmap, which this fragment may recycle later.
            val file = FileUtils.makeTransImgFile()
            FileUtils.con_saveImg(bitmap!!, file)

            trigger.onTrigger(TransEditFragment().apply {
                text = merge.value.toString()
                imgFile = file.absolutePath
            })
            dismissLoading()
        }
    }

    private fun selectImage(camera: Boolean = false) {
        ImageSelector.loadBitmap(
            this,
            camera,
            object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    // The picker result can come back after the fragment is detached. With no
                    // context it is dropped.
                    if (this@ImageTransFm.context == null) return
                    if (result.isNotEmpty()) {
                        lifecycleScope.launch {
                            // Only the first picked item is used. It is loaded inside a coroutine.
                            val bitmap = result!![0].load(this@ImageTransFm.requireContext())
                            onImageSelected(bitmap)
                        }
                    } else {
                        context?.let {
                            Toast.makeText(it, "未选择任何图片", Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                override fun onCancel() {
                    context?.let {
                        Toast.makeText(it, "已取消", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        )
    }

    /**
     * Shows the new image first and only then recycles the old one, so the ImageView never draws a
     * recycled Bitmap. Passing null clears the image and deselects both buttons.
     */
    fun onImageSelected(image: Bitmap?) {

        //显示图片
        requireView().findViewById<ImageView>(R.id.iv_selected).setImageBitmap(image)

        bitmap?.recycle()
        bitmap = image

        //select 启用禁用按钮
        requireView().findViewById<TextView>(R.id.tv_start_ocr).apply {
            isSelected = image != null
        }

        requireView().findViewById<TextView>(R.id.tv_delete_img).apply {
            isSelected = image != null
        }
    }

    override fun onDestroyView() {
        // Recycled here because the views holding it are about to go away. Setting it to null
        // stops a later use of the freed Bitmap.
        bitmap?.recycle()
        bitmap = null
        super.onDestroyView()
    }


    /**
     * Returned through getTriger so the owner can receive the TransEditFragment that startOcr
     * builds.
     */
    var trigger = EditTrigger()
    override fun getTriger(): EditTrigger {
        return trigger
    }

}
