/*
 * Pool-backed copy of a DownloadTask: instances are built from a task's state and handed back
 * through recycle into a shared queue.
 */
package com.brivaza.downloader.core;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class DownloadTaskCache extends DownloadTask {
    public static final ConcurrentLinkedQueue<DownloadTaskCache> pool = new ConcurrentLinkedQueue<>();

    /**
     * Synchronized so the size check and the add happen together; with size 10 one more is added,
     * so the pool tops out at 11 entries.
     */
    public static synchronized void recycle(DownloadTaskCache downloadTaskCache) {
        ConcurrentLinkedQueue<DownloadTaskCache> concurrentLinkedQueue = pool;
        if (concurrentLinkedQueue.size() <= 10) {
            concurrentLinkedQueue.add(downloadTaskCache);
        }
    }

    public DownloadTaskCache(DownloadTask downloadTask) {
        super(downloadTask);
    }
}
