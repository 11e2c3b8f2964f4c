package database

import android.content.ContentValues
import android.database.Cursor
import query.Query
import query.QueryParams

/** Holds the instance's open helper; the stores reach the database through it. */
class DatabaseManager(val databaseHelper: DatabaseOpenHelper)

/** Query, insert and clear on the instance's database. */
class DbAdapter(val databaseManager: DatabaseManager) {

    val baseDao: DatabaseManager get() = databaseManager

    fun query(tableName: String, queryParams: QueryParams): Cursor? =
        databaseManager.databaseHelper.readableDatabase.query(
            tableName, queryParams.columns, queryParams.selection, queryParams.selectionArgs,
            null, null, queryParams.orderBy, null
        )

    fun query(tableName: String, query: Query): Cursor? =
        databaseManager.databaseHelper.readableDatabase.query(
            tableName, query.columns, null, null, null, null, query.orderBy,
            if (query.limit > 0) query.limit.toString() else null
        )

    fun insert(tableName: String, contentValues: ContentValues): Long =
        databaseManager.databaseHelper.writableDatabase.insert(tableName, null, contentValues)

    fun clearTable(tableName: String) {
        databaseManager.databaseHelper.writableDatabase.delete(tableName, null, null)
    }
}
