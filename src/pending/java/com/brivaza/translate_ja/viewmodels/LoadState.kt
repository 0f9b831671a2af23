/*
 * Stages of a load, from UNKNOW before any request to COMPLATE.
 */
package com.brivaza.translate_ja.viewmodels

enum class LoadState {
    UNKNOW, LOADING, CACHED, COMPLATE
}
