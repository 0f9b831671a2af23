/*
 * Exposes a host's FMVM view model through one shared property.
 */
package com.brivaza.translate_ja.ui.fragments

import com.drarorix.base.viewmodels.FMVM

interface ViewModelHost {
    val viewModel: FMVM
}
