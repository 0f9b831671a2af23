package com.brivaza.base.utils

import m5.a_2
import p5.b_2
import p5.c_2

private class RequirePermissionCallback constructor(
    val call: (Boolean) -> Unit,
    val permissionX: () -> a_2,
    private val requiredPermissions: List<Permission>,
    private val requireBySetting: Boolean,
    ) : (Boolean) -> Unit {
    override fun invoke(isFirstGranted: Boolean) {
        // If the first grant failed, no second request is made.
        if(!isFirstGranted) {
            call(false)
            return
        }
        // A fresh builder is taken from permissionX on every invocation.
        permissionX().a(requiredPermissions.map { it.key }).apply {
            o = ::onRationaleDenied
            // The forward-denied handler is attached only when requireBySetting is true.
            if (requireBySetting) {
                p = ::onForwardDenied
            }
        }.d { allGranted, _, deniedList ->
            if (allGranted)
                call(true)
            else call(deniedList.fold(true) { acc, it ->
                val mustRequire = PermissionUtils.findPermissionInfo(it).mustRequire
                acc && !mustRequire
            })
        }
    }
    companion object {
        private fun onRationaleDenied(scope: b_2, deniedList: List<String>) {
            //通过请求遭到拒绝
            scope.a.f(scope.b, true, deniedList, PermissionUtils.buildPermissionMessage(deniedList))
        }
        private fun onForwardDenied(scope: c_2, deniedList: List<String>) {
            //勾选了我已不在提示后的拒绝
            scope.a.f(scope.b, false, deniedList, PermissionUtils.buildPermissionMessage(deniedList))
        }
    }
}
