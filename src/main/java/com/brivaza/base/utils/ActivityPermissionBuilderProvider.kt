package com.brivaza.base.utils

import androidx.fragment.app.FragmentActivity
import m5.a_2

/**
 * Each call builds a fresh a_2 with a set to activity.
 */
private class ActivityPermissionBuilderProvider(private val activity: FragmentActivity): () -> a_2 {
    override fun invoke(): a_2 {
        return a_2().apply { a = activity }
    }
}
