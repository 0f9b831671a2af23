/*
 * App update data: version code, download link, notes and a forced-update flag.
 */
package com.drarorix.base.repositories.trans.datas

import androidx.annotation.Keep

@Keep
class AppVersionBean(
    var code: Int,
    var downloadUrl: String,
    var versionInfo:String,
    var forceUpdate:Boolean
)
