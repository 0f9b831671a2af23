package com.brivaza.base.utils

import androidx.fragment.app.Fragment
import com.permissionx.guolindev.PermissionMediator
import com.permissionx.guolindev.PermissionX

/**
 * Each call builds a fresh PermissionMediator for fragment.
 */
internal class FragmentPermissionBuilderProvider(private val fragment: Fragment): () -> PermissionMediator {
    override fun invoke(): PermissionMediator {
        return PermissionX.init(fragment)
    }
}
