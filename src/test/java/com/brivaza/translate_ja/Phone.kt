package com.brivaza.translate_ja

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.view.WindowManagerGlobal
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLooper

/**
 * The host's part, as a phone does it: launches the launcher activity, runs the main looper, starts
 * each activity that the app starts (stopping the one below), destroys each that finishes (resuming
 * the one below), hands each service the app starts its start command, and finds, taps and types
 * into views by id name.
 */
class Phone {
    val app = RuntimeEnvironment.getApplication() as App
    private val controllers = mutableListOf<ActivityController<out Activity>>()
    private val services = mutableMapOf<String, ServiceController<out Service>>()
    var resumed: Activity? = null
        private set
    /** What the app asked of other apps (a gallery, a camera), for the test to answer as they would. */
    val outside = mutableListOf<Intent>()

    init {
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) { resumed = activity }
            override fun onActivityCreated(activity: Activity, state: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /** Starts the launcher activity as the phone's home screen does, and runs until the app is idle. */
    fun launch(): Phone {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        start(intent)
        idle()
        return this
    }

    private fun start(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        // only the top activity runs: the one below pauses, and stops once the new one shows
        val below = controllers.lastOrNull()
        below?.pause()
        controllers += Robolectric.buildActivity(type, intent).setup()
        below?.stop()
    }

    /**
     * Runs the main looper; starts the activities the app asked for and destroys those that finished,
     * until nothing has happened for [quietMs] (background work such as server calls posts back to it).
     */
    fun idle(quietMs: Long = 1500, maxMs: Long = 20_000) {
        val start = System.currentTimeMillis()
        var lastBusy = start
        while (System.currentTimeMillis() - lastBusy < quietMs && System.currentTimeMillis() - start < maxMs) {
            var busy = !shadowOf(Looper.getMainLooper()).isIdle
            ShadowLooper.idleMainLooper()
            while (true) {
                val next = shadowOf(app).nextStartedActivity ?: break
                if (next.component?.packageName == app.packageName) start(next) else outside += next
                busy = true
            }
            while (true) {
                val next = shadowOf(app).nextStartedService ?: break
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(next.component!!.className) as Class<out Service>
                services.getOrPut(type.name) { Robolectric.buildService(type, next).create() }.withIntent(next).startCommand(0, 1)
                busy = true
            }
            for (c in controllers.filter { it.get().isFinishing }) {
                val top = c === controllers.last()
                controllers.remove(c)
                if (top) {
                    c.pause()
                    controllers.lastOrNull()?.restart()?.resume()
                    c.stop()
                }
                c.destroy()
                if (resumed === c.get()) resumed = controllers.lastOrNull()?.get()
                busy = true
            }
            if (busy) lastBusy = System.currentTimeMillis()
            Thread.sleep(20)
        }
    }

    fun windows(): List<View> = WindowManagerGlobal.getInstance().windowViews.filter { it.isShown }

    fun find(name: String): View? = windows().reversed().firstNotNullOfOrNull { find(it, name) }

    /** Taps the view with this id name on the top-most window that shows one, then idles for [quietMs]. */
    fun tap(name: String, quietMs: Long = 1500): Boolean {
        val view = find(name) ?: return false
        view.performClick()
        idle(quietMs)
        return true
    }

    fun type(name: String, text: String) = (find(name) as EditText).setText(text)

    fun back(quietMs: Long = 1500) {
        resumed?.onBackPressed()
        idle(quietMs)
    }

    /** The text of every shown view, for checks on what the screen says. */
    fun texts(): List<String> = windows().flatMap { texts(it) }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    private fun find(view: View, name: String): View? {
        if (view.id != View.NO_ID && idName(view) == name && view.isShown) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), name)?.let { return it }
        return null
    }

    fun idName(view: View): String? = try {
        view.resources.getResourceEntryName(view.id)
    } catch (e: Exception) {
        null
    }
}
