package com.gartano.downloader.core;

/**
 * State of a download task. A task ends once it is downloaded or has failed for good.
 */
public enum DownloadStaus {
    PREPARE,
    DOWNLOADING,
    DOWNLOADED,
    DOWNLOADED_OLDFILE,
    FAIL_WAIT_TRY,
    FAIL,
    FAIL_USER_STOP,
    FAIL_USER_REMOVE;

    public boolean isDownloaded() {
        return this == DOWNLOADED || this == DOWNLOADED_OLDFILE;
    }

    /**
     * FAIL_WAIT_TRY is not final: the task still retries.
     */
    public boolean isFail() {
        return this == FAIL || this == FAIL_USER_STOP || this == FAIL_USER_REMOVE;
    }

    public boolean isEnd() {
        return isDownloaded() || isFail();
    }
}
