package database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import query.Query
import query.QueryParams

/** Writes to the SDK's store; databaseManager holds the open helper. */
class DbAdapter(context: Context, name: String) {

    val databaseManager = Manager(DatabaseHelper(context, name))

    /** [databaseManager] under the name the in-app store reads. */
    val baseDao: Manager get() = databaseManager

    class Manager(val openHelper: DatabaseHelper) {
        val databaseHelper get() = openHelper
    }

    fun query(tableName: String, query: Query): Cursor? =
        databaseManager.databaseHelper.readableDatabase.query(
            tableName, query.columns, null, null, null, null, query.orderBy,
            if (query.limit > 0) query.limit.toString() else null
        )

    /** Returns the new row id, or -1 when the insert fails. */
    fun insert(table: String, values: ContentValues): Long = try {
        databaseManager.openHelper.writableDatabase.insert(table, null, values)
    } catch (t: Throwable) {
        defaultlogger.DefaultLogger.print(1, t, null, DbErrorLog(databaseManager, 0), 4)
        -1L
    }

    /** Removes every row of the table; a failure reaches the caller. */
    fun deleteTable(table: String) {
        databaseManager.openHelper.writableDatabase.delete(table, null, null)
    }

    /** The rows of the table the params select; null when the query fails. */
    fun query(table: String, params: QueryParams): Cursor? = try {
        databaseManager.openHelper.readableDatabase
            .query(table, params.columns, params.selection, params.selectionArgs, null, null, params.orderBy)
    } catch (t: Throwable) {
        defaultlogger.DefaultLogger.print(1, t, null, DbErrorLog(databaseManager, 3), 4)
        null
    }

    /** The matching rows, or null when the query fails. */
    fun query(table: String, columns: Array<String>, selection: String, args: Array<String>): android.database.Cursor? = try {
        databaseManager.openHelper.readableDatabase.query(table, columns, selection, args, null, null, null)
    } catch (t: Throwable) {
        defaultlogger.DefaultLogger.print(1, t, null, DbErrorLog(databaseManager, 3), 4)
        null
    }
}
