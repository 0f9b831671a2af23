/*
 * Turns a FragmentActivity into a no-argument factory, so code that takes () ->
 * PermissionMediator, such as RequirePermissionCallback, can start PermissionX requests from it.
 */
package com.brivaza.base.utils

import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.PermissionMediator
import com.permissionx.guolindev.PermissionX

/**
 * Each call builds a fresh PermissionMediator for activity.
 */
internal class ActivityPermissionBuilderProvider(private val activity: FragmentActivity): () -> PermissionMediator {
    override fun invoke(): PermissionMediator {
        return PermissionX.init(activity)
    }
}
