/*
 * Static helper that passes the request and list unchanged to
 * PermissionUtils$requirePermissionWith$1.onRationaleDenied.
 */
package com.brivaza.base.utils;

import java.util.List;

import permission.PermissionRequest;

public final class PermissionRequestKt {
    public static void requirePermissions(PermissionRequest permissionRequest, List list) {
        PermissionUtils$requirePermissionWith$1.onRationaleDenied(permissionRequest, list);
    }
}
