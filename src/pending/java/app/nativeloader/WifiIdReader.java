/*
 * Handler that returns an integer from the current Wi-Fi connection info as a decimal string. It
 * calls a method on WifiInfo by reflection, with the method name produced by StringDecoder and
 * TextConverter. Any failure, including a null context, leaves the id empty, and a string from
 * StringDecoder is returned instead; otherwise the number is returned trimmed.
 */
package app.nativeloader;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.lang.reflect.Method;

final class WifiIdReader extends CallHandlers.Handler {
    public WifiIdReader() {
    }

    @Override
    public final Object invoke(Object o, String s) throws Throwable {
        int wifiInt = 0;
        Context context = ContextHolder.instance.context;
        String wifiId = null;
        try {
            Context appContext = context.getApplicationContext();
            String wifiStr = (String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{});
            Object service = appContext.getSystemService(wifiStr);
            WifiManager wifiManager = (WifiManager) service;
            WifiInfo connInfo = wifiManager.getConnectionInfo();
            Class<?> wifiClass = connInfo.getClass();

            byte[] decodedBytes = TextConverter.convert((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{}));
            String methodName = new String(decodedBytes);
            Method method = wifiClass.getDeclaredMethod(methodName);
            method.setAccessible(true);
            Object invokeResult = method.invoke(connInfo);
            // Unboxing requires the method to return an Integer; anything else throws, and the
            // catch swallows it.
            wifiInt = (Integer) invokeResult;
            wifiId = Integer.toString(wifiInt);
        } catch (Throwable e) {
        }
        // TextUtils.isEmpty is true for both null and the empty string.
        boolean isEmpty = TextUtils.isEmpty(wifiId);
        if (isEmpty) {
            wifiId = (String) StringDecoder.decode(16777217, 0, 0L, "", new byte[0]);
        } else {
            wifiId = wifiId.trim();
        }
        return wifiId;
    }

}
