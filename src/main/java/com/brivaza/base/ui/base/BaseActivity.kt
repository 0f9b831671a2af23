/*
 * Base activity whose onCreate runs its steps in a fixed order: apply the status bar style, set an
 * optional content view, wire a vBack view to finish, then call initViews. Loading indicators go
 * through a LoadingHelper. They are shown only while the activity is not finishing and its
 * fragment state is not saved. When created from saved state, the activity starts the app's launch
 * activity once per process, tracked by a companion flag.
 */
package com.brivaza.base.ui.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.brivaza.base.R
import com.brivaza.base.ui.LoadingController
import com.brivaza.base.ui.LoadingHelper
import com.brivaza.base.ui.StatusBarStyle
import com.brivaza.base.ui.StatusBarStyleProvider

abstract class BaseActivity: AppCompatActivity(), StatusBarStyleProvider, LoadingController {

    fun dismissLoading() = loadingHelper.dismiss()

    val loadingHelper = LoadingHelper()

    final override fun showLoading(delayTime: Long?, withText: Boolean) {
        if (!isFinishing && !supportFragmentManager.isStateSaved) {
            loadingHelper.isLoading = true
            loadingHelper.startShow(supportFragmentManager, lifecycleScope, delayTime ?: loadingHelper.defaultDelay, withText)
        }
    }

    override fun getStatusBarStyle(): StatusBarStyle = StatusBarStyle.DEFAULT

   abstract fun initViews()

    open fun getContentView():View?=null

    /**
     * Exceptions thrown while restoring view state are printed and swallowed, so a failed restore
     * does not stop the activity.
     */
    final override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        try {
            super.onRestoreInstanceState(savedInstanceState)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    companion object{
        /**
         * Lives in the companion, so it holds for the whole process and the relaunch happens at
         * most once until the process is recreated.
         */
        var restartHandled=false
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Relaunch the launch activity once when restored from saved state
        if(bundle!=null && !restartHandled){
                val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
                launchIntent?.apply {
                    putExtra("KEY_LOAD_DATA", true)
                    putExtra("KEY_ENTER_MAIN", false)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(this)
                }
            // Set even when there is no launch intent, so the check is not repeated.
            restartHandled=true
        }

        val style=getStatusBarStyle()
        // NONE skips apply and leaves the bars as they are.
        if(style!=StatusBarStyle.NONE) style.apply(this)

        val contentView=getContentView()
        if(contentView!=null) setContentView(contentView)

        findViewById<View?>(R.id.vBack)?.setOnClickListener { finish() }

        // Runs last, after the content view is set, so initViews can look up its views.
        initViews()
    }
}
