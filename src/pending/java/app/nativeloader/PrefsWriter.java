/*
 * Handler that stores the first argument as a string in private SharedPreferences; the second
 * argument holds the preferences file name and the key, joined by a separator that StringDecoder
 * produces.
 */
package app.nativeloader;

import android.content.Context;
import android.content.SharedPreferences;


final class PrefsWriter extends CallHandlers.Handler {
    public PrefsWriter() {
    }

    @Override
    public final Object invoke(Object obj, String str) throws Throwable {
        Context appContext = ContextHolder.instance.context;
        String keyName = (String) obj;
        // split treats the separator as a regex; fewer than two parts throws
        // ArrayIndexOutOfBoundsException.
        String[] parts = str.split((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{31, 44}));
        String prefsName = parts[0];
        String keyName2 = parts[1];
        SharedPreferences sp = appContext.getSharedPreferences(prefsName, 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(keyName2, keyName);
        // commit writes synchronously, and its success flag is ignored.
        editor.commit();
        return null;
    }
}
