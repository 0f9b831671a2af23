/*
 * Fragment whose view is inflated from layoutId without attaching it to the container, and which
 * always consumes touches.
 */
package com.brivaza.base.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class BaseViewFragment(val layoutId: Int) : BaseFragment(true) {

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):View = inflater.inflate(layoutId,container,false)
}
