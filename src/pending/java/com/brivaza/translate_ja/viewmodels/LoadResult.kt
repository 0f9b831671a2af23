/*
 * Pairs a LoadState with a data value; the companion factories fix the state to LOADING, CACHED or
 * COMPLATE, so UNKNOW comes only from the constructor.
 */
package com.brivaza.translate_ja.viewmodels

class LoadResult<T>(val state: LoadState, val data: T){
    companion object{
        fun<T> loading(data: T): LoadResult<T> {
            return LoadResult(LoadState.LOADING, data)
        }

        fun <T> cache(data: T): LoadResult<T>{
            return LoadResult(LoadState.CACHED, data)
        }

        fun<T> complate(data: T): LoadResult<T>{
            return LoadResult(LoadState.COMPLATE, data)
        }
    }
}
