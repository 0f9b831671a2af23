/*
 * Holds version codes and channels; isClearApp is true only when the running build's version code
 * and its channel both appear in these lists.
 */
package com.brivaza.translate_ja.moudle.manager

import androidx.annotation.Keep
import com.brivaza.translate_ja.App
import com.drarorix.base.utils.getChannel
import com.drarorix.base.utils.getVersionCode

@Keep
class ClearVersion (
    var clearVersion : List<Int>,
    var clearChannel : List<String>
) {
    fun isClearApp(): Boolean {
        return clearVersion.contains(getVersionCode(App.context))
                &&
                clearChannel.contains(getChannel(App.context))
    }
}
