package database

import android.content.ContentValues
import android.content.Context

/** Writes to the SDK's store; databaseManager holds the open helper. */
class DbAdapter(context: Context, name: String) {

    val databaseManager = Manager(DatabaseHelper(context, name))

    class Manager(val openHelper: Any)

    /** Returns the new row id, or -1 when the insert fails. */
    fun insert(table: String, values: ContentValues): Long = try {
        (databaseManager.openHelper as DatabaseHelper).writableDatabase.insert(table, null, values)
    } catch (t: Throwable) {
        defaultlogger.DefaultLogger.print(1, t, null, DbErrorLog(databaseManager, 0), 4)
        -1L
    }

    /** Removes every row of the table. */
    fun deleteTable(table: String) {
        try {
            (databaseManager.openHelper as DatabaseHelper).writableDatabase.delete(table, null, null)
        } catch (t: Throwable) {
            defaultlogger.DefaultLogger.print(1, t, null, DbErrorLog(databaseManager, 2), 4)
        }
    }

    /** The matching rows, or null when the query fails. */
    fun query(table: String, columns: Array<String>, selection: String, args: Array<String>): android.database.Cursor? = try {
        (databaseManager.openHelper as DatabaseHelper).readableDatabase.query(table, columns, selection, args, null, null, null)
    } catch (t: Throwable) {
        defaultlogger.DefaultLogger.print(1, t, null, DbErrorLog(databaseManager, 3), 4)
        null
    }
}
