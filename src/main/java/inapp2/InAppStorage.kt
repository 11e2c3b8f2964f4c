/*
 * Keeps the in-app module's local data: campaigns in INAPP_V3, stats in INAPP_STATS, test in-app
 * events and batches in TEST_INAPP_DATAPOINTS and TEST_INAPP_BATCH_DATA, and the global-delay
 * values in preferences. Database and preference access goes through the StorageComponents passed
 * in, and one Marshaller converts between rows and models. The readers share a pattern: query,
 * walk the cursor, convert each row, log failures, close the cursor in finally and fall back to an
 * empty result. addOrUpdateInApp relies on getInAppCampaigns to tell new campaigns from stored
 * ones. updateCampaignState, addTestInAppEvent, writeBatch and deleteTestInAppBatch let database
 * exceptions reach their callers.
 */
package inapp2

import app.network.NetworkRequest as NetworkRequest2
import inapp.model.CampaignEntity
import inapp.model.GlobalDelayState
import marshalling.Marshaller
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.database.schema.DatabaseColumns
import app.logging.Logger2
import app.model.SdkInstanceContext
import app.storage.StorageComponents
import app.internal.eventToJson
import database.DatabaseOpenHelper
import errors.RequestConfigException
import org.json.JSONException
import org.json.JSONObject
import query.Query
import sdk.utils.createRequestConfig
import sdk.utils.currentSeconds
import testinapp.TestInAppBatchData
import testinapp.TestInAppEvent

