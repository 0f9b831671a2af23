/*
 * Receives a fragment from EditTrigger along with its replace flag.
 */
package com.brivaza.translate_ja.ui.fragments

import com.brivaza.base.ui.base.BaseFragment

interface FragmentTriggerListener {
    fun onTrigger(fragment: BaseFragment, replace: Boolean)
}
