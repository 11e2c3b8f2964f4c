// Stand-in for a datatransport (Firebase event store) internal (outside code, no served jar): only what the project calls.
package storage

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import callbacks.RowHandler

class LocalEventDatabase(private val helper: SQLiteOpenHelper, val clock: Clock, val config: Config) {

    fun interface Clock {
        fun now(): Long
    }

    class Config(val retentionMs: Long)

    fun openDatabase(): SQLiteDatabase = helper.writableDatabase

    /** Runs [work] in one transaction and returns its result. */
    fun runInTransaction(work: () -> Any?): Any? {
        val db = openDatabase()
        db.beginTransaction()
        try {
            val result = work()
            db.setTransactionSuccessful()
            return result
        } finally {
            db.endTransaction()
        }
    }

    companion object {
        fun readCursor(cursor: Cursor, handler: RowHandler): Any? = cursor.use { handler.apply(it) }
    }
}
