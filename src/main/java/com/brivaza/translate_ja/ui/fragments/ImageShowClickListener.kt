/*
 * Opens a larger view of an image file. It passes the file's absolute path under the key file to a
 * new ImageShowFragment, which is shown through the result fragment's parent manager using the
 * result fragment's id.
 */
package com.brivaza.translate_ja.ui.fragments

import android.os.Bundle
import android.view.View
import java.io.File

class ImageShowClickListener(
    private val file: File,
    private val fragment: TransResultFragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val showIt = ImageShowFragment()
        showIt.arguments = Bundle().apply {
            this.putString("file", file.absolutePath)
        }
        showIt.showSelf(fragment.parentFragmentManager, fragment.id, true)
    }
}
