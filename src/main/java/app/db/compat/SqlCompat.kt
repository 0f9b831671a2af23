/*
 * Reports that no transaction is active on any database, and throws UnsupportedOperationException
 * on every execSql call.
 */
package app.db.compat

import android.annotation.SuppressLint
import androidx.sqlite.db.SupportSQLiteDatabase

object SqlCompat {
    fun isTransactionActive(database: SupportSQLiteDatabase) = false

    fun execSql(
        database: SupportSQLiteDatabase,
        sql: String,
        @SuppressLint("ArrayReturn")
        os: Array<out Any?>?
    ) {
        throw UnsupportedOperationException()
    }
}
