/*
 * Holds two long counters, currentSize and totalSize, for a download, and renders them in toString
 * with totalSize first.
 */
package com.brivaza.downloader.core;

import java.util.regex.Pattern;

public class DownloadSize {
    public long currentSize;
    public long totalSize;

    static {
        Pattern.compile("bytes (\\d+)-(\\d+)/(\\d+)");
    }

    @Override
    public final String toString() {
        return "{totalSize=" + totalSize + ", currentSize=" + currentSize + '}';
    }
}
