/*
 * Tracks how many activities are started and created to tell when the app leaves the foreground
 * and when it comes back, as lifecycle callbacks the platform invokes. Returning after more than a
 * minute away opens SplashActivity over the resumed screen, unless the returning activity is the
 * splash itself.
 */
package com.brivaza.translate_ja.moudle.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.brivaza.translate_ja.ui.activites.SplashActivity
import com.drarorix.base.utils.logMessage

class AppLifecycleTracker : Application.ActivityLifecycleCallbacks{
    /**
     * Count of activities started but not yet stopped; zero means none is visible.
     */
    private var activityStartCount : Int = 0
    private var activityCount : Int = 0

    /**
     * Set when the last started activity stops; cleared on the next start or when every created
     * activity is destroyed.
     */
    var inBackground = false
        private set
    private var backgroundTimestamp : Long = 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        logMessage(this,"onActivityCreated")
        activityCount ++
    }

    override fun onActivityDestroyed(activity: Activity) {
        activityCount --
        logMessage(this, "$activity, onActivityDestroyed")
        // Clearing the flag here means a later cold launch is not treated as a return from
        // background.
        if(activityCount <= 0){
            activityCount = 0
            inBackground = false
            logMessage(this, "all destoryed")
        }
    }

    override fun onActivityPaused(activity: Activity) {
        logMessage(this,"onActivityPaused")
    }

    override fun onActivityResumed(activity: Activity) {
        logMessage(this,"onActivityResumed")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        logMessage(this, "$activity, onActivitySaveInstanceState")
    }

    override fun onActivityStarted(activity: Activity) {
        logMessage(this,"onActivityStarted")
        activityStartCount ++;

        if(inBackground){
            logMessage(this, "back2App")
            //打开了首页
            if(activity is SplashActivity){
                logMessage(this, "repeat splash")
            } else if (System.currentTimeMillis() - backgroundTimestamp > 60 * 1000L) {
                SplashActivity.start(activity, false)
            }

            inBackground = false
        }
    }

    override fun onActivityStopped(activity: Activity) {
        logMessage(this,"onActivityStopped")
        activityStartCount --
        if(activityStartCount <= 0) {
            activityStartCount = 0
            logMessage(this, "leaveApp")
            inBackground = true
            backgroundTimestamp = System.currentTimeMillis()
        }
    }
}
