/*
 * Forwards a fragment and its replace flag to the listener; with no listener set, a trigger does
 * nothing.
 */
package com.brivaza.translate_ja.ui.fragments

import com.brivaza.base.ui.base.BaseFragment

class EditTrigger {

    var editTriggerListener: FragmentTriggerListener? = null
    fun onTrigger(fragment: BaseFragment,replace: Boolean = false) {
        editTriggerListener?.onTrigger(fragment,replace)
    }
}
