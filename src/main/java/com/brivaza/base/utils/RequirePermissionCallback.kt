/*
 * Runs one PermissionX request for a list of Permission entries and reports a single Boolean
 * through call. A false input reports false at once with no request. Otherwise it gets a mediator
 * from the provider and attaches the rationale dialog, plus the settings dialog when
 * requireBySetting is set. Both dialogs get their text from
 * PermissionUtils.buildPermissionMessage.
 */
package com.brivaza.base.utils

import com.permissionx.guolindev.PermissionMediator
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope

internal class RequirePermissionCallback constructor(
    val call: (Boolean) -> Unit,
    val permissionX: () -> PermissionMediator,
    private val requiredPermissions: List<Permission>,
    private val requireBySetting: Boolean,
    ) : (Boolean) -> Unit {
    override fun invoke(isFirstGranted: Boolean) {
        if(!isFirstGranted) {
            call(false)
            return
        }
        permissionX().permissions(requiredPermissions.map { it.key }).apply {
            onExplainRequestReason(::onRationaleDenied)
            if (requireBySetting) {
                onForwardToSettings(::onForwardDenied)
            }
        }.request { allGranted, _, deniedList ->
            if (allGranted)
                call(true)
            else call(deniedList.fold(true) { acc, it ->
                val mustRequire = PermissionUtils.findPermissionInfo(it).mustRequire
                // The result is true only if no denied key has mustRequire set. For example,
                // denied [optional, required] folds true → true → false, and an empty deniedList
                // gives true.
                acc && !mustRequire
            })
        }
    }
    companion object {
        fun onRationaleDenied(scope: ExplainScope, deniedList: List<String>) {
            //通过请求遭到拒绝
            scope.showRequestReasonDialog(deniedList, PermissionUtils.buildPermissionMessage(deniedList), "确定", "取消")
        }
        fun onForwardDenied(scope: ForwardScope, deniedList: List<String>) {
            //勾选了我已不在提示后的拒绝
            scope.showForwardToSettingsDialog(deniedList, PermissionUtils.buildPermissionMessage(deniedList), "确定", "取消")
        }
    }
}
