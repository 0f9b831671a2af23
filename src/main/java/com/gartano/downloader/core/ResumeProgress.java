package com.gartano.downloader.core;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Adds the cache file that stores resume counts and its lazily opened handle. DownloadWriter opens
 * the handle on demand and closes it through this class.
 */
public final class ResumeProgress extends DownloadProgress implements Closeable {
    public File cacheFile;
    public RandomAccessFile cacheAccessFile;

    @Override
    public void close() throws IOException {
        if (cacheAccessFile != null) {
            cacheAccessFile.close();
            // The handle is cleared so a second close does nothing and a later write reopens the
            // file.
            cacheAccessFile = null;
        }
    }
}
