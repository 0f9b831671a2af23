/*
 * Keeps a shared, thread-safe pool of copied download tasks for reuse.
 */
package com.gartano.downloader.core;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class PooledDownloadInfo extends DownloadTask {
    public static final ConcurrentLinkedQueue<PooledDownloadInfo> pool = new ConcurrentLinkedQueue<>();
    public PooledDownloadInfo(DownloadTask info) {
        super(info);
    }

    public synchronized static void recycle(PooledDownloadInfo pif) {
        // The check happens before adding, so the pool can reach eleven entries.
        if (pool.size() <= 10) {
            pool.add(pif);
        }
    }
}
