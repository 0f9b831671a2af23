/*
 * Mirrors a download task's status into an UpdateDialog: progress while downloading, the task
 * message on failure, and a success message, install label and toast when finished. Updates are
 * skipped unless the dialog exists and is showing. The when tests DOWNLOADING first, then failure,
 * then completion, and ignores any other status.
 */
package com.brivaza.translate_ja.ui.dialog

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import com.gartano.downloader.core.DownloadStaus
import com.gartano.downloader.core.DownloadTask
import com.brivaza.translate_ja.R
import download.DownloadListener

class DownloadProgressListener(private val dialog: UpdateDialog)  : DownloadListener {
    override fun getLifecycleOwner(): LifecycleOwner = dialog.viewLifecycleOwner
    override fun onStatusChanged(task: DownloadTask) {
        val shownDialog = dialog.dialog ?: return
        if (!shownDialog.isShowing) return
        when {
            task.status === DownloadStaus.DOWNLOADING -> with(task.progress) {
                // Scales to a percentage: 512 of 2048 bytes gives 51200 / 2048 = 25; maxOf avoids
                // dividing by zero when totalSize is 0.
                val progress = currentSize * 100 / maxOf(totalSize, 1L)
                dialog.requireView().findViewById<ProgressBar>(R.id.progressBar).max = 100
                dialog.requireView().findViewById<ProgressBar>(R.id.progressBar)
                    .progress = progress.toInt()
                dialog.requireView().findViewById<ProgressBar>(R.id.progressBar).visibility =
                    View.VISIBLE

            }
            task.status.isFail() -> {
                val msg = task.message
                dialog.requireView().findViewById<TextView>(R.id.tv_msg).visibility =
                    View.VISIBLE
                dialog.requireView().findViewById<TextView>(R.id.tv_msg).text = msg
            }
            task.status.isDownloaded() -> {

                dialog.requireView().findViewById<TextView>(R.id.tv_msg).visibility =
                    View.VISIBLE
                dialog.requireView().findViewById<TextView>(R.id.tv_msg).text = "下载成功"
                // Once the file is downloaded, the confirm button's label changes to an install
                // prompt.
                dialog.requireView().findViewById<Button>(R.id.btnConfirm).text =
                    "去安装"
                dialog.context?.let { Toast.makeText(it, "下载成功", Toast.LENGTH_SHORT).show() }
            }
        }
    }
}
