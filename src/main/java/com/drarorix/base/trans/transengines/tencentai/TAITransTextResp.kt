/*
 * Gson-mapped translation reply; success requires ret zero and a non-null data block.
 */
package com.drarorix.base.trans.transengines.tencentai

class TAITransTextResp {
    var ret = 0
    var msg = "ok"
    var data: Data? = null
    class Data(val source_text: String, val target_text: String)

    val success: Boolean
    get() = ret == 0 && data != null
}
