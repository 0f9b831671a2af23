/*
 * Resolves native-library paths for APKs loaded at runtime and joins several paths into one
 * path-separator list. For a single APK, it tries an ABI-named directory next to the APK file for
 * each ABI the device reports at the app's bitness, in the device's preference order. If none of
 * those directories exists, it falls back to a path inside the APK archive. joinResolvedPaths
 * applies that lookup to each APK, while the array overload of findNativeLibPath joins the given
 * APK paths without resolving them.
 */
package com.huawei.hms.network.api;

import util.FileUtils;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class ClassLoaderPathManager {
    private static final String TAG = "ClassLoaderPathManager";
    private static final String ARM32_ABI = "armeabi-v7a";
    private static final String ARM64_ABI = "arm64-v8a";
    private static final String ENTRY_SEPARATOR = "!";
    private static final String LIB_DIR = "lib";

    /**
     * Find the native library path next to the APK
     *
     * @param clientContext client Context
     * @param dynamicApkPath  APK path
     * @return so lib path
     */
    public static String findNativeLibPath(Context clientContext, String dynamicApkPath) {
        // find first exists lib path
        ArrayList<String> abis = getSupportedAbis(clientContext);
        for (String abi : abis) {
            // The path must contain File.separator; for example, "/data/x/plugin.apk" with
            // arm64-v8a yields "/data/x/arm64-v8a".
            String libPath = dynamicApkPath.substring(0, dynamicApkPath.lastIndexOf(File.separator))
                    + File.separator + abi;
            if (FileUtils.exists(libPath)) {
                return libPath;
            }
        }

        // default lib path inside the APK
        return buildDefaultLibPath(clientContext, dynamicApkPath);
    }

    @SuppressLint("NewApi")
    public static ArrayList<String> getSupportedAbis(Context clientContext) {
        ArrayList<String> abis = new ArrayList<>();
        // The bitness from Utils.is64Bit selects the list, so a 64-bit process tries only 64-bit
        // ABIs.
        if (Utils.is64Bit(clientContext)) {
            Collections.addAll(abis, Build.SUPPORTED_64_BIT_ABIS);
        } else {
            Collections.addAll(abis, Build.SUPPORTED_32_BIT_ABIS);
        }
        return abis;
    }

    public static String buildDefaultLibPath(Context clientContext, String dynamicApkPath) {
        String defaultLibPath = null;
        int sdkPlatformInt = Build.VERSION.SDK_INT;
        // Below API 23 the result is null. Otherwise it points inside the archive, for example
        // "/data/x/plugin.apk!/lib/arm64-v8a", and only the two ARM ABIs are considered whatever
        // the device reports.
        if (sdkPlatformInt >= Build.VERSION_CODES.M) {
            if (Utils.is64Bit(clientContext)) {
                defaultLibPath = dynamicApkPath + ENTRY_SEPARATOR + File.separator + LIB_DIR + File.separator
                        + ARM64_ABI;
            } else {
                defaultLibPath = dynamicApkPath + ENTRY_SEPARATOR + File.separator + LIB_DIR + File.separator
                        + ARM32_ABI;
            }
        }

        return defaultLibPath;
    }

    /**
     * Join the APK paths with the path separator
     *
     * @param clientContext client Context
     * @param dynamicApkPath   APK paths
     * @return joined path
     */
    public static String findNativeLibPath(Context clientContext, String[] dynamicApkPath) {
        if (clientContext == null || dynamicApkPath == null) {
            Logger.w(TAG, "clientContext or dynamicApkPath is null.");
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < dynamicApkPath.length; i++) {
            // The separator is written only between elements, so ["a.apk", "b.apk"] becomes
            // "a.apk:b.apk" on Android, and an empty array yields "".
            if (i == dynamicApkPath.length - 1) {
                sb.append(dynamicApkPath[i]);
            } else {
                sb.append(dynamicApkPath[i]);
                sb.append(File.pathSeparator);
            }
        }
        return sb.toString();
    }

    /**
     * Join the native library paths of the given APKs with the path separator
     *
     * @param clientContext client Context
     * @param dynamicApkPath   APK paths
     * @return joined path
     */
    public static String joinResolvedPaths(Context clientContext, String[] dynamicApkPath) {
        if (clientContext == null || dynamicApkPath == null) {
            Logger.w(TAG, "clientContext or dynamicApkPath  is null.");
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < dynamicApkPath.length; i++) {
            if (i == dynamicApkPath.length - 1) {
                // Each element goes through the single-APK lookup, so the list holds resolved
                // library directories, not the APK paths themselves.
                sb.append(findNativeLibPath(clientContext, dynamicApkPath[i]));
            } else {
                sb.append(findNativeLibPath(clientContext, dynamicApkPath[i]));
                sb.append(File.pathSeparator);
            }
        }

        return sb.toString();
    }
}
