/*
 * Holds one processing flag for the translation tab, initially false.
 */
package com.brivaza.translate_ja.vms

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class TabTransFragmentVm : ViewModel() {
    val isProcessing = MutableLiveData<Boolean>(false)
}
