/*
 * Lets the user choose between the camera and the gallery in a list dialog, then opens the picture
 * selector for one image with cropping and compression. Both paths hand the result to an
 * AdResultCallback wrapping onSelected. That callback receives the chosen file path, or null on
 * cancel or an empty result. Dialog labels come from each ImageFrom's display text.
 */
package com.drarorix.base.img

import android.content.Context
import android.content.pm.ActivityInfo
import androidx.fragment.app.FragmentActivity
import com.brivaza.base.ui.dialogs.SelectListDialog
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import app.util.MiscUtils

object ImageSelector {
    /**
     * Declaration order sets dialog order, so Camera is listed first.
     */
    enum class ImageFrom(val display: String) {
        Camera("用相机拍摄"),
        Gallery("从相册选择")
    }

    @JvmStatic
    fun showSelector(activity: FragmentActivity, onSelected: (String?) -> Unit) {
        val selectFormData = ImageFrom.values().toList()
        val fm = activity.supportFragmentManager
        SelectListDialog<ImageFrom>().also {
            it.converter = ImageFrom::display
            it.datas = selectFormData
            it.title = null
            it.selectedIndex = -1
            // Any choice other than Camera, which here can only be Gallery, takes the
            // system-gallery branch.
            it.onItemSelected = { _, data ->
                val context: Context = activity
                if (data == ImageFrom.Camera) {
                    // Camera images are cropped, rotation-corrected and compressed, then delivered
                    // through forResult.
                    PictureSelector.create(context)
                        .openCamera(SelectMimeType.ofImage())
                        .setCropEngine(ImageCropEngine())
                        .setPermissionsInterceptListener(MiscUtils())
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .isOriginalControl(false)
                        .isCameraRotateImage(true)
                        .setCompressEngine(ImageCompressor())
                        .forResult(AdResultCallback(onSelected))
                } else {
                    // The gallery branch uses the system picker and forSystemResult, limited to a
                    // single selection; onResult reads only the first item anyway.
                    PictureSelector.create(context)
                        .openSystemGallery(SelectMimeType.ofImage())
                        .setCropEngine(ImageCropEngine())
                        .setSelectionMode(SelectModeConfig.SINGLE)
                        .setPermissionsInterceptListener(MiscUtils())
                        .isOriginalControl(false)
                        .setSelectionMode(SelectModeConfig.SINGLE)
                        .setCompressEngine(ImageCompressor())
                        .forSystemResult(AdResultCallback(onSelected))
                }
            }
        }.show(fm, "select_image")
    }
}
