/*
 * Owns the single translation history database and wraps DAO calls for bulk delete, favorite
 * toggling, removal and insertion. The database is built lazily on first use from
 * AppState.context, with the v1-to-v2 migration. Deleting rows also deletes each row's cached
 * image or voice file.
 */
package com.drarorix.base.repositories.zoom.history

import androidx.room.Room
import app.state.AppState
import com.drarorix.base.trans.base.TextTransRest
import java.io.File

object TransDbManager {
    @get:JvmName("dbLazy")
    private val db by lazy {
        Room.databaseBuilder(AppState.context, TransDb::class.java, "trans_db")
            .addMigrations(TransHistoryMigrationV1ToV2()).build()
    }

    fun getDb(): TransDb {
        return db
    }

    suspend fun deleteAll(favorate: Int) {
        // Rows are read before the delete so that their file paths are still known afterwards.
        val list = getDb().getDao().findByFavorate(favorate)
        getDb().getDao().deleteByFavorate(favorate)
        list.forEach {
            it.imgFile?.let { img ->
                File(img).delete()
            }
        }

    }

    suspend fun favorate(history: TransHistory): Boolean {
        // Toggles the flag: 1 becomes 0 and any other value becomes 1. The caller's object is
        // changed even if the update matches no row.
        history.favorate = if (history.favorate == 1) 0 else 1
        val result = getDb().getDao().update(history)
        return result > 0

    }

    suspend fun delete(history: TransHistory) {
        getDb().getDao().delete(history)
        history.imgFile?.let {
            File(it).delete()
        }
    }

    suspend fun insert(rest: TextTransRest) {
        insert(getDb().getDao(), rest)
    }

}
