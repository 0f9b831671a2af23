/*
 * Opens a single-image picker from a Fragment, either the camera or the gallery, and passes the
 * picked item to the given callback. loadBitmap builds one PictureSelector request with cropping
 * and compression on, so the returned LocalMedia can carry a crop path or a compress path as well
 * as the original path. getPictureStyle and getCropStyle supply the picker's and crop screen's
 * colors and icons. Both are called through fm.requireContext(), so the fragment must be attached
 * to a context when loadBitmap runs, or requireContext throws IllegalStateException.
 */
package com.brivaza.translate_ja.img

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.brivaza.translate_ja.R
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.style.PictureCropParameterStyle
import com.luck.picture.lib.style.PictureParameterStyle

/**
 * 图片选择
 */
object ImageSelector {

    /**
     * The camera flag only picks the entry point, openCamera or openGallery, and both are limited
     * to images by PictureMimeType.ofImage(); every option after that is the same for both. Max
     * and min select counts of 1, together with SINGLE mode, restrict the request to one image.
     * The result comes back later, through cb via forResult, and not as a return value. Because
     * crop and compress are both enabled, callers should read the output path with the LocalMedia
     * helpers in SelectorEx and not use path directly.
     */
    fun loadBitmap(fm: Fragment, camera: Boolean = false, cb: OnResultCallbackListener<LocalMedia>) {

        (if (camera) PictureSelector.create(fm).openCamera(PictureMimeType.ofImage()) else PictureSelector.create(
            fm
        ).openGallery(PictureMimeType.ofImage()))
            .imageEngine(GlideEngine.createGlideEngine()).theme(R.style.picture_white_style)
            .isWeChatStyle(false)
            .setPictureStyle(getPictureStyle(fm.requireContext()))
            .setPictureCropStyle(getCropStyle(fm.requireContext())).maxSelectNum(1).minSelectNum(1)
            .imageSpanCount(4).isReturnEmpty(true)
            .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .isOriginalImageControl(false)
            .selectionMode(PictureConfig.SINGLE).isSingleDirectReturn(true)
            .isPreviewImage(true).isPreviewVideo(false).isEnablePreviewAudio(false)
            .isCamera(true).isZoomAnim(true)
            .isEnableCrop(true).isCompress(true)
            .compressQuality(80).synOrAsy(false)
            .hideBottomControls(false).isGif(false).freeStyleCropEnabled(true)
            .circleDimmedLayer(false).showCropFrame(true).showCropGrid(true)
            .isOpenClickSound(true)
            .isDragFrame(true)
            .isPreviewEggs(true)
            .cutOutQuality(90)
            .minimumCompressSize(100).rotateEnabled(true).scaleEnabled(true).forResult(cb)
    }

    /**
     * Builds a fresh style object on each call and fills it in apply. Resource colors are resolved
     * through ContextCompat against the passed context, while the status bar, title bar and
     * navigation bar use one hard-coded dark grey. That grey also appears in getCropStyle, so the
     * picker and crop screens stay consistent only if both places change together.
     */
    private fun getPictureStyle(context: Context): PictureParameterStyle {
        // 相册全局样式
        val mPictureParameterStyle = PictureParameterStyle().apply {
            // 是否改变状态栏字体颜色(黑白切换)
            isChangeStatusBarFontColor = false
            // 是否开启右下角已完成(0/9)风格
            isOpenCompletedNumStyle = false
            // 是否开启类似QQ相册带数字选择风格
            isOpenCheckNumStyle = false
            // 状态栏背景色
            pictureStatusBarColor = Color.parseColor("#393a3e")
            // 相册列表标题栏背景色
            pictureTitleBarBackgroundColor = Color.parseColor("#393a3e")
            // 相册列表标题栏右侧上拉箭头
            pictureTitleUpResId = R.drawable.picture_icon_arrow_up
            // 相册列表标题栏右侧下拉箭头
            pictureTitleDownResId = R.drawable.picture_icon_arrow_down
            // 相册文件夹列表选中图标样式
            pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval
            // 相册返回箭头
            pictureLeftBackIcon = R.drawable.picture_icon_back
            // 标题栏字体颜色
            pictureTitleTextColor = ContextCompat.getColor(context, R.color.picture_color_white)
            // 相册右侧取消按钮字体颜色
            pictureCancelTextColor = ContextCompat.getColor(context, R.color.picture_color_white)
            // 相册列表勾选图片样式
            pictureCheckedStyle = R.drawable.picture_checkbox_selector
            // 相册列表底部背景色
            pictureBottomBgColor = ContextCompat.getColor(context, R.color.picture_color_grey)
            // 选择框勾选数字底色色值
            pictureCheckNumBgStyle = R.drawable.picture_num_oval
            // 相册列表预览文字色值
            picturePreviewTextColor = ContextCompat.getColor(context, R.color.picture_color_fa632d)
            // 相册列表不可预览文字色值
            pictureUnPreviewTextColor = ContextCompat.getColor(context, R.color.picture_color_white)
            // 相册列表已完成色值
            pictureCompleteTextColor = ContextCompat.getColor(context, R.color.picture_color_fa632d)
            // 相册列表未完成色值
            pictureUnCompleteTextColor = ContextCompat.getColor(context, R.color.picture_color_white)
            // 外置预览图片底部栏背景色
            picturePreviewBottomBgColor = ContextCompat.getColor(context, R.color.picture_color_grey)
            // 外部预览界面删除按钮样式
            pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_delete
            // 原图按钮勾选样式
            pictureOriginalControlStyle = R.drawable.picture_original_wechat_checkbox
            // 原图文字颜色
            pictureOriginalFontColor = ContextCompat.getColor(context, R.color.app_color_white)
            // Set without an explanatory comment, unlike its neighbors; it is the only boolean in
            // this block set to true.
            pictureExternalPreviewGonePreviewDelete = true
            // 相册导航条颜色
            pictureNavBarColor = Color.parseColor("#393a3e")
        }
        return mPictureParameterStyle
    }

    /**
     * The constructor arguments are positional, so their order alone decides which crop-screen
     * color each value becomes. Swapping the two grey resources with the hex value or the white
     * would recolor different bars. The hex value is the same dark grey used in getPictureStyle.
     */
    private fun getCropStyle(context: Context): PictureCropParameterStyle {
        // 裁剪页面标题栏背景色
        return PictureCropParameterStyle(
            ContextCompat.getColor(context, R.color.app_color_grey),
            ContextCompat.getColor(context, R.color.app_color_grey),
            Color.parseColor("#393a3e"),
            ContextCompat.getColor(context, R.color.app_color_white),
            false
        )
    }

}
