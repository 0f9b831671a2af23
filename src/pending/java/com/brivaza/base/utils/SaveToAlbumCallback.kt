/*
 * Handles the outcome of a permission request for saving an ImageData from a FragmentActivity. In
 * both the granted and denied branches it passes null to onResult when onResult is set, then
 * passes a message to activity.showToast; the message text depends on which branch ran.
 */
package com.brivaza.base.utils

import android.Manifest
import android.content.ContentValues
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import media.ImageData
import java.io.File

private class SaveToAlbumCallback(
    private val activity: FragmentActivity,
    private val data: ImageData,
    private val onResult: ((String?) -> Unit)?
) : (Boolean) -> Unit {
    override fun invoke(isGranted: Boolean) {
        if(isGranted){
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {  //适配android 10
                    ContentValues()
                    throw NullPointerException()
                }
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES)
                    throw NullPointerException()
                }
            }catch (e: Exception) {
                // Any exception from the try block is printed and swallowed, so execution still
                // reaches the result call and toast below.
                e.printStackTrace()
            }
            onResult?.let { it(null) }
            activity.showToast("保存失败，您可以尝试把图片分享到微信保存")
        }else{
            // A denied permission skips the save attempt entirely.
            onResult?.let { it(null) }
            activity.showToast("图片保存失败,请授予文件存储权限以用于保存图片")
        }
    }
}
