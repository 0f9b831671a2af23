/*
 * Downloads a file from a URL into a cache file on a background thread, resuming from saved
 * progress where the server allows it, and renames the finished file to the task's apk file. run
 * checks permission and connectivity, then run2 loops over attempts, each calling openStream to
 * validate local progress and open the HTTP stream, then pulling chunks through a DownloadWriter.
 * Status and message on the shared task drive the loop and are reported through the listener. The
 * stopped flag, which may be set from another thread, is polled between chunks and during retry
 * waits.
 */
package com.gartano.downloader.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.ContextCompat;

import app.user.UserApiClient;
import com.gartano.downloader.DownloadManager;
import com.gartano.downloader.exceptions.RemoveException;
import com.gartano.downloader.exceptions.StopException;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;

public final class DownloadTask2 implements Runnable {
    public Context context;
    public String url;
    public DownloadManager.ProgressThrottler listener;
    public DownloadTask task;
    public int retryCount;
    /**
     * Becomes false once waitRetry has counted five retries, which ends the retry loop in run2.
     */
    public boolean canRetry;
    public boolean stopped;

    public final DownloadWriter openStream() throws RemoveException, StopException, IOException {
        if (stopped) {
            throw new StopException();
        }
        // [0]read exist file
        DownloadProgress localProgress;
        File cacheFile = task.cacheFile, dataFile = task.dataFile;

        // Saved progress is trusted only when both files exist; the data file holds two longs,
        // total size then current size.
        if (!cacheFile.exists() || !dataFile.exists()) {
            localProgress = new DownloadProgress();
        } else {
            localProgress = new DownloadProgress();
            if (dataFile.exists()) {
                DataInputStream dis = null;
                try {
                    dis = new DataInputStream(new FileInputStream(dataFile));
                    //读取文件大小
                    localProgress.totalSize = dis.readLong();
                    localProgress.currentSize = dis.readLong();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    UserApiClient.closeQuietly(dis);
                }
            }

            // The saved total must match the cache file's length, otherwise progress is reset to
            // zero and a fresh download follows.
            if (localProgress.totalSize != cacheFile.length()) {
                localProgress.totalSize = 0;
                localProgress.currentSize = 0;
            }
        }
        // [1]create connection
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setInstanceFollowRedirects(true);
        // For example, saved progress 2000 of 5000 sends "bytes=2000-"; without usable progress
        // both files are deleted so nothing stale is appended to.
        if (localProgress.totalSize > 0 && localProgress.currentSize > 0) {//断点续传文件
            conn.setRequestProperty("Range", "bytes=" + localProgress.currentSize + "-");
        } else {//新文件
            localProgress.currentSize = localProgress.totalSize = 0;
            task.dataFile.delete();
            task.cacheFile.delete();
        }

        conn.setConnectTimeout(20000);
        conn.setReadTimeout(50000);
        conn.connect();

        // [2]get response code
        int code = conn.getResponseCode();
        // Codes above 300 end this attempt with FAIL_WAIT_TRY and a null writer, which run2 treats
        // as a retryable failure.
        if (code > 300) {
            task.status = DownloadStaus.FAIL_WAIT_TRY;
            task.message = "状态码错误,code=" + code;
            conn.disconnect();
            return null;
        }
        String range = conn.getHeaderField("Content-Range");
        if (code == 206 && range != null) {//支持断点续传
            DownloadProgress resProgress = new DownloadProgress();
            Matcher m = DownloadProgress.RANGE_PATTERN.matcher(range);
            // Group 1 is read as the start offset and group 3 as the total; a group that fails to
            // parse becomes -1, which then rejects the resume.
            if (m.find()) {
                long start;
                try {
                    start = Long.parseLong(m.group(1));
                } catch (Exception e) {
                    start = -1;
                }
                long total;
                try {
                    total = Long.parseLong(m.group(3));
                } catch (Exception e) {
                    total = -1;
                }
                resProgress.currentSize = start;
                resProgress.totalSize = total;
            }
            // The server must report the same total and a start no later than the local position:
            // local 2000 of 5000 with a server start of 1500 and total 5000 resumes at 1500.
            if (resProgress.totalSize > 0 && resProgress.currentSize > 0
                    && resProgress.totalSize == localProgress.totalSize
                    && resProgress.currentSize <= localProgress.currentSize) {
                localProgress.currentSize = resProgress.currentSize;//正确的断点续传，如果源文件发生变化则可能会损坏。
            } else {
                task.dataFile.delete();
                task.cacheFile.delete();
                task.status = DownloadStaus.FAIL_WAIT_TRY;
                task.message = "响应头错误，断点续传失败：" + range + ",本地文件大小：" + localProgress;
                conn.disconnect();
                return null;
            }
        } else {//从头开始
            // Without a 206 with Content-Range the download restarts at zero; a missing content
            // length is replaced by a fixed fallback size.
            localProgress.totalSize = conn.getContentLength() == -1 ? 31457280L : conn.getContentLength();//缓存文件大小
            localProgress.currentSize = 0;
        }

        // [3]copy local progress to task progress
        task.progress.totalSize = localProgress.totalSize;
        task.progress.currentSize = localProgress.currentSize;

        // [4]open download stream
        try {
            InputStream is = conn.getInputStream();
            // [5]create download file stream
            ResumeProgress writeProgress = new ResumeProgress();
            writeProgress.cacheAccessFile = null;
            writeProgress.cacheFile = dataFile;
            writeProgress.totalSize = localProgress.totalSize;
            writeProgress.currentSize = localProgress.currentSize;
            return new DownloadWriter(is, cacheFile, writeProgress);

        } catch (IOException e) {
            e.printStackTrace();
            task.status = DownloadStaus.FAIL_WAIT_TRY;
            task.message = "连接失败或者文件创建失败：" + e.getMessage();
            conn.disconnect();
            return null;
        }
    }

