/*
 * Reacts to the lifecycle events of any owner it is added to: it throws when the owner resumes,
 * and removes itself on destroy.
 */
package com.brivaza.base.ui.fragments

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class CommentLifecycleObserver: LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // upTo(RESUMED) returns ON_RESUME, so this branch runs each time the owner becomes
        // resumed.
        if(event == Lifecycle.Event.upTo(Lifecycle.State.RESUMED)) {
            throw NullPointerException()
        } else if(event == Lifecycle.Event.ON_DESTROY) {
            source.lifecycle.removeObserver(this)
        }
    }
}
