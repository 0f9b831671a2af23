/*
 * Static helper that passes the request list and ArrayList unchanged to
 * PermissionUtils$requirePermissionWith$1.onForwardDenied and returns nothing.
 */
package com.brivaza.base.utils;

import java.util.ArrayList;

import permission.PermissionRequestList;

public final class PermissionRequestListKt {
    public static void requirePermissions(PermissionRequestList permissionRequestList, ArrayList arrayList) {
        PermissionUtils$requirePermissionWith$1.onForwardDenied(permissionRequestList, arrayList);
    }
}
