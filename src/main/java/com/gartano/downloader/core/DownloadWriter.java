/*
 * Streams a download into a file at its resume offset and records progress after every chunk. The
 * constructor opens the target, presizes it when the total is known and seeks to currentSize.
 * Callers then call transferChunk repeatedly until it returns -1, and finally close, which
 * releases the input, the target and the progress cache handle.
 */
package com.gartano.downloader.core;

import com.drarorix.base.utils.IoUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public final class DownloadWriter implements Closeable {
    public final InputStream input;
    public final ResumeProgress progress;
    public final RandomAccessFile file;
    public final byte[] buffer = new byte[8 * 1024];

    public DownloadWriter(InputStream input, File file, ResumeProgress progress) throws IOException {
        this.input = input;
        this.progress = progress;

        this.file = new RandomAccessFile(file, "rw");
        try {
            // 0 and Long.MAX_VALUE are both treated as "size unknown", so the file is only
            // preallocated when a real total is available.
            if (progress.totalSize != 0 && progress.totalSize != Long.MAX_VALUE) {
                this.file.setLength(progress.totalSize);
            }
            this.file.seek(progress.currentSize);
        } catch (IOException e) {
            // Closes the half-opened file before rethrowing, so a failed seek or resize does not
            // leave the handle open.
            IoUtils.INSTANCE.closeQuietly(this.file);
            throw e;
        }
    }

    @Override
    public final void close() throws IOException {
        IoUtils.INSTANCE.closeQuietly(input);
        IoUtils.INSTANCE.closeQuietly(file);
        IoUtils.INSTANCE.closeQuietly(progress);
    }

    public final int transferChunk() throws IOException {
        int callread = input.read(buffer);
        if (callread != -1) {
            file.write(buffer, 0, callread);
            // With currentSize at 16384 and 8192 bytes read, currentSize becomes 24576, and that
            // value is written to the cache next.
            progress.currentSize = progress.currentSize + callread;
            // 刷新缓存文件
            if (progress.cacheAccessFile == null) {
                progress.cacheAccessFile = new RandomAccessFile(progress.cacheFile, "rw");
            }
            // The cache file is rewritten from offset 0 each time, so it always holds exactly two
            // longs (16 bytes): totalSize, then currentSize.
            progress.cacheAccessFile.seek(0);
            progress.cacheAccessFile.writeLong(progress.totalSize);
            progress.cacheAccessFile.writeLong(progress.currentSize);
        }
        return callread;
    }
}
