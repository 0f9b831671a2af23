/*
 * Converts translation results to and from TransHistory rows and wraps HistoryDao queries keyed by
 * source text plus both language names. Results become rows through convertHistory before the
 * favourite and insert helpers update or insert them. Rows become results again, as image results
 * only when the stored file still exists. Favourite checks count as true only when the DAO returns
 * exactly 1.
 */
package com.brivaza.translate_ja.repositories.zoom.history

import androidx.lifecycle.LiveData
import com.brivaza.translate_ja.common.Language
import com.brivaza.translate_ja.trans.base.ImgTransRest
import com.brivaza.translate_ja.trans.base.TextTransRest
import com.brivaza.translate_ja.trans.base.TransLanguage
import com.brivaza.translate_ja.utils.isNotEmpty
import java.io.File

fun TextTransRest.convertHistory(): TransHistory {
    val srcLanguage = transLanguage.src.name
    val targetLanguage = transLanguage.target.name
    val srcText = this.srctext
    val targetText = this.target
    // The row's time is taken at conversion, so each conversion of the same result carries a new
    // time.
    val now = System.currentTimeMillis()
    var file: String? = null
    
    if (this is ImgTransRest) {
        file = this.cacheFile
    }
    
    return TransHistory(
        srcLanguage,
        srcText,
        targetLanguage,
        targetText,
        now,
        file,
    )
}

fun TransHistory.convertHistory(): TextTransRest {
    val src = Language.fromName(this.srcLanguage)
    val target = Language.fromName(this.targetLanguage)
    val transLanguage = TransLanguage(src, target)
    
    // A stored path whose file has been deleted falls back to a plain text result, and a null
    // targetText becomes an empty string.
    if (this.imgFile.isNotEmpty() && File(this.imgFile!!).exists()) {
        val srcText = this.srcText
        val targetText = this.targetText ?: ""
        val imgPath = this.imgFile!!
        return ImgTransRest(transLanguage, srcText, targetText, imgPath)
    } else {
        val srcText = this.srcText
        val targetText = this.targetText ?: ""
        return TextTransRest(transLanguage, srcText, targetText)
    }
}

fun HistoryDao.getFavorate(rest: TextTransRest): LiveData<Int> {
    return this.getFavorate(
        rest.srctext,
        rest.transLanguage.src.name,
        rest.transLanguage.target.name,
    )
}

suspend fun HistoryDao.isFavorate(rest: TextTransRest): Boolean {
    val find = isFavorate(
        rest.srctext,
        rest.transLanguage.src.name,
        rest.transLanguage.target.name,
    )
    
    return find == 1
}

suspend fun HistoryDao.isFavorate(history: TransHistory): Boolean {
    val find = isFavorate(
        history.srcText,
        history.srcLanguage,
        history.targetLanguage,
    )
    
    return find == 1
}

suspend fun HistoryDao.favorate(rest: TextTransRest, favorate: Boolean = true): Boolean {
    val history = rest.convertHistory()
    history.favorate = if (favorate) 1 else 0
    // Update runs first so an existing row, matched by its three key columns, is replaced with the
    // new time and text. A new row is inserted only when nothing was updated and favourite is
    // being set. Unfavouriting a missing row reports success without inserting.
    val count = this.update(history)
    
    if (count > 0 || !favorate) {
        return true
    } else {
        val row = this.insert(history)
        println("insert result=$row")
        return row > 0
    }
}

suspend fun HistoryDao.favorate(history: TransHistory): Boolean {
    val count = this.update(history)
    return count > 0
}

suspend fun HistoryDao.has(history: TransHistory): Boolean {
    val find = this.find(
        history.srcText,
        history.srcLanguage,
        history.targetLanguage,
    )
    
    println("find=$find")
    
    return find.isNotEmpty()
}

suspend fun HistoryDao.has(rest: TextTransRest): Boolean {
    return this.has(rest.convertHistory())
}

suspend fun HistoryDao.insert(rest: TextTransRest): Boolean {
    // An existing row is left untouched and true is returned, so its favourite flag and time are
    // kept.
    if (this.has(rest)) return true
    val history = rest.convertHistory()
    val row = this.insert(history)
    return row > 0
}
