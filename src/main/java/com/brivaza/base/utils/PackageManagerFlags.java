/*
 * Wraps GET_META_DATA in an ApplicationInfoFlags object, a type available only from API 33.
 */
package com.brivaza.base.utils;

import android.content.pm.PackageManager;

import androidx.annotation.RequiresApi;

public final class PackageManagerFlags {
    @RequiresApi(33)
    public static PackageManager.ApplicationInfoFlags getMetaDataFlags() {
        return PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA);
    }
}
