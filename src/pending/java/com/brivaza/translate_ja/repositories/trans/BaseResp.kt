/*
 * Generic response wrapper holding a status code, a message and a typed data payload.
 */
package com.brivaza.translate_ja.repositories.trans

class BaseResp<T>(var ret: Int, var msg: String, var data: T) {
    override fun toString(): String = "ret=$ret,msg=$msg, data=$data"
}
