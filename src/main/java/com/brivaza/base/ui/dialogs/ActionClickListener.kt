/*
 * Routes a click to one of several screens by an integer action code, casting the untyped owner to
 * the type that code expects: codes 0 to 7 each map to one dialog or fragment, and any other code
 * maps to a TtsIconController. Most branches only dismiss a dialog, clear or hide a view, or
 * forward input. Code 4 starts or joins an app-update download through the shared DownloadManager,
 * keyed by the download url. Because the casts run only on click, an owner that doesn't match its
 * action throws ClassCastException on the first click rather than at construction.
 */
package com.brivaza.base.ui.dialogs

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.gartano.downloader.DownloadManager
import com.gartano.downloader.callbacks.NotifycationUpdater
import com.gartano.downloader.callbacks.InstallListener
import com.gartano.downloader.core.DownloadTask
import com.gartano.downloader.core.DownloadTask2
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.resposites.sso.PayChannel
import com.brivaza.translate_ja.ui.activites.LoginActivity
import com.brivaza.translate_ja.ui.dialog.CommentDialog
import com.brivaza.translate_ja.ui.dialog.DownloadProgressListener
import com.brivaza.translate_ja.ui.dialog.LoginSelectDialog
import com.brivaza.translate_ja.ui.dialog.PayChannelDialog
import com.brivaza.translate_ja.ui.dialog.UpdateDialog
import com.brivaza.translate_ja.ui.fragments.TabRomajiFragment
import com.brivaza.translate_ja.ui.fragments.TabSpeechFragment
import com.brivaza.translate_ja.ui.fragments.TransEditFragment
import com.brivaza.translate_ja.ui.viewcontroller.TtsIconController
import com.brivaza.translate_ja.vms.ConvertRomajiVm
import com.drarorix.base.manager.TTSState
import com.drarorix.base.utils.startActivityWithExtra
import java.util.concurrent.Executors

