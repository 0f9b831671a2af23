package download

import androidx.lifecycle.LifecycleOwner
import com.gartano.downloader.core.DownloadTask

/**
 * Told of each status change of a download. With a lifecycle owner, DownloadManager only tells it
 * while the owner is active and drops it when the owner is destroyed.
 */
interface DownloadListener {
    fun getLifecycleOwner(): LifecycleOwner?
    fun onStatusChanged(task: DownloadTask)
}
