package com.drarorix.base.viewmodels

import com.brivaza.base.ui.base.BaseFragment

/**
 * Asks the host activity to show a fragment: replace swaps it in, otherwise it is added on top.
 */
class FragmentEvent(val fragment: BaseFragment, val replace: Boolean)
