/*
 * Groups a dialog's window settings for BaseDialog; nullable fields default to null, cancelable to
 * false and fullWidth to true.
 */
package com.brivaza.base.ui.base

data class DialogParams(
    /**
     * 对话框宽度，单位px。
     */
    var width: Int? = null,
    var height: Int? = null,
    /**
     * 对话框背景阴影的透明度。
     */
    var dimAmount: Float? = null,
    /**
     * 是否可取消。
     */
    var cancelable: Boolean = false,
    var gravity: Int? = null,
    var fullWidth: Boolean = true
)
