/*
 * Shows the view model's loading state first, then runs recognize on the given file in a coroutine
 * on the view model's scope.
 */
package com.brivaza.translate_ja.vms

import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.launch

class SpeechFileRecognizer(
    val viewModel: SpeechVm,
) {
    fun recognize(file: File) {
        viewModel.showLoading()
        viewModel.viewModelScope.launch {
            viewModel.recognize(file)
        }
    }
}
