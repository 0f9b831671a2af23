/*
 * Holds app version details: code, download address, description and whether updating is forced.
 */
package com.brivaza.translate_ja.repositories.trans.datas

class AppVersionBean(
    var code: Int,                // 版本号
    var downloadUrl: String,       // 下载地址
    var versionInfo: String,         // 版本描述
    var forceUpdate: Boolean       // 是否强制更新
)
