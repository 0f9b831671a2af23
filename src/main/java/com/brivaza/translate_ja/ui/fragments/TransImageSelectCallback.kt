/*
 * Takes a selected image path and ignores null. It builds a TransImageFragment carrying the path
 * under KEY_IMAGE_PATH and passes it to addFragment.
 */
package com.brivaza.translate_ja.ui.fragments

import android.os.Bundle

internal class TransImageSelectCallback(
    private val addFragment: (TransImageFragment) -> Unit
) : (String?) -> Unit {
    override fun invoke(path: String?) {
        path ?: return
        TransImageFragment().apply {
            arguments = arguments ?: Bundle()
            arguments!!.putString("KEY_IMAGE_PATH", path)
        }.let(addFragment)
    }

}
