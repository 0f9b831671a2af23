/*
 * Builds request URLs by appending a relative path to BASE_URL, whose setter keeps a trailing
 * slash.
 */
package com.brivaza.translate_ja.repositories.trans

/**
 *
 * 项目中各个模块的请求地址配置
 *
 */
object Urls {


    var BASE_URL = "http://translate-api.example/translate/"
        set(value) {
            // 保证以 "/" 结尾
            field = when{
                value.endsWith("/") -> value
                else -> "$value/"
            }
        }

    fun fill(path: String?=null):String{
        if(path == null)return BASE_URL
        // 去除path的第一个 "/"
        val middle = if(path.startsWith("/")) path.substring(1, path.length) else path
        return  "$BASE_URL$middle"
    }
}
