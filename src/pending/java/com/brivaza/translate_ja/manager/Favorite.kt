/*
 * Marks or unmarks a translation result as a favourite, and reports its current favourite flag,
 * through the history DAO of TransDbManager's database.
 */
package com.brivaza.translate_ja.manager

import androidx.lifecycle.LiveData
import com.brivaza.translate_ja.repositories.zoom.history.TransDbManager
import com.brivaza.translate_ja.repositories.zoom.history.favorate
import com.brivaza.translate_ja.repositories.zoom.history.getFavorate
import com.brivaza.translate_ja.trans.base.TextTransRest

object Favorite {
    /**
     * Must be called from a coroutine; the Boolean comes straight from the DAO's favorate call.
     */
    suspend fun favorite(transResult: TextTransRest, favorate: Boolean): Boolean {
        return TransDbManager.db.historyDao()
            .favorate(transResult, favorate)
    }

    /**
     * Returns LiveData, so callers observe changes instead of reading once.
     */
    fun getFavorate(transResult: TextTransRest): LiveData<Int> {
        return TransDbManager.db.historyDao().getFavorate(transResult)
    }
}
