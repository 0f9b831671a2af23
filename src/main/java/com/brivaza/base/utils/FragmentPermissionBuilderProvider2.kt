package com.brivaza.base.utils

import androidx.fragment.app.Fragment
import com.permissionx.guolindev.PermissionMediator
import com.permissionx.guolindev.PermissionX

/**
 * Returns a new PermissionMediator per call for fragment.
 */
internal class FragmentPermissionBuilderProvider2(private val fragment: Fragment) : () -> PermissionMediator {
    override fun invoke(): PermissionMediator {
        return PermissionX.init(fragment)
    }
}
