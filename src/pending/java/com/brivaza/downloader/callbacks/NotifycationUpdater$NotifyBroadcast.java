/*
 * Receiver for notification actions of a download. A cancelled notification removes the download
 * task for the URL carried in the intent; an install action passes the destination file and
 * provider authority to ApkInstaller and clears the notification when the install call returns
 * true.
 */
package com.brivaza.downloader.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import com.brivaza.downloader.DownloadManager;

import installer.ApkInstaller;

import java.io.File;

public class NotifycationUpdater$NotifyBroadcast extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String downloadUrl = intent.getStringExtra("DOWNLOAD_URL");
        if (action.equals("notification_cancelled")) {
            DownloadManager downloadManager;
            // Creates the shared DownloadManager on first use under the class lock, so concurrent
            // callers get the same instance.
            synchronized (DownloadManager.class) {
                if (DownloadManager.instance == null) {
                    DownloadManager.instance = new DownloadManager();
                }
                downloadManager = DownloadManager.instance;
            }
            downloadManager.removeTask(downloadUrl);
            return;
        }
        if ("notification_install".equals(action)) {
            File file = new File(intent.getStringExtra("DEST_FILE"));
            String stringExtra = intent.getStringExtra("FILEPROVIDER");
            // The notification id used here is downloadUrl.hashCode(), so the intent must carry
            // the same URL that identifies the notification.
            if (ApkInstaller.install(context, file, stringExtra)) {
                NotificationManagerCompat.from(context).cancel(downloadUrl.hashCode());
            }
        }
    }
}
