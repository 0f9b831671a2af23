/*
 * Writes debug and error lines through android.util.Log under one tag, and only when enabled and
 * the message is non-null.
 */
package com.brivaza.base.utils;

import android.util.Log;

public final class Logger2 {
    public String tag;
    public boolean enabled;

    public static Logger2 create(String tag, boolean enabled) {
        // Tags over 23 characters are cut to their first 23, so a 30-character tag loses its last
        // 7.
        if (tag.length() > 23) {
            tag = tag.substring(0, 23);
        }
        final Logger2 logger = new Logger2();
        logger.tag = tag;
        logger.enabled = enabled;
        return logger;
    }

    public final void debug(String msg) {
        if (enabled && msg != null) {
            Log.d(tag, msg);
        }
    }

    public final void error(String msg) {
        if (enabled && msg != null) {
            Log.e(tag, msg);
        }
    }
}
