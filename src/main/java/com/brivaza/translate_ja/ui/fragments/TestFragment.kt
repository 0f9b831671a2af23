/*
 * A fragment that shows fragment_test; its onInitData does nothing.
 */
package com.brivaza.translate_ja.ui.fragments

import com.brivaza.base.ui.base.BaseViewFragment
import com.brivaza.translate_ja.R

class TestFragment : BaseViewFragment(R.layout.fragment_test) {
    override fun onInitData() {
    }
}
