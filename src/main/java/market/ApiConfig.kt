package market

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.drarorix.base.utils.isPackageInstalled

/**
 * Opens an app's page in a store: the first installed one of the comma-separated market packages,
 * else any store that handles market:// links. Returns whether a store page was opened.
 */
object ApiConfig {

    @JvmStatic
    fun openMarket(context: Context, appPkg: String, market: String?): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPkg"))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        market?.split(",")?.firstOrNull { it.isNotBlank() && isPackageInstalled(context, it) }?.let { intent.setPackage(it) }
        if (context.packageManager.queryIntentActivities(intent, 0).isEmpty()) return false
        context.startActivity(intent)
        return true
    }

    @JvmStatic
    fun jumpToMarket(context: Context, appPkg: String, market: String?): Boolean = openMarket(context, appPkg, market)
}
