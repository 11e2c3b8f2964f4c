// Stand-in for Firebase datatransport's SchemaManager (outside code, no served jar here): an SQLite helper
// for the events database.
package app.storage

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class EventStore(context: Context, version: Int, name: String) : SQLiteOpenHelper(context, name, null, version) {
    override fun onCreate(db: SQLiteDatabase) {}

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    companion object {
        const val SCHEMA_VERSION = 7
    }
}
