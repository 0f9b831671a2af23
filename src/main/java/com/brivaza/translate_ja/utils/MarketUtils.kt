/*
 * Opens this app's store details page, preferring the first installed store from a comma-separated
 * list of package names.
 */
package com.brivaza.translate_ja.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.drarorix.base.utils.isPackageInstalled

object MarketUtils {

    //跳转到应用商店
    fun openMarket(context: Context, recommond : String?): Boolean {
        var opened = false
        val intent = Intent(Intent.ACTION_VIEW)
        // The URI always names the calling app's own package, so the page shown is this app's
        // listing.
        val uri = Uri.parse("market://details?id=" + context.packageName)
        intent.data = uri
        // NEW_TASK lets the call start an activity from a non-Activity context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val marketPkg = getValidMarketPkg(context, recommond)
        if (marketPkg != null) {
            intent.setPackage(marketPkg)
        }
        // Returns true only when some activity can handle the intent, so a missing store yields
        // false instead of an exception.
        if (context.packageManager.queryIntentActivities(intent, 0).isNotEmpty()) {
            context.startActivity(intent)
            opened = true
        }
        return opened
    }

    //获取市场包名
    private fun getValidMarketPkg(context: Context, marketPkgStr: String?): String? {
        if (TextUtils.isEmpty(marketPkgStr)) {
            return null
        }
        //判断多个市场包名是否有已安装的
        val pkgAry = marketPkgStr!!.split(",").toTypedArray()
        for (pkg in pkgAry) {
            if (isPackageInstalled(context, pkg)) {
                return pkg
            }
        }
        return null
    }
}
