package com.brivaza.base.utils

import androidx.fragment.app.Fragment
import m5.a_2

/**
 * Returns a new a_2 per call, bound to fragment through b.
 */
private class FragmentPermissionBuilderProvider2(private val fragment: Fragment) : () -> a_2 {
    override fun invoke(): a_2 {
        return a_2().apply { b = fragment }
    }
}
