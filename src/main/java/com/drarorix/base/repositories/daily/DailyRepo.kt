package com.drarorix.base.repositories.daily

import androidx.room.Room
import app.state.AppState

object DailyRepo {

  // Prepackaged database copied from the app assets on first open
  val db: DailyDb by lazy {
    // The database opens lazily on first access, so AppState.context must already be set by then.
    Room
      .databaseBuilder(AppState.context, DailyDb::class.java, "sentence.db")
      .createFromAsset("databases/sentence.db")
      .build()
  }
}
