// Stand-in for Room's framework SQLite database wrapper (library fragment): the wrapped database.
package app.database

import android.database.sqlite.SQLiteDatabase

class DatabaseHelper(val database: SQLiteDatabase)
