/*
 * Single Room database named trans_db, built with App.context on first access to this object.
 */
package com.brivaza.translate_ja.repositories.zoom.history

import androidx.room.Room
import com.brivaza.translate_ja.App

object TransDbManager {
    
    val db = Room.databaseBuilder(
        App.context,
        TransDb::class.java,
        "trans_db"
    ).build()
    
}
