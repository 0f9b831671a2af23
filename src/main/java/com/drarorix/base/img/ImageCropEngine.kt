/*
 * Opens the UCrop screen for a picture passed in through the picture library's crop hook, with
 * Glide loading the preview images and the app's colours on the toolbar and status bar.
 * onStartCrop builds a UCrop request from the source Uri, the destination Uri and the optional
 * list of further sources. It then attaches the image loader and the options, caps the output size
 * and starts the screen so that the result returns to the given fragment.
 */
package com.drarorix.base.img

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.luck.picture.lib.engine.CropFileEngine
import com.luck.picture.lib.utils.ActivityCompatHelper
import com.drarorix.base.R
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import com.yalantis.ucrop.UCropImageEngine

/**
 * @description: 裁剪处理
 */
class ImageCropEngine : CropFileEngine {

    override fun onStartCrop(fragment: Fragment, srcUri: Uri, destinationUri: Uri, dataSource: ArrayList<String>?, requestCode: Int) {
        // Returns without starting a crop when the fragment is detached or has already saved its
        // state, so nothing is delivered under requestCode.
        if (fragment.isDetached || fragment.isStateSaved) return
        val mContext = fragment.requireContext()
        val uCrop = UCrop.of(srcUri, destinationUri, dataSource)
        uCrop.setImageEngine(object : UCropImageEngine {
            override fun loadImage(context: Context, url: String, imageView: ImageView) {
                Glide.with(context).load(url).into(imageView)
            }

            // Decodes the Uri as a Bitmap no larger than maxWidth by maxHeight and hands it to
            // call; a cleared load hands call null.
            override fun loadImage(context: Context?, url: Uri?, maxWidth: Int, maxHeight: Int, call: UCropImageEngine.OnCallbackListener<Bitmap>?) {
                // When ActivityCompatHelper rejects the context, no load starts and call is not
                // invoked here.
                if (!ActivityCompatHelper.assertValidRequest(context)) {
                    return
                }
                Glide.with(context!!).asBitmap().override(maxWidth, maxHeight).load(url)
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                call?.onCall(resource)
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {
                                call?.onCall(null)
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {}
                        })
            }
        })
        val options = UCrop.Options()
        options.apply {
            isForbidSkipMultipleCrop(true)
            setFreeStyleCropEnabled(true)
            isCropDragSmoothToCenter(false)
            setShowCropFrame(true)
            setShowCropGrid(true)
            setCompressionQuality(100)
            setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.SCALE)
            //设置颜色主题
            setToolbarColor(ContextCompat.getColor(mContext, R.color.app_color_blue))
            setStatusBarColor(ContextCompat.getColor(mContext, R.color.app_color_blue))
            setToolbarWidgetColor(ContextCompat.getColor(mContext, R.color.app_white))
            isDarkStatusBarBlack(false)
        }
        uCrop.withOptions(options)
        // The cropped result is scaled down to at most 1800 pixels on each side.
        uCrop.withMaxResultSize(1800, 1800)
        // The activity launches the crop screen, but the fragment receives the result, matched by
        // requestCode.
        uCrop.start(fragment.requireActivity(), fragment, requestCode)
    }
}
