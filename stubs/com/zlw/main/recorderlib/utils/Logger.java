/* Stand-in for the zlw ZlwAudioRecorder's Logger (JitPack only, served by no Maven registry): formatted logging through android.util.Log. */
package com.zlw.main.recorderlib.utils;

import android.util.Log;

/**
 * Formats with String.format only when args are given; otherwise the message is logged as is.
 */
public final class Logger {
    private Logger() {
    }

    private static String format(String format, Object... args) {
        return args == null || args.length == 0 ? format : String.format(format, args);
    }

    public static void v(String tag, String format, Object... args) {
        Log.v(tag, format(format, args));
    }

    public static void d(String tag, String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    public static void i(String tag, String format, Object... args) {
        Log.i(tag, format(format, args));
    }

    public static void w(String tag, String format, Object... args) {
        Log.w(tag, format(format, args));
    }

    public static void e(String tag, String format, Object... args) {
        Log.e(tag, format(format, args));
    }
}
