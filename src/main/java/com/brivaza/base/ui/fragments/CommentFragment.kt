/*
 * A fragment with an empty binding that asks to close itself as soon as its view is initialised.
 */
package com.brivaza.base.ui.fragments

import android.view.View
import com.brivaza.base.databinding.EmptyBinding
import com.brivaza.base.ui.base.VBFragment

class CommentFragment: VBFragment<EmptyBinding>(true) {

    override fun onInitView(view: View) {
        closeSelf(false)
    }
}
