package database

import android.content.Context
import android.database.sqlite.SQLiteDatabase

/** The SDK's SQLite store of one app id: its tables, with the columns app.database.schema.DatabaseColumns names. */
class DatabaseHelper(context: Context, name: String) : DatabaseOpenHelper(context, name, null) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS DATAPOINTS (_id INTEGER PRIMARY KEY, gtime INTEGER, details TEXT)")
        db.execSQL("CREATE TABLE IF NOT EXISTS BATCH_DATA (_id INTEGER PRIMARY KEY, batch_data TEXT, bid TEXT, retry_count INTEGER DEFAULT 0, retry_reason TEXT)")
        db.execSQL("CREATE TABLE IF NOT EXISTS USERATTRIBUTES (_id INTEGER PRIMARY KEY, attribute_name TEXT, attribute_value TEXT)")
        db.execSQL("CREATE TABLE IF NOT EXISTS DEVICE_ATTRIBUTES (_id INTEGER PRIMARY KEY, attribute_name TEXT UNIQUE, attribute_value TEXT)")
        db.execSQL("CREATE TABLE IF NOT EXISTS ATTRIBUTE_CACHE (_id INTEGER PRIMARY KEY, name TEXT UNIQUE, value TEXT, last_tracked_time INTEGER, datatype TEXT)")
        db.execSQL("CREATE TABLE IF NOT EXISTS KEY_VALUE_STORE (_id INTEGER PRIMARY KEY, key TEXT UNIQUE, value TEXT, timestamp INTEGER)")
        db.execSQL("CREATE TABLE IF NOT EXISTS MESSAGES (_id INTEGER PRIMARY KEY, msg TEXT, gtime INTEGER, msgclicked INTEGER DEFAULT 0, msgttl INTEGER, msg_tag TEXT, campaign_id TEXT)")
        db.execSQL("CREATE TABLE IF NOT EXISTS INAPPMSG (_id INTEGER PRIMARY KEY, campaign_id TEXT, ttl INTEGER, status TEXT)")
        db.execSQL("CREATE TABLE IF NOT EXISTS CAMPAIGNLIST (_id INTEGER PRIMARY KEY, campaign_id TEXT, ttl INTEGER)")
        DatabaseOpenHelper.CREATE_TABLES.forEach(db::execSQL)
        db.execSQL("CREATE TABLE IF NOT EXISTS PUSH_REPOST_CAMPAIGNS (_id INTEGER PRIMARY KEY, campaign_id TEXT, campaign_payload TEXT, expiry_time INTEGER)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        onCreate(db)
    }

    companion object {
        const val VERSION = 1
    }
}
