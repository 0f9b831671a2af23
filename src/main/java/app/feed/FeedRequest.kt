/*
 * Describes a feed ad request with a display width, which is logged on creation.
 */
package app.feed

import android.util.Log
import com.brivaza.adbase.base.AdRequest
import com.brivaza.adbase.base.AdType

class FeedRequest(codeId: String, val width: Float) : AdRequest(codeId, AdType.FEED, 8) {
    init {
        Log.i("BaseAdReq", "FeedReq width:$width")
    }
}
