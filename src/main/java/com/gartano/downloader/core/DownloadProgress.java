/*
 * Holds a download's byte counts and the pattern for an HTTP Content-Range value such as "bytes
 * 100-199/1000".
 */
package com.gartano.downloader.core;

import java.util.regex.Pattern;

public class DownloadProgress {
    public static final Pattern RANGE_PATTERN = Pattern.compile("bytes (\\d+)-(\\d+)/(\\d+)");

    public long totalSize = 0;
    public long currentSize;

    @Override
    public final String toString() {
        return "{totalSize=" + totalSize + ", currentSize=" + currentSize + '}';
    }
}
