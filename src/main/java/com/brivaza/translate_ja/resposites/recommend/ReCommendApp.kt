/*
 * Describes one recommended app and acts on it. open() launches the app when it is installed and
 * otherwise passes packageName and market to ApiConfig.openMarket. isMarketPublish decides whether
 * the recommendation may be shown by checking that one of the listed store packages is installed.
 */
package com.brivaza.translate_ja.resposites.recommend

import android.text.TextUtils
import android.widget.Toast
import androidx.annotation.Keep
import com.brivaza.translate_ja.App
import com.drarorix.base.utils.isPackageInstalled
import market.ApiConfig

/**
 * 推荐应用
 */
@Keep
class ReCommendApp(
    val iconUrl: String,
    val appName: String,
    val packageName: String,
    val market: String,
    val adult: Boolean?,
) {
    val isInstall: Boolean
        get() = isPackageInstalled(App.holder.context, packageName)

    fun open() {
        if (isInstall) {
            val context = App.holder.context
            val intent = context.packageManager.getLaunchIntentForPackage(packageName)
            // getLaunchIntentForPackage returns null for an installed package with no launcher
            // activity, so a short toast is shown instead.
            if (intent == null) {
                Toast.makeText(
                    context,
                    "该应用暂时无法启动",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                context.startActivity(intent)
            }
        } else {
            ApiConfig.openMarket(
                App.holder.context,
                packageName,
                market
            )
        }
    }

    /**
     * 检查商店是否在 已安装应用列表，未安装不展示该推荐
     */
    val isMarketPublish: Boolean
        get() {
            var mStr = market.trim()
            // A market of "*" or blank means there is no store requirement.
            if (mStr == "*" || mStr.isEmpty()) {
                return true
            }
            var sample: String? = null
            val context = App.holder.context
            if (!TextUtils.isEmpty(market)) {
                // market is a comma-separated package list. For example, "a,b" with only b
                // installed stops at b and yields true.
                for (s in market.split(",")) {
                    if (isPackageInstalled(context, s)) {
                        sample = s
                        break
                    }
                }
            }
            return sample != null
        }
}
