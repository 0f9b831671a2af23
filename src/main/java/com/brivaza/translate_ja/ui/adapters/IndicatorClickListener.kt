/*
 * Callback for a navigator tab click, giving the tab's index and view.
 */
package com.brivaza.translate_ja.ui.adapters

import android.view.View

interface IndicatorClickListener {

    fun onIndicatorClick(index: Int, view: View)

}
