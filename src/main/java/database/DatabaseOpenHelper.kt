package database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.model.SdkInstanceContext

/**
 * The SDK instance's SQLite database and the tables the in-app and trigger-evaluator stores use.
 */
open class DatabaseOpenHelper(context: Context, name: String, val sdkInstance: SdkInstanceContext?) :
    SQLiteOpenHelper(context, name, null, 1) {

    constructor(context: Context, sdkInstance: SdkInstanceContext) :
        this(context, "MOEInteractions_" + sdkInstance.instanceMeta.instanceId, sdkInstance)

    val tag = "Core_DatabaseHelper"

    override fun onCreate(db: SQLiteDatabase) {
        sdkInstance?.logger?.log { "$tag onCreate() : creating tables" }
        for (statement in CREATE_TABLES) db.execSQL(statement)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        for (statement in CREATE_TABLES) db.execSQL(statement)
    }

    companion object {
        val CREATE_TABLES = listOf(
            "CREATE TABLE IF NOT EXISTS TRIGGERED_CAMPAIGN_PATHS (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "campaign_id TEXT, module TEXT, trigger_campaign_path TEXT, primary_event_time INTEGER, " +
                "campaign_expiry_time INTEGER, time_for_secondary_event INTEGER, job_id INTEGER, last_primary_event TEXT)",
            "CREATE TABLE IF NOT EXISTS INAPP_V3 (_id INTEGER PRIMARY KEY AUTOINCREMENT, campaign_id TEXT, " +
                "type TEXT, status TEXT, state TEXT, priority INTEGER, last_updated_time INTEGER, template_type TEXT, " +
                "deletion_time INTEGER, last_received_time INTEGER, campaign_meta TEXT)",
            "CREATE TABLE IF NOT EXISTS INAPP_STATS (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER, " +
                "request_id TEXT, payload TEXT)",
            "CREATE TABLE IF NOT EXISTS TEST_INAPP_DATAPOINTS (_id INTEGER PRIMARY KEY AUTOINCREMENT, gtime INTEGER, " +
                "details TEXT, campaign_id TEXT)",
            "CREATE TABLE IF NOT EXISTS TEST_INAPP_BATCH_DATA (_id INTEGER PRIMARY KEY AUTOINCREMENT, batch_data TEXT, bid TEXT)"
        )
    }
}
