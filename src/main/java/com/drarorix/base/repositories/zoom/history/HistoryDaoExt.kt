/*
 * Turns translation results into TransHistory rows and stores, finds or favorites them through
 * TransHistoryDao. Callers build an entity with toEntity, then favorate or insert writes it. has
 * and isFavorate look a row up by source text and the source and target language names.
 */
package com.drarorix.base.repositories.zoom.history

import com.drarorix.base.trans.base.ImgTransRest
import com.drarorix.base.trans.base.TextTransRest
import com.drarorix.base.trans.base.VoiceTransRest

fun TextTransRest.toEntity(): TransHistory {
    return TransHistory(
        transLanguage.src.name,
        srctext,
        transLanguage.target.name,
        targetText,
        System.currentTimeMillis(),
        null,
        transType = transType.value
    ).apply {
        // Image and voice results both put their cached file path into imgFile, and plain text
        // results leave it null.
        if (this@toEntity is ImgTransRest) {
            imgFile = cacheFile
        } else if (this@toEntity is VoiceTransRest) {
            imgFile = cacheFile
        }
    }
}

suspend fun favorate(dao: TransHistoryDao, rest: TextTransRest, favorate: Boolean): Boolean {
    val history = rest.toEntity().apply {
        this.favorate = if (favorate) 1 else 0
    }
    // A successful update overwrites the whole matching row. When unfavoriting finds no row,
    // nothing is inserted and true is still returned.
    if (dao.update(history) > 0 || !favorate) {
        return true
    }
    // Insert ignores conflicts and then returns -1, which gives false here.
    return dao.insert(history).let {
        println("insert result=${it}")
        it > 0L
    }

}

suspend fun has(dao: TransHistoryDao, history: TransHistory): Boolean {
    val list = dao.findBySrcText(
        history.srcText,
        history.srcLanguage,
        history.targetLanguage
    )
    println("find=${list}")
    return list.isNotEmpty()

}

suspend fun isFavorate(dao: TransHistoryDao, history: TransHistory): Boolean {
    // getFavorite returns null when no row matches, and null is not 1, so a missing row counts as
    // not favorited.
    return dao.getFavorite(
        history.srcText,
        history.srcLanguage,
        history.targetLanguage
    ) == 1
}

suspend fun insert(dao: TransHistoryDao, rest: TextTransRest): Boolean {
    // An existing row is left as it is, so its time and favorite flag are kept.
    val has = has(dao,rest.toEntity())
    if (has) {
        return true
    }
    val history = rest.toEntity()
    return dao.insert(history) > 0
}

suspend fun TransHistoryDao.isFavorited(history: TransHistory): Boolean = isFavorate(this, history)
