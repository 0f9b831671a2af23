/*
 * Wraps a FragmentActivity as a () -> PermissionMediator function, so callers that accept such a
 * provider get PermissionX.init(activity) each time they invoke it.
 */
package com.brivaza.base.utils

import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.PermissionMediator
import com.permissionx.guolindev.PermissionX

/**
 * Returns a new PermissionMediator per call for activity.
 */
internal class ActivityPermissionBuilderProvider2(private val activity: FragmentActivity) : () -> PermissionMediator {
    override fun invoke(): PermissionMediator {
        return PermissionX.init(activity)
    }
}
