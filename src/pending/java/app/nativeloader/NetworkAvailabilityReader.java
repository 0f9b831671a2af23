/*
 * Handler that returns a Boolean taken from the device's NetworkInfo. It gets the
 * ConnectivityManager, calls a no-argument method on it by reflection to get a NetworkInfo, then
 * calls a no-argument method on that object and unboxes the result. The service and method names
 * come from StringDecoder. A null context, a null NetworkInfo or any thrown error yields false.
 */
package app.nativeloader;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.reflect.Method;

final class NetworkAvailabilityReader extends CallHandlers.Handler {
    public NetworkAvailabilityReader() {
    }

    @Override
    public final Object invoke(Object o, String method) throws Throwable {
        boolean hasNetwork = false;
        Context context = ContextHolder.instance.context;
        if (context != null) {
            try {
                String systemServiceName = (String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{});
                ConnectivityManager systemService = (ConnectivityManager) context.getSystemService(systemServiceName);
                String connectivityMethod = (String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{});
                // getDeclaredMethod searches only the runtime class itself, not its superclasses,
                // so the method must be declared there.
                Method clsMethod = ((Object) systemService).getClass().getDeclaredMethod(connectivityMethod);
                clsMethod.setAccessible(true);
                NetworkInfo networkInfo = (NetworkInfo) clsMethod.invoke(systemService);
                if (networkInfo != null) {
                    String methodName = (String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{});
                    Method clsMethod1 = networkInfo.getClass().getDeclaredMethod(methodName);
                    clsMethod1.setAccessible(true);
                    Object tempObj = clsMethod1.invoke(networkInfo);
                    // Throws NullPointerException when the call returns null, which the catch
                    // turns into false.
                    tempObj.getClass();
                    // A result that is not a Boolean throws ClassCastException, which is also
                    // caught.
                    hasNetwork = (Boolean) tempObj;
                }
            } catch (Throwable e) {
            }
        }
        return hasNetwork;
    }
}
