/*
 * Carries one download's URL, status, message and progress, and derives its three local files from
 * the URL. The .apk, .cache and .data files share the base name from ApkUtils.getFileName in
 * ApkUtils.getDownloadDir. copyFrom lets one task take over another's state without sharing its
 * progress object.
 */
package com.gartano.downloader.core;

import android.content.Context;

import apk.ApkUtils;

import java.io.File;

/**
 * 下载任务信息载体
 */
public class DownloadTask {
    public DownloadStaus status = DownloadStaus.PREPARE;
    public String message = "";
    public String url = null;
    public File apkFile = null;
    public File cacheFile = null;
    public File dataFile = null;
    public final DownloadProgress progress = new DownloadProgress();

    public DownloadTask(Context context, String url) {
        this.url = url;
        {
            // Every file for a URL uses the same base name, so the apk, cache and data files of
            // one download are found side by side.
            String fileName = ApkUtils.getFileName(url) + ".apk";
            File path = ApkUtils.getDownloadDir(context);
            this.apkFile = new File(path, fileName);
        }

        {
            String cacheName = ApkUtils.getFileName(url) + ".cache";
            File cachePath = ApkUtils.getDownloadDir(context);
            cacheFile = new File(cachePath, cacheName);
        }

        {
            String cacheName = ApkUtils.getFileName(url) + ".data";
            File cachePath = ApkUtils.getDownloadDir(context);
            dataFile = new File(cachePath, cacheName);
        }
    }

    /**
     * progress is initialized before copyFrom runs, so the copied counts land in this task's own
     * DownloadProgress instance.
     */
    public DownloadTask(DownloadTask task) {
        copyFrom(task);
    }

    public final void copyFrom(DownloadTask task) {
        this.status = task.status;
        this.message = task.message;
        this.url = task.url;
        this.apkFile = task.apkFile;
        this.cacheFile = task.cacheFile;
        this.dataFile = task.dataFile;

        // progress is final and cannot be reassigned, so its counts are copied field by field.
        // Later changes to either task's progress do not affect the other.
        this.progress.totalSize = task.progress.totalSize;
        this.progress.currentSize = task.progress.currentSize;
    }

    @Override
    public final String toString() {
        return "{" +
                "staus=" + status +
                ", url='" + url + '\'' +
                ", data=" + progress +
                ", messge='" + message + '\'' +
                '}';
    }

}
