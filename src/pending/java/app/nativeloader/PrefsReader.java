/*
 * Handler that reads a string from private SharedPreferences: the second argument names the
 * preferences file and the first is the key; returns null when the key is absent.
 */
package app.nativeloader;

import android.content.Context;


final class PrefsReader extends CallHandlers.Handler {
    public PrefsReader() {
    }

    @Override
    public final Object invoke(Object obj, String str) throws Throwable {
        Context context = ContextHolder.instance.context;
        String obj2 = (String) obj;
        String contextMode = str;
        String defaultStr = null;
        return context.getSharedPreferences(contextMode, 0).getString(obj2, defaultStr);
    }
}
