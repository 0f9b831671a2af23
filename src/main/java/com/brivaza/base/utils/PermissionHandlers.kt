/*
 * Entry points that pass PermissionX's explain and forward scopes, with the denied permissions,
 * straight on to RequirePermissionCallback's matching handlers.
 */
package com.brivaza.base.utils

import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope

object PermissionRationaleHandler {
    @JvmStatic
    fun showRationale(scope: ExplainScope, deniedList: List<String>) = RequirePermissionCallback.onRationaleDenied(scope, deniedList)
}

object PermanentDenialHandler {
    @JvmStatic
    fun onPermanentlyDenied(scope: ForwardScope, deniedList: List<String>) = RequirePermissionCallback.onForwardDenied(scope, deniedList)
}
