package com.brivaza.base.utils

import androidx.fragment.app.FragmentActivity
import m5.a_2

/**
 * Returns a new a_2 per call, bound to activity through a.
 */
private class ActivityPermissionBuilderProvider2(private val activity: FragmentActivity) : () -> a_2 {
    override fun invoke(): a_2 {
        return a_2().apply { a = activity }
    }
}
