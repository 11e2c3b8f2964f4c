// Stand-in for androidx.sqlite's FrameworkSQLiteOpenHelper.OpenHelper (internal to the library): an
// SQLiteOpenHelper at the callback's version that keeps the opened database in its reference holder.
package app.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.bridge.ProxyListener

class DatabaseOpenHelper(
    context: Context,
    name: String?,
    @JvmField val refHolder: ProxyListener,
    @JvmField val callback: SupportSQLiteOpenHelper.Callback,
    @JvmField val allowDataLossOnRecovery: Boolean,
) : SQLiteOpenHelper(context, name, null, callback.version) {
    override fun onOpen(db: SQLiteDatabase) {
        refHolder.target = db
    }

    override fun onCreate(db: SQLiteDatabase) {
        refHolder.target = db
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        refHolder.target = db
    }
}
