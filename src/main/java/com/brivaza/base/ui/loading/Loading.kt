package com.brivaza.base.ui.loading

import com.brivaza.base.ui.base.BaseActivity
import com.brivaza.base.ui.base.BaseFragment

/**
 * Shows the loading dialog with the default delay.
 */
fun BaseActivity.showLoading() = showLoading(null, true)

fun BaseFragment.showLoading() = showLoading(null, true)

object LoadingHelper {
    @JvmStatic
    fun showLoading(activity: BaseActivity) = activity.showLoading(null, true)
}
