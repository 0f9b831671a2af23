/*
 * Generic server reply envelope: ret 0 means success, msg carries the server text, and data holds
 * the payload, which may be null.
 */
package com.drarorix.base.repositories.trans

import androidx.annotation.Keep

@Keep
class BaseResp<T>(
    var ret: Int,
    var msg: String,
    var data: T?
) {

    val success: Boolean
        get() {
            return ret == 0
        }

    override fun toString(): String {
        return "ret=$ret,msg=$msg, data=$data"
    }

}