    /**
     * Waits ten times 500 ms, about five seconds, checking stopped every half second so a pause
     * interrupts the wait.
     */
    public final void waitRetry() throws RemoveException, StopException, InterruptedException {
        retryCount++;
        canRetry = retryCount < 5;
        int count = 10;
        while (count-- > 0) {
            if (stopped) {
                throw new StopException();
            }
            Thread.sleep(500);
        }
    }

    /**
     * Without the INTERNET permission or an available active network the task fails at once and
     * retries are disabled; canRetry is cleared only on these failure paths.
     */
    @Override public final void run() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED) {
            ConnectivityManager connManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connManager != null) {
                NetworkInfo info = connManager.getActiveNetworkInfo();
                if (info != null && info.isAvailable()) {
                    this.run2();
                    return;
                }
            }
            task.status = DownloadStaus.FAIL;
            task.message = "下载失败，没有网络，稍后重试";
            listener.notifyNow(task);//send fail message and stop
        } else {
            task.status = DownloadStaus.FAIL;
            task.message = "下载失败，没有网络请求权限";
            listener.notifyNow(task);//send fail message and stop
        }
        canRetry = false;//can't retry
    }

    // Runs the download once the network is available, retrying while allowed
    private void run2() {
        // An existing apk file short-circuits the download.
        if (task.apkFile.exists()) {//已下载
            task.status = DownloadStaus.DOWNLOADED_OLDFILE;
            task.message = "旧apk包已存在";
            listener.notifyNow(task);//send downloaded message and stop
            canRetry = false;//can't retry
            return;
        }
        Uri uri = Uri.parse(url);
        // The scheme only has to contain "http", so both http and https pass.
        if (uri != null && (uri.getScheme() == null || !uri.getScheme().contains("http"))) {
            uri = null;
        }
        if (uri == null) {
            task.status = DownloadStaus.FAIL;
            task.message = "下载地址错误, 地址=" + url;
            listener.notifyNow(task);//send fail message and stop
            canRetry = false;//can't retry
            return;
        }
        // continue download
        do {
            //reset speed info
            listener.stepBytes = 0;
            listener.lastBytes = 0;
            listener.skipCount = 0;
            if (task.status == DownloadStaus.PREPARE) {
                task.status = DownloadStaus.DOWNLOADING;
                task.message = "准备下载中";
            }
            // open stream
            boolean removeOnStop = true;
            DownloadWriter writer = null;
            try {
                // check should retry
                if (task.status == DownloadStaus.FAIL_WAIT_TRY) {
                    task.message = "正在重试中...";
                    // Each pass through here counts one retry and may turn canRetry off.
                    waitRetry();
                } else {
                    task.status = DownloadStaus.DOWNLOADING;
                    task.message = "开始下载";
                }

                writer = openStream();
                // open stream failed, status and message are already set
                if (writer == null) {
                    // This jumps straight to the loop condition, so a failed open is not notified
                    // here and the loop repeats while the status is FAIL_WAIT_TRY and canRetry is
                    // true.
                    continue;
                }
                for (; ; ) {
                    listener.onProgress(task);
                    if (stopped) {
                        throw new StopException();
                    }
                    // A result of -1 marks completion; task progress is copied from the writer
                    // after every chunk.
                    int stat = writer.transferChunk();
                    task.progress.totalSize = writer.progress.totalSize;
                    task.progress.currentSize = writer.progress.currentSize;
                    task.message = "正在下载";
                    listener.onProgress(task);
                    if (stat == -1) {//complete download
                        task.status = DownloadStaus.DOWNLOADED;
                        task.message = "下载成功";
                        break;
                    }
                }

            } catch (RemoveException e) {
                task.status = DownloadStaus.FAIL_USER_REMOVE;
                task.message = "用户手动移除下载任务";
                e.printStackTrace();
            } catch (StopException e) {
                removeOnStop = false;
                task.status = DownloadStaus.FAIL_USER_STOP;
                task.message = "用户手动暂停下载任务";
                e.printStackTrace();
            } catch (IOException e) {
                removeOnStop = false;
                task.status = DownloadStaus.FAIL_WAIT_TRY;
                task.message = "下载异常";
                e.printStackTrace();
            } catch (InterruptedException e) {
                removeOnStop = false;
                task.status = DownloadStaus.FAIL_WAIT_TRY;
                task.message = "下载任务被中断";
                e.printStackTrace();
            } catch (SecurityException e) {
                removeOnStop = false;
                task.status = DownloadStaus.FAIL_WAIT_TRY;
                task.message = "没有权限";
                e.printStackTrace();
            } catch (Exception e) {
                removeOnStop = false;
                task.status = DownloadStaus.FAIL_WAIT_TRY;
                task.message = "下载失败";
                e.printStackTrace();
            } finally {
                UserApiClient.closeQuietly(writer);
            }
            if (task.status == DownloadStaus.DOWNLOADED) {//download complete
                File apkFile = task.apkFile, cacheFile = task.cacheFile;
                // If the rename fails, removeOnStop is still true, so both files are deleted and
                // the retry starts from scratch.
                if (!cacheFile.renameTo(apkFile)) {
                    task.status = DownloadStaus.FAIL_WAIT_TRY;
                    task.message = "文件改名失败:原文件=" + cacheFile + ", 目标文件:" + apkFile;
                }
            }
            if (removeOnStop) {
                task.dataFile.delete();
                task.cacheFile.delete();
            }
            Log.e("DownloadTask", "download end=" + task);
            //notify status
            listener.notifyNow(task);

        } while (!task.status.isDownloaded() && (task.status == DownloadStaus.FAIL_WAIT_TRY && canRetry));
        if (task.status.isDownloaded()) {
            return;
        }
        // Any status that is neither downloaded nor already a failure is turned into FAIL and
        // reported once more.
        if (!task.status.isFail()) {//send fail message and stop
            task.status = DownloadStaus.FAIL;
            listener.notifyNow(task);
        }
    }
}