class InAppStorage(
    val context: Context,
    val dataAccessor: StorageComponents,
    val sdkInstance: SdkInstanceContext,
) {

    /**
     * Shared by all four cursor readers and by addOrUpdateInApp, which uses it to turn a campaign
     * into column values.
     */
    val marshaller = Marshaller(context, sdkInstance, 1)

    /**
     * Builds a new request config from the SDK instance and context on every call; the declared
     * exceptions pass straight to the caller, including callers of baseRequest.
     */
    @Throws(RequestConfigException::class, JSONException::class)
    fun getStorage(): NetworkRequest2 {
        return  createRequestConfig(this.sdkInstance,context)
    }

    /** The base of the in-app API requests: app id, default params and encryption config. */
    fun baseRequest(): NetworkRequest2 = getStorage()

    /**
     * Empties both test in-app tables in order; if deleting the data points throws, the batch
     * table is left as it is and the error is only logged.
     */
    fun clearTestInAppData() {
        val dbAdapter = dataAccessor.dbAdapter
        val logger = sdkInstance.logger
        try {
            logger.log { "InApp_8.7.1_InAppStorage clearTestInAppData() : Deleting Test InApp Data" }
            dbAdapter.deleteTable("TEST_INAPP_DATAPOINTS")
            dbAdapter.deleteTable("TEST_INAPP_BATCH_DATA")
        } catch (e: Throwable) {
            logger.log(1, e) {
                "InApp_8.7.1_InAppStorage clearTestInAppData() : "
            }
        }
    }

    /**
     * This method removes the [testInAppEvent] from TEST_INAPP_DATAPOINTS table
     *
     * @param testInAppEvent [TestInAppEvent] Test InApp data point to be deleted
     */
    fun deleteTestInAppDataPoint(testInAppEvent: TestInAppEvent): Int {
        sdkInstance.logger.log { "InApp_8.7.1_InAppStorage deleteTestInAppDataPoint() : Removing datapoint from table with id = ${testInAppEvent.id}" }
        val dbAdapter = dataAccessor.dbAdapter
        val whereArgs = arrayOf(testInAppEvent.id.toString())
        val baseDao = dbAdapter.baseDao
        // Returns the number of rows deleted: 0 when no row has that id, and -1 if the delete
        // throws or getting the database does, including the cast of the helper to
        // DatabaseOpenHelper.
        val rowsUpdated = try {
            val writableDatabase: SQLiteDatabase =
                (baseDao.databaseHelper as DatabaseOpenHelper).writableDatabase
            writableDatabase.delete(
                "TEST_INAPP_DATAPOINTS",
                "_id = ?",
                whereArgs
            )
        } catch (e: Throwable) {
            Logger2.print(1, e) { "delete() : " }
            -1
        }
        return rowsUpdated
    }

    fun getTestInAppBatchData(): List<TestInAppBatchData> {
        val logger = sdkInstance.logger
        logger.log { "InApp_8.7.1_InAppStorage getTestInAppBatchData() : Will try fetching stored batches for Test InApp" }
        val dbAdapter = dataAccessor.dbAdapter
        var cursor: Cursor? = null
        try {
            val batches = ArrayList<TestInAppBatchData>()
            // At most 100 batches are read per call; any others stay in the table for a later
            // call.
            cursor = dbAdapter.query(
                "TEST_INAPP_BATCH_DATA",
                Query(
                    columns = DatabaseColumns.batchBidColumns,
                    limit = 100
                )
            )
            // A null cursor skips this block, and the empty list is returned.
            cursor?.run {
                if (!moveToFirst() || count == 0) return emptyList()

                batches.ensureCapacity(count)

                // A do-while because moveToFirst already placed the cursor on the first row; a row
                // the marshaller cannot convert is logged and skipped, so the list can be shorter
                // than count.
                do {
                    try {
                        val temp = marshaller.batchDataFromCursor(this)
                        batches.add(temp)
                    } catch (e: Throwable) {
                        logger.log(1, e) { "InApp_8.7.1_InAppStorage getTestInAppBatchData() : " }
                    }
                } while (moveToNext())
            }
            return batches
        } catch (e: Throwable) {
            logger.log(1, e) {
                "InApp_8.7.1_InAppStorage getTestInAppBatchData() : "
            }
        } finally {
            cursor?.close()
        }
        // Reached only when the query or the cursor walk throws outside the per-row catch.
        return emptyList()
    }

    /**
     * Returns the config values related to global delay stored in the preferences.
     */
    fun getInAppDelayConfig(): GlobalDelayState {
        // Missing values fall back to 0 for the last shown time and 900 for the delay, so with
        // nothing stored the state reads as never shown with a delay of 900.
        val lastShownTime =
            dataAccessor.preference.getLong(
                "MOE_LAST_IN_APP_SHOWN_TIME",
                0L
            )
        val delay =
            dataAccessor.preference.getLong(
                "in_app_global_delay",
                900L
            )
        // currentTime is the time of this call; it is not read from preferences.
        return GlobalDelayState(
            0,
            delay = delay,
            lastShownTime = lastShownTime,
            currentTime = currentSeconds()
        )
    }

    fun getInAppStats(): List<Map<String, Any?>> {
        val logger = sdkInstance.logger
        val dbAdapter = dataAccessor.dbAdapter
        var cursor: Cursor? = null
        try {
            // Only the first 30 stats rows are read per call.
            cursor = dbAdapter.query(
                "INAPP_STATS",
                Query(
                    columns = DatabaseColumns.requestPayloadColumns,
                    limit = 30,
                )
            )
            // The safe call turns a null cursor into null, which is not true, so a null cursor
            // also returns an empty list here.
            if (cursor?.moveToFirst() != true || cursor.count == 0) {
                return emptyList()
            }

            val stats = ArrayList<Map<String, Any?>>()
            stats.ensureCapacity(cursor.count)
            do {
                try {
                    val temp = marshaller.inAppStatsFromCursor(cursor)
                    stats.add(temp)
                } catch (e: Throwable) {
                    logger.log(1, e) { "${sdkInstance.logIdentifier} InApp_8.7.1_InAppRepository getInAppStats() : " }
                }
            } while (cursor.moveToNext())
            return stats

        } catch (e: Throwable) {
            logger.log(1, e) { "${sdkInstance.logIdentifier} InApp_8.7.1_InAppRepository getInAppStats() : " }
        } finally {
            cursor?.close()
        }
        return emptyList()
    }

    fun getInAppCampaigns(): Map<String, CampaignEntity> {
        val logger = sdkInstance.logger
        val dbAdapter = dataAccessor.dbAdapter
        var cursor: Cursor? = null
        try {
            val campaigns = mutableMapOf<String, CampaignEntity>()
            // No limit is set, so every campaign row is read.
            cursor = dbAdapter.query(
                "INAPP_V3",
                Query(
                    columns = DatabaseColumns.campaignColumns
                ),
            )
            // moveToFirst fails on an empty cursor, so no separate count check is needed here.
            if (cursor?.moveToFirst() != true) {
                return emptyMap()
            }
            do {
                try {
                    val campaign = marshaller.campaignFromCursor(cursor)
                    // Keyed by campaign id, so if two rows carry the same id the one later in the
                    // cursor replaces the earlier one.
                    campaigns[campaign.campaignId] = campaign
                } catch (e: Throwable) {
                    logger.log(1, e) { "${sdkInstance.logIdentifier} InApp_8.7.1_InAppRepository getInAppCampaigns() : " }

                }
            } while (cursor.moveToNext())
            return campaigns
        } catch (e: Throwable) {
            logger.log(1, e) { "${sdkInstance.logIdentifier} InApp_8.7.1_InAppRepository getInAppCampaigns() : " }
        } finally {
            cursor?.close()
        }
        return emptyMap()
    }

    fun getTestInAppDataPoints(): List<TestInAppEvent> {
        val logger = sdkInstance.logger
        logger.log { "InApp_8.7.1_InAppStorage getTestInAppDataPoints() : Will try fetching stored Test InApp" }
        val dbAdapter = dataAccessor.dbAdapter
        var cursor: Cursor? = null
        try {
            val testInApps = mutableListOf<TestInAppEvent>()
            // Oldest first by gtime, and at most 100 rows.
            cursor = dbAdapter.query(
                "TEST_INAPP_DATAPOINTS",
                Query(
                    columns = DatabaseColumns.gtimeCampaignColumns,
                    orderBy = "gtime ASC",
                    limit = 100
                )
            )
            if (cursor == null || cursor.count == 0) {
                logger.log { "InApp_8.7.1_InAppStorage getTestInAppDataPoints() : No data found." }
                return emptyList()
            }
            // The cursor starts before the first row, so moveToNext alone visits each one; with no
            // per-row catch, one row that fails to convert discards the rows already read and the
            // method returns an empty list.
            while (cursor.moveToNext()) {
                testInApps.add(marshaller.testInAppDataPointFromCursor(cursor))
            }
            return testInApps
        } catch (e: Throwable) {
            logger.log(1, e) {
                "InApp_8.7.1_InAppStorage getTestInAppDataPoints() : "
            }
        } finally {
            cursor?.close()
        }
        return emptyList()
    }

    /**
     * Stores the campaigns of an in-app meta sync: a campaign already stored keeps its row and its
     * display state, a new one starts unshown.
     */
    fun addOrUpdateInApp(campaigns: List<CampaignEntity>) {
        try {
            val database = dataAccessor.dbAdapter.databaseManager.openHelper.writableDatabase
            // Stored campaigns are read once before the loop, so matching is against the table as
            // it was at the start; if that read fails it yields an empty map and every incoming
            // campaign is inserted as new.
            val stored = getInAppCampaigns()
            for (campaign in campaigns) {
                val existing = stored[campaign.campaignId]
                val values = marshaller.campaignToContentValues(campaign).apply {
                    // The marshaller's _id is dropped so an insert gets a new row id and an update
                    // leaves the stored row's id unchanged.
                    remove("_id")
                    // A stored campaign keeps its saved state when it has one; otherwise the state
                    // starts as {"shown_count":0,"last_show_time":0}.
                    put("state", existing?.state ?: JSONObject().put("shown_count", 0).put("last_show_time", 0).toString())
                }
                if (existing == null) {
                    database.insert("INAPP_V3", null, values)
                } else {
                    // Matched by the stored row id, not by campaign id.
                    database.update("INAPP_V3", values, "_id = ?", arrayOf(existing.id.toString()))
                }
            }
        } catch (e: Throwable) {
            // A failure ends the loop; campaigns already written stay written, since the loop is
            // not wrapped in a transaction.
            sdkInstance.logger.log(1, e, message = LocalRepositoryLogMessage(this, 0))
        }
    }

    /** Stores a campaign's display state: its shown count and last-shown time (epoch seconds). */
    fun updateCampaignState(campaignId: String, shownCount: Long, lastShownTime: Long) {
        val values = ContentValues().apply {
            // For shownCount 3 and lastShownTime 1000 the column becomes
            // {"shown_count":3,"last_show_time":1000}, the same shape addOrUpdateInApp writes for
            // a new campaign.
            put("state", JSONObject().put("shown_count", shownCount).put("last_show_time", lastShownTime).toString())
        }
        // Matches on campaign_id, so each row with that id is updated.
        dataAccessor.dbAdapter.databaseManager.openHelper.writableDatabase
            .update("INAPP_V3", values, "campaign_id = ?", arrayOf(campaignId))
    }

    /** Stores an event of a test in-app session in TEST_INAPP_DATAPOINTS, as [Marshaller] reads it back. */
    fun addTestInAppEvent(event: TestInAppEvent): Long {
        sdkInstance.logger.log(message = TestInAppEventLogMessage(this, event, 0))
        return dataAccessor.dbAdapter.insert("TEST_INAPP_DATAPOINTS", ContentValues().apply {
            // gtime is in epoch milliseconds; getTestInAppDataPoints orders on it to read the
            // oldest events first.
            put("gtime", System.currentTimeMillis())
            put("campaign_id", event.campaignId)
            put("details", eventToJson(event).toString())
        })
    }

    /** Stores a batch of test in-app events to be sent, in TEST_INAPP_BATCH_DATA. */
    fun writeBatch(batch: TestInAppBatchData): Long {
        sdkInstance.logger.log(message = BatchLogMessage(this, batch, 1))
        return dataAccessor.dbAdapter.insert("TEST_INAPP_BATCH_DATA", ContentValues().apply {
            put("batch_data", batch.batchData.toString())
            put("bid", batch.batchId)
        })
    }

    /** Removes a batch of test in-app events that was sent. */
    fun deleteTestInAppBatch(batch: TestInAppBatchData): Int {
        sdkInstance.logger.log(message = BatchLogMessage(this, batch, 0))
        // Deletes by the batch's row id, so a batch without the stored id matches nothing; returns
        // the number of rows deleted.
        return dataAccessor.dbAdapter.databaseManager.openHelper.writableDatabase
            .delete("TEST_INAPP_BATCH_DATA", "_id = ?", arrayOf(batch.id.toString()))
    }

    /** Removes the campaigns whose deletion time (epoch seconds) is before [currentTime]. */
    fun deleteExpiredCampaigns(currentTime: Long) {
        try {
            // The comparison is strict: with currentTime 1000 a campaign with deletion time 999 is
            // removed and one with exactly 1000 is kept.
            dataAccessor.dbAdapter.databaseManager.openHelper.writableDatabase
                .delete("INAPP_V3", "deletion_time < ?", arrayOf(currentTime.toString()))
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { "InApp_8.7.1_InAppStorage deleteExpiredCampaigns() : " }
        }
    }

    /**
     * Marks the campaign state as IN_ACTIVE
     *
     * @param campaignId id of the In-App
     */
    fun markCampaignInactive(campaignId: String) {
        try {
            val contentValues = ContentValues().apply {
                put("status", "IN_ACTIVE")
            }
            val dbAdapter = dataAccessor.dbAdapter
            val whereArgs = arrayOf(campaignId)
            val baseDao = dbAdapter.baseDao
            // The inner catch covers only getting the database and the update; the outer one
            // catches failures before it, such as reaching the adapter.
            try {
                val writableDatabase: SQLiteDatabase =
                    (baseDao.databaseHelper as DatabaseOpenHelper).writableDatabase
                // Only the status column changes, on every row with this campaign id; the updated
                // row count is not used.
                writableDatabase.update(
                    "INAPP_V3",
                    contentValues,
                    "campaign_id = ? ",
                    whereArgs
                )
            } catch (e: Throwable) {
                Logger2.print(1, e) { "update() : " }
            }
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) {
                "InApp_8.7.1_InAppStorage markCampaignInactive() : "
            }
        }
    }
}
