/*
 * Reuses the DatabaseHelper held as the ProxyListener's target when it wraps the same
 * SQLiteDatabase; otherwise creates one and stores it back as the target.
 */
package app.internal

import android.database.sqlite.SQLiteDatabase
import app.database.DatabaseHelper
import app.bridge.ProxyListener

@Suppress("unused")
internal fun getOrCreateDatabaseHelper(refHolder: ProxyListener, sqLiteDatabase: SQLiteDatabase): DatabaseHelper {
    val dbOpenHelper = (refHolder.target as DatabaseHelper?)?.takeIf { it.database == sqLiteDatabase }
        ?: DatabaseHelper(sqLiteDatabase).also { refHolder.target = it }
    return dbOpenHelper
}
