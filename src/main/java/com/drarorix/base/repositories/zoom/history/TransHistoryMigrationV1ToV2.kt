/*
 * Moves the schema from version 1 to version 2 by adding the trans_type column.
 */
package com.drarorix.base.repositories.zoom.history

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class TransHistoryMigrationV1ToV2 : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.apply {
            // A NOT NULL column needs a default so that existing rows get filled in, here with 1.
            execSQL("alter table `TransHistory` add `trans_type` INTEGER not null default 1;")
        }
    }
}
