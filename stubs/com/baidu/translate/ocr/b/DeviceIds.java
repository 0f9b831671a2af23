/* Stand-in for the Baidu translate-OCR SDK's DeviceIds (a local jar, served by no registry): a device id made from ANDROID_ID. */
package com.baidu.translate.ocr.b;

import android.content.Context;
import android.provider.Settings;

import com.baidu.translate.ocr.g.Md5Util;

public final class DeviceIds {
    private DeviceIds() {
    }

    public static String getCuid(Context context) {
        String androidId = null;
        if (context != null) {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return Md5Util.stringMd5(androidId == null ? "" : androidId).toUpperCase();
    }
}