// Click handler shared by several screens; the action selects the behaviour for the owner.
class ActionClickListener(val action: Int, val owner: Any) : View.OnClickListener {
    /**
     * v is never read: the behaviour comes from action and owner alone, so one instance can be
     * attached to any view.
     */
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // Action 0 is used by SelectListDialog's cancel button, and the star projection
                // lets a dialog of any element type pass the cast.
                val fragment = owner as SelectListDialog<*>
                fragment.dismiss()
            }

            7 -> {
                val fragment = owner as TransEditFragment
                fragment.let {
                    // The input text is read at click time and passed to trans even when empty;
                    // requireView throws if the fragment's view has already been destroyed.
                    it.trans(it.requireView().findViewById<EditText>(R.id.et_input).text.toString())
                }
            }

            2 -> {
                val fragment = owner as LoginSelectDialog
                fragment.let {

                    it.requireActivity().startActivityWithExtra(
                        LoginActivity::class.java
                    )
                    it.dismiss()
                }
            }

            5 -> {
                val fragment = owner as TabRomajiFragment
                fragment.let {
                    it.requireView().findViewById<EditText>(R.id.et_ja_to_convert).setText("")
                    // ViewModelProvider scoped to the fragment returns the fragment's existing
                    // ConvertRomajiVm rather than a new one, so clearing convertResult empties the
                    // same results the fragment holds.
                    ViewModelProvider(it)[ConvertRomajiVm::class.java].convertResult.value = emptyList()
                }
            }

            4 -> {
                val fragment = owner as UpdateDialog
                // Because this is a local function, the early return for an already registered url
                // leaves only confirmUpdate.
                fun confirmUpdate(fragment: UpdateDialog) {
                    fragment.onConfirm()
                    // appVersion must be set before the click; if it is null this throws
                    // NullPointerException after onConfirm has already run.
                    val appVersion = fragment.appVersion!!
                    // For an optional update the confirm button is swapped for the dismiss icon,
                    // so the dialog can be closed while the download goes on; a forced update
                    // leaves both views as they are.
                    fragment.takeIf { !appVersion.forceUpdate }?.let {
                        it.requireView().findViewById<ImageView>(R.id.btnDismiss).visibility = View.VISIBLE
                        it.requireView().findViewById<Button>(R.id.btnConfirm).visibility = View.GONE
                    }
                    val url = appVersion.downloadUrl
                    val downloadListener = DownloadProgressListener(fragment)
                    val manager = DownloadManager.getInstance(App.context)
                    // The executor is created lazily and kept on the manager, and because it has a
                    // single thread, tasks for different urls run one after another.
                    if (manager.executor == null) {
                        manager.executor = Executors.newSingleThreadExecutor()
                    }

                    // notification and install listeners are attached once, with the task for this url;
                    // a dialog opened later still gets one progress listener of its own
                    if (manager.tasks[url] != null) {
                        // A progress listener is added only if none of this url's listeners
                        // reports this dialog's current viewLifecycleOwner, so repeated clicks in
                        // one dialog view don't stack listeners and the running task is not
                        // restarted.
                        if (manager.listeners[url].orEmpty().none { it.getLifecycleOwner() === fragment.viewLifecycleOwner }) {
                            manager.addListener(url, downloadListener)
                        }
                        return
                    }

                    // progress notification for the download
                    val applicationContext = manager.appContext.applicationContext
                    val updater = NotifycationUpdater()
                    updater.context = applicationContext
                    // The authority must match a FileProvider declared in the manifest, and the
                    // same string is given to the install listener below.
                    updater.fileProvider = "com.brivaza.translate_ja.fileprovider"
                    val notificationManager = NotificationManagerCompat.from(applicationContext)
                    updater.notificationManager = notificationManager
                    updater.url = url
                    // Notification channels exist only from API 26; on older versions
                    // NotificationCompat ignores the channel id given to the builder.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // The id "download" must equal the one passed to
                        // NotificationCompat.Builder, and IMPORTANCE_LOW keeps the progress
                        // notification silent.
                        val channel = NotificationChannel("download", "download", NotificationManager.IMPORTANCE_LOW)
                        notificationManager.createNotificationChannel(channel)
                    }
                    val builder = NotificationCompat.Builder(applicationContext, "download")
                    updater.builder = builder
                    // Uses the app's own icon, and setOnlyAlertOnce stops each progress update
                    // from alerting again.
                    builder.setSmallIcon(applicationContext.applicationInfo.icon)
                        .setPriority(NotificationCompat.PRIORITY_LOW)
                        .setSound(null)
                        .setOnlyAlertOnce(true)
                    manager.addListener(url, updater)

                    // installs the downloaded file through the file provider
                    val installListener = InstallListener()
                    installListener.context = manager.appContext.applicationContext
                    installListener.authority = "com.brivaza.translate_ja.fileprovider"
                    installListener.url = url
                    manager.addListener(url, installListener)
                    manager.addListener(url, downloadListener)

                    // no task runs for this url yet (checked above), so a new one starts
                    val taskContext = manager.appContext
                    // The task reports to the manager's ProgressThrottler, and none of the
                    // url-keyed listeners added above is attached to the task directly.
                    val callback = manager.ProgressThrottler()
                    val task = DownloadTask2()
                    task.stopped = false
                    task.url = url
                    task.listener = callback
                    task.context = taskContext
                    task.task = DownloadTask(taskContext, url)
                    // Storing the task under its url before execute is what lets the tasks[url]
                    // check above find it on the next click, even before the executor starts it.
                    manager.tasks[url] = task
                    manager.executor!!.execute(task)
                }
                confirmUpdate(fragment)
            }

            6 -> {
                val fragment = owner as TabSpeechFragment
                fragment.requireView().findViewById<ConstraintLayout>(R.id.cl_speech_panel).visibility =
                    View.GONE
            }

            3 -> {
                val fragment = owner as PayChannelDialog
                fragment.let {
                    // Always reports PayChannel.WECHAT, whichever view was clicked; if
                    // onChannelSelected is null the callback is skipped but the dialog still
                    // closes.
                    it.onChannelSelected?.invoke(PayChannel.WECHAT)
                    it.dismiss()
                }
            }

            1 -> {
                val fragment = owner as CommentDialog
                fragment.dismiss()
            }

            else -> {
                // Every action outside 0 to 7 is treated as a click on a TTS icon.
                val controller = owner as TtsIconController<*>
                // This unchecked cast throws ClassCastException if ttsManager is not a
                // SoundPlayer.
                val soundPlayer = controller.ttsManager as com.drarorix.base.manager.SoundPlayer<Any?>
                // The listener being replaced, if any, first gets a PLAY_FINISH state change, so
                // the previous icon is told its playback is over before this controller takes
                // over.
                soundPlayer.listener?.onStateChange(TTSState.PLAY_FINISH, "新的监听")
                soundPlayer.listener = controller
                // Playback starts only after the listener has been switched, so state changes for
                // this text reach this controller.
                soundPlayer.makeVoice2(controller.text)
            }
        }
    }
}
