/*
 * The three public fields must be set before a status change arrives. url must be non-null because
 * equals is called on it, while a null task.url simply fails the match.
 */
package com.gartano.downloader.callbacks;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.gartano.downloader.core.DownloadTask;

import apk.ApkUtils;
import download.DownloadListener;

/**
 * Installs the APK once the download of its URL is done.
 */
public final class InstallListener implements DownloadListener {
    public Context context;
    public String authority;
    public String url;

    @Override
    public final LifecycleOwner getLifecycleOwner() {
        return null;
    }

    @Override
    public final void onStatusChanged(DownloadTask task) {
        // Both DOWNLOADED and DOWNLOADED_OLDFILE pass this check, so either one starts the
        // install.
        if (url.equals(task.url) && task.status.isDownloaded()) {
            ApkUtils.installApk(context, task.apkFile, authority);
        }
    }
}
