/*
 * Combines the loading contract with access to a SpeakSoundPlayer and a child fragment manager for
 * the code that hosts them.
 */
package com.drarorix.base.ui

import androidx.fragment.app.FragmentManager
import com.drarorix.base.manager.SpeakSoundPlayer

interface ManagerHost:com.drarorix.base.ui.LoadingCapable  {
    fun getManager(): SpeakSoundPlayer
    fun getChildFragmentManager(): FragmentManager
}
