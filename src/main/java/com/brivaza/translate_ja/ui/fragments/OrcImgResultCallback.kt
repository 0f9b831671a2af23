/*
 * Forwards each resulting TransImageFragment to TextTransFm, which posts it to the activity.
 */
package com.brivaza.translate_ja.ui.fragments

internal class OrcImgResultCallback(private val fm: TextTransFm) : (TransImageFragment) -> Unit {
    override fun invoke(fragment: TransImageFragment) {
        fm.postFragmentToActivity(fragment)
    }
}
