package app.bridge2

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.model.SdkInstanceContext as SdkInstance
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation

/** Checks if the MESSAGES table has given column */
internal object ColumnChecker {

    private const val TAG = "Storage_ColumnChecker"

    fun hasColumn(
        sdkInstance: SdkInstance,
        database: SQLiteDatabase,
        columnName: String,
    ): Boolean {
        sdkInstance.logger.log(message = { "$TAG $columnName" })
        // One row per column of the table
        val c: Cursor? = SQLiteInstrumentation.rawQuery(database, "PRAGMA table_info(MESSAGES)", null)

        val columns: MutableList<String> = mutableListOf()
        try {
            // A null cursor or an empty result returns false at once, and the finally block still
            // closes the cursor before the method returns.
            if (c != null && c.moveToFirst()) {
                do {
                    val index: Int = c.getColumnIndex("name")
                    // Rows without a "name" column are skipped, so they add nothing to the list.
                    if (index != -1) {
                        val colName: String = c.getString(index)
                        columns.add(colName)
                    }
                } while (c.moveToNext())
            } else {
                sdkInstance.logger.log(message = { TAG + "Columns returned are null." })
                return false
            }
        } catch (t: Throwable) {
            // A failure while reading is logged and not rethrown, so the names read before the
            // failure are still checked below and can still produce true.
            sdkInstance.logger.log(1, t) { "$TAG Reading columns failed." }
        } finally {
            c?.close()
        }
        return columns.contains(columnName)
    }
}
