/*
 * The contract for screens that show a loading dialog. showLoading uses the default delay and is
 * cancelable.
 */
package com.drarorix.base.ui

interface LoadingCapable {
    fun show3(time: Long?= null,isCancelable: Boolean=true)
    fun showLoading(){
        show3(null,isCancelable = true)
    }
    fun dismissLoading()
}
