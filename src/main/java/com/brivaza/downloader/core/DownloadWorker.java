/*
 * Runnable for a download job: run checks the INTERNET permission through ContextCompat and starts
 * from the PREPARE status.
 */
package com.brivaza.downloader.core;

import androidx.core.content.ContextCompat;
import com.gartano.downloader.core.DownloadStaus;

public final class DownloadWorker implements Runnable {
    @Override
    public final void run() {
        if (ContextCompat.checkSelfPermission(null, "android.permission.INTERNET") == 0) {
            throw null;
        }
        DownloadStaus status = DownloadStaus.PREPARE;
        throw null;
    }
}
