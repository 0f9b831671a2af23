/*
 * Turns a picked image path into a Bitmap callback. The bitmap is decoded on the IO dispatcher
 * within the fragment's lifecycle scope and passed to onSelected. If decoding returns null, a
 * short toast is shown instead.
 */
package com.drarorix.base.img

import android.graphics.Bitmap
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.drarorix.base.utils.BitmapUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class LoadBitmapCallback(private val fm: Fragment, private val activity: FragmentActivity, private val onSelected: (Bitmap) -> Unit) : Function1<String?, Unit> {
    override fun invoke(imgPath: String?) {
        // A null path, or a fragment that is not attached, is silently ignored. The lifecycle
        // scope cancels the load if the fragment is destroyed first.
        if (imgPath != null && fm.isAdded && !fm.isDetached) {
            fm.lifecycleScope.launch {
                val img = withContext(Dispatchers.IO) { BitmapUtils.loadBitmap(activity, imgPath) }
                if (img != null) {
                    onSelected(img)
                } else {
                    // If the fragment has lost its context by now, the toast is skipped.
                    fm.context?.let {
                        Toast.makeText(it, "加载图片失败", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
