/*
 * Stand-in for an internal flag holder of the CSJ ad SDK, which no registry serves. Its real name is obfuscated in
 * the SDK itself, so it keeps the name the project's code uses: `a` records whether the device was found to be MIUI.
 */
package com.bytedance.dq.d.mn;

public final class d {
    public static boolean a;

    private d() {
    }
}
