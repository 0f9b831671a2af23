/*
 * Gives every screen the same start-up: it applies the status bar style, sends volume keys to the
 * music stream, sets one fixed layout, makes the back and close views finish the activity, and
 * then calls onContentReady. Loading state lives in one LoadingHelper. show3 sets the flag and
 * schedules a delayed dialog, and dismissLoading clears the flag and drops the dialog.
 */
package com.drarorix.base.ui

import android.media.AudioManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.drarorix.base.R

abstract class BaseActivity : AppCompatActivity(), LoadingCapable {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    val loadingState = LoadingHelper()


    override fun show3(time: Long?, isCancelable: Boolean) {
        // A finishing activity gets no delayed dialog scheduled on its fragment manager.
        if (isFinishing) return
        loadingState.loading = true
        loadingState.startShow(time, supportFragmentManager, lifecycleScope, isCancelable)
    }

    override fun dismissLoading() {
        // The flag is cleared first, so a show still waiting in LoadingHelper sees false and never
        // creates a dialog.
        loadingState.loading = false
        loadingState.dialog?.dismiss()
        loadingState.dialog = null
    }

    open fun getStatusBarStyle(): StatusBarStyle = StatusBarStyle.DEFAULT2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getStatusBarStyle().apply {
            if (this != StatusBarStyle.NONE) this.apply(this@BaseActivity)
        }
        volumeControlStream = AudioManager.STREAM_MUSIC
        setContentView(2131492910)
        findViewById<View>(R.id.iv_back)?.setOnClickListener { this.finish() }
        findViewById<View>(R.id.close)?.setOnClickListener { this.finish() }
        // This runs after setContentView and the click listeners, so subclasses can look up views
        // and replace those listeners.
        onContentReady()
    }

    open fun onContentReady() {

    }

}
