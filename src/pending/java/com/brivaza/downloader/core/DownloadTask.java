/*
 * Mutable snapshot of one download: its status, URL, message and a DownloadSize with current and
 * total counts. The copy constructor and copyFrom let callers duplicate a task's state without
 * sharing its DownloadSize object.
 */
package com.brivaza.downloader.core;

public class DownloadTask {
    public DownloadStaus status = DownloadStaus.PREPARE;
    public final DownloadSize data = new DownloadSize();
    public String message = "";
    public String url = null;

    public DownloadTask(DownloadTask downloadTask) {
        copyFrom(downloadTask);
    }

    /**
     * Copies size values into this task's own data object rather than taking the source's
     * reference, so later changes to the source's sizes do not show up here.
     */
    public final void copyFrom(DownloadTask downloadTask) {
        this.status = downloadTask.status;
        this.message = downloadTask.message;
        this.url = downloadTask.url;
        DownloadSize downloadSize = this.data;
        DownloadSize downloadSize2 = downloadTask.data;
        downloadSize.totalSize = downloadSize2.totalSize;
        downloadSize.currentSize = downloadSize2.currentSize;
    }

    @Override
    public final String toString() {
        return "{" +
                "staus=" + status +
                ", url='" + url + '\'' +
                ", data=" + data +
                ", messge='" + message + '\'' +
                '}';
    }
}
