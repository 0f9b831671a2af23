package com.brivaza.base.utils

import androidx.fragment.app.Fragment
import m5.a_2

/**
 * Each call builds a fresh a_2 with b set to fragment.
 */
private class FragmentPermissionBuilderProvider(private val fragment: Fragment): () -> a_2 {
    override fun invoke(): a_2 {
        return a_2().apply { b = fragment }
    }
}
