/*
 * onCreateView inflates the binding through ViewBindingHost.ViewBindingInflater with the
 * fragment's own layoutInflater and container, then returns its root. Both view callbacks are
 * final, so subclasses cannot override them.
 */
package com.brivaza.base.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.context.ViewBindingHost

abstract class VBFragment<VB : ViewBinding>(consumeTouch: Boolean = true) :
    BaseFragment(consumeTouch),
    ViewBindingHost<VB> {

    /**
     * lateinit: reading binding before onCreateView throws UninitializedPropertyAccessException.
     */
    open lateinit var binding: VB

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ViewBindingHost.ViewBindingInflater.inflate(this, layoutInflater, container) as VB
        return binding.root
    }

    final override fun onDestroyView() {
        super.onDestroyView()
    }

}
