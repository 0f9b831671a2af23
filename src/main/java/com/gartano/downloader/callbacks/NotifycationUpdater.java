/*
 * Shows one system notification per download URL that follows a task's state: a progress bar while
 * running, a paused or failed message, and an install action when the file is done.
 * onStatusChanged rebuilds the shared builder from each DownloadTask and posts it under the URL's
 * hash. Taps go to the nested NotifyBroadcast receiver through broadcast PendingIntents. That
 * receiver either sets the stopped flag on the manager's task or installs the APK and cancels the
 * notification. equals and hashCode depend only on url, so updaters compare equal per URL.
 */
package com.gartano.downloader.callbacks;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.LifecycleOwner;

import com.gartano.downloader.DownloadManager;
import com.gartano.downloader.core.DownloadStaus;
import com.gartano.downloader.core.DownloadTask;
import com.gartano.downloader.core.DownloadTask2;

import java.io.File;

import download.DownloadListener;

import apk.ApkUtils;

/**
 * 通知栏更新
 */
public final class NotifycationUpdater implements DownloadListener {
    /**
     * The builder and manager are reused across calls, so settings made for an earlier status stay
     * unless a later branch overwrites them.
     */
    public Context context;
    public String url;
    public String fileProvider;
    public NotificationCompat.Builder builder;
    public NotificationManagerCompat notificationManager;

    @Override
    public final LifecycleOwner getLifecycleOwner() {
        return null;
    }

    @Override
    public final void onStatusChanged(DownloadTask task) {
        // Updates for any other URL are ignored, so each updater only touches its own
        // notification.
        if (!this.url.equals(task.url)) {
            return;
        }

        if (task.status.isDownloaded()) {
            builder.setContentTitle("下载完成");
            builder.setContentText("下载完成，点击安装");
            Intent intent = new Intent(context, NotifyBroadcast.class);
            intent.setAction("notification_install");
            intent.putExtra("DOWNLOAD_URL", task.url);
            intent.putExtra("DEST_FILE", task.apkFile.getAbsolutePath());
            intent.putExtra("FILEPROVIDER", fileProvider);
            // The request code is the URL hash and FLAG_UPDATE_CURRENT is set, so a later intent
            // for the same URL replaces the extras of the earlier one instead of adding a second
            // PendingIntent.
            builder.setContentIntent(PendingIntent.getBroadcast(context, task.url.hashCode(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        } else if (task.status.isFail()) {
            builder.setContentTitle("下载安装包");
            // A stop or remove by the user counts as a pause. Every other failure status is shown
            // as a download failure.
            if (task.status == DownloadStaus.FAIL_USER_STOP || task.status == DownloadStaus.FAIL_USER_REMOVE) {
                builder.setContentText("下载已暂停");
            } else {
                builder.setContentText("下载失败");
            }
            builder.setAutoCancel(true);
        } else {
            builder.setAutoCancel(true);
            builder.setContentTitle("正在下载安装包");
            builder.setContentText("下载中，点击暂停");
            Intent intent = new Intent(context, NotifyBroadcast.class);
            intent.setAction("notification_cancelled");
            intent.putExtra("DOWNLOAD_URL", task.url);
            builder.setContentIntent(PendingIntent.getBroadcast(context, task.url.hashCode(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

            long currentSize = task.progress.currentSize;
            long totalSize = task.progress.totalSize;
            // The bar becomes indeterminate when currentSize exceeds totalSize. For example, with
            // totalSize still 0 (unknown) and 500 bytes read, 500 > 0 gives a spinning bar instead
            // of a false percentage.
            builder.setProgress((int) totalSize, (int) currentSize, currentSize > totalSize);
        }

        // Using the URL hash as the id makes each later notify for this URL replace the earlier
        // notification in place.
        int id = task.url.hashCode();
        Notification notification = builder.build();
        notificationManager.notify(id, notification);
    }

    public static class NotifyBroadcast extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            final String url = intent.getStringExtra("DOWNLOAD_URL");
            // Pausing only sets the stopped flag on the task held in the manager's tasks map. If
            // no task is registered for the URL, nothing happens.
            if (action.equals("notification_cancelled")) {
                DownloadTask2 task = DownloadManager.getInstance(context).tasks.get(url);
                if (task != null) {
                    task.stopped = true;
                }
            } else if ("notification_install".equals(action)) {
                File file = new File(intent.getStringExtra("DEST_FILE"));
                String fileProvider = intent.getStringExtra("FILEPROVIDER");
                ApkUtils.installApk(context, file, fileProvider);
                // Uses the same url.hashCode() id that onStatusChanged posts under.
                NotificationManagerCompat.from(context).cancel(url.hashCode());
            }
        }
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (!(obj instanceof NotifycationUpdater)) {
            return false;
        }

        // Two updaters for the same URL are equal whatever their context or builder.
        return url.equals(((NotifycationUpdater) obj).url);
    }

    @Override
    public final int hashCode() {
        // The class's simple name is appended so the hash differs from the bare URL's hash. Equal
        // URLs still give equal hashes, which keeps this consistent with equals.
        return (this.url + NotifycationUpdater.class.getSimpleName()).hashCode();
    }
}
