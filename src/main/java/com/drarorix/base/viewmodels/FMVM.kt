package com.drarorix.base.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Fragments post FragmentEvents here; the host activity observes fragmentAction and shows them.
 */
class FMVM : ViewModel() {
    val fragmentAction = MutableLiveData<FragmentEvent>()

    // Names the fragments post under.
    val events get() = fragmentAction
    val fragmentEvent get() = fragmentAction
}
