/*
 * Launches history deletions and favourite toggles on TransDbManager in viewModelScope; none of
 * them returns a result or reports errors to the caller.
 */
package com.brivaza.translate_ja.vms

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drarorix.base.repositories.zoom.history.TransDbManager
import com.drarorix.base.repositories.zoom.history.TransHistory
import kotlinx.coroutines.launch

class HistoryVm : ViewModel() {

    fun deleteAll(favorate: Boolean) {
        viewModelScope.launch {
            // The flag is passed as 1 when favorate is true and 0 when it is false.
            TransDbManager.deleteAll(if (favorate) 1 else 0)
        }
    }

    fun favorate(history: TransHistory) {
        viewModelScope.launch {
            TransDbManager.favorate(history)
        }
    }

    fun delete(history: TransHistory) {
        viewModelScope.launch {
            TransDbManager.delete(history)
        }
    }

}
