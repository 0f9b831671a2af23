/*
 * Creates one ad loader per ad code id and reuses it. The first request for a code id picks a
 * loader class from the request type and caches it, and later requests with that id get the cached
 * loader.
 */
package app.ads

import android.content.Context
import app.feed.FeedLoader
import app.ads.banner.BannerAdLoader
import com.brivaza.adbase.base.AdLoader
import com.brivaza.adbase.base.AdRequest
import com.brivaza.adbase.base.AdType
import com.brivaza.adbase.chaping.InterstitialFullLoader
import com.brivaza.adbase.reward.RewardAdLoader

object AdLoaderFactory {
    val loaderCache = HashMap<String?, AdLoader<*, *>>()

    fun getLoader(context: Context, req: AdRequest): AdLoader<*, *> {
        // The key is codeId alone, so a later request with the same id but another type gets the
        // first loader, and a null id is a valid key. An unsupported type throws inside getOrPut,
        // so nothing is cached.
        return loaderCache.getOrPut(req.codeId) {
            when(req.type) {
                AdType.REWARD -> RewardAdLoader(context)
                AdType.BANNER -> BannerAdLoader(context)
                AdType.FEED -> FeedLoader(context)
                AdType.INTERSTITIAL -> InterstitialFullLoader(context)
                else -> {
                    throw RuntimeException("不支持的类型")
                }
            }
        }
    }
}
