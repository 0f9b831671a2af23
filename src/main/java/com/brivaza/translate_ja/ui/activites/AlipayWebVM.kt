/*
 * Holds the flag, starting false, whose true value makes AlipayWebActivity show its payment
 * prompt.
 */
package com.brivaza.translate_ja.ui.activites

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class AlipayWebVM :ViewModel() {
    val showPayDialog = MutableLiveData(false)
}
