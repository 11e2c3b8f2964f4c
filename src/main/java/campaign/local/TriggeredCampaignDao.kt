/*
 * Keeps triggered-campaign path records in the TRIGGERED_CAMPAIGN_PATHS table, which it reaches
 * through the ChannelHelper's storage components. Reads query by module or campaign_id and decode
 * each row into a CampaignEntity with holder.encode. getCampaignPathInfos then rebuilds each
 * entity's JSON payload into a CampaignCacheEntry through CampaignPathManager. Writes go the other
 * way: storeCampaignPathInfo turns an entry into a JSON trigger condition, wraps it in a
 * CampaignEntity, and calls hasCampaign to pick update or insert. Each method wraps its database
 * work in a catch of Throwable that logs, so a failure comes back as an empty list, false, or no
 * change rather than an exception.
 */
package campaign.local

import app.trigger.model.CampaignCacheEntry
import app.trigger.model.CampaignModule
import app.channel.ChannelHelper
import entity.CampaignEntity
import android.content.ContentValues
import android.database.Cursor
import io.sentry.internal.debugmeta.c_2
import app.logging.Logger2 as Logger
import app.model.SdkInstanceContext
import org.json.JSONObject
import query.QueryParams
import app.database.schema.DatabaseColumns
import app.trigger.CampaignPathManager

/**
 * Data access for triggered campaign paths; it holds no state beyond the SDK instance and the
 * ChannelHelper whose storage components and holder it uses for every query and conversion.
 */
internal class TriggeredCampaignDao(
    private val sdkInstance: SdkInstanceContext,
    private val localRepository: ChannelHelper
) {

    /**
     * Deletes every row whose module column equals module.toString(); a module with no rows
     * deletes nothing and raises no error.
     */
    fun deleteByModule(module: CampaignModule) {
        localRepository.apply {
            try {
                sdkInstance.logger.log { "$tag deleteByModule(): Module $module" }
                val selectionArgs = arrayOf(module.toString())
                val databaseManager = storageComponents.dbAdapter.databaseManager
                // The inner catch logs database errors through the static Logger and swallows
                // them, so the outer catch only sees failures in reaching the database manager
                // itself.
                try {
                    databaseManager.databaseHelper.writableDatabase.delete(
                        "TRIGGERED_CAMPAIGN_PATHS",
                        "module = ? ",
                        selectionArgs
                    )
                } catch (e: Throwable) {
                    Logger.print(1, e) { "DatabaseManager delete(): " }
                }
            } catch (e: Throwable) {
                sdkInstance.logger.log(1, e) {
                    "$tag deleteByModule(): Failed to delete by module"
                }
            }
        }
    }

    /**
     * Returns one CampaignEntity per row matching the module, in cursor order; no matching rows, a
     * null cursor or any thrown error all give an empty list.
     */
    fun getCampaignPaths(module: CampaignModule): List<CampaignEntity> {
        var cursor: Cursor? = null
        with(localRepository) {
            sdkInstance.logger.log { "$tag getCampaignPaths(): Module $module" }
            try {
                cursor = storageComponents.dbAdapter.query(
                    "TRIGGERED_CAMPAIGN_PATHS",
                    QueryParams(
                        DatabaseColumns.PROJECTION_TRIGGERED_CAMPAIGN_PATHS,
                        c_2("module = ? ", arrayOf(module.toString()), false)
                    )
                )
                cursor?.let {
                    // moveToFirst is false when the query matched zero rows, so control falls
                    // through to the empty list below.
                    if (it.moveToFirst()) {
                        val list = mutableListOf<CampaignEntity>()
                        do {
                            list.add(holder.encode(it))
                        } while (it.moveToNext())
                        // Returning from inside the try still runs the finally block, so the
                        // cursor is closed on the success path too.
                        return list
                    }
                }
            } catch (e: Throwable) {
                sdkInstance.logger.log(1, e) {
                    "$tag getCampaignPaths(): Failed to fetch campaign paths."
                }
            } finally {
                // Closing here covers every exit, including the early return and the error path.
                cursor?.close()
            }
            return emptyList()
        }
    }

    /**
     * Turns each stored entity for the module into a CampaignCacheEntry, copying its columns and
     * replacing the stored JSON payload with the path that CampaignPathManager builds from it. If
     * any one payload fails to build, the catch drops the whole list and returns empty, not just
     * the bad entry.
     */
    fun getCampaignPathInfos(module: CampaignModule): List<CampaignCacheEntry> {
        sdkInstance.apply {
            try {
                logger.log { "TriggeredCampaignDao getCampaignPathInfos(): Module $module" }
                val campaignEntities =
                    getCampaignPaths(module = module)

                val list = mutableListOf<CampaignCacheEntry>()
                // A single manager is built once and reused for every entity in the loop.
                val campaignCacheFactory = CampaignPathManager(sdkInstance = sdkInstance)
                campaignEntities.forEach { campaignEntity ->
                    val campaignPath =
                        campaignCacheFactory.buildCampaignTriggeredPath(campaignEntity.payload)
                    list.add(
                        CampaignCacheEntry(
                            module = campaignEntity.module,
                            campaignId = campaignEntity.campaignId,
                            lastShownTime = campaignEntity.lastShownTime,
                            triggeredPath = campaignPath,
                            expiryTime = campaignEntity.expiryTime,
                            updatedTime = campaignEntity.updatedTime,
                            priority = campaignEntity.priority,
                            event = campaignEntity.event,
                        )
                    )
                }
                logger.log { "TriggeredCampaignDao getCampaignPathInfos(): Campaign path infos $list" }
                return list
            } catch (e: Throwable) {
                logger.log(1, e) { "TriggeredCampaignDao getCampaignPathInfos(): Failed to fetch campaign path info." }
            }
            return emptyList()
        }
    }

    /**
     * Projects only the campaign_id column, which is why getString(0) reads the id; a null cursor,
     * no rows or an error give an empty list.
     */
    fun getCampaignIds(module: CampaignModule): List<String> {
        var cursor: Cursor? = null
        with(localRepository) {
            try {
                cursor = storageComponents.dbAdapter.query(
                    "TRIGGERED_CAMPAIGN_PATHS",
                    QueryParams(
                        arrayOf("campaign_id"),
                        c_2("module = ? ", arrayOf(module.toString()), false)
                    )
                )
                cursor?.let {
                    if (it.moveToFirst()) {
                        val list = mutableListOf<String>()
                        do {
                            val campaignId = it.getString(0)
                            list.add(campaignId)
                        } while (it.moveToNext())
                        return list
                    }
                }
            } catch (e: Throwable) {
                sdkInstance.logger.log(1, e) {
                    "$tag getCampaignIds(): Failed to fetch campaigns."
                }
            } finally {
                cursor?.close()
            }
            return emptyList()
        }
    }

    /**
     * True as soon as the cursor has a first row for this campaign_id, whatever its module; false
     * for no row, a null cursor or a failed query, so a query error reads the same as absent.
     */
    fun hasCampaign(campaignId: String): Boolean {
        var cursor: Cursor? = null
        with(localRepository) {
            sdkInstance.logger.log { "$tag hasCampaign(): Campaign Id $campaignId" }
            try {
                cursor = storageComponents.dbAdapter.query(
                    "TRIGGERED_CAMPAIGN_PATHS",
                    QueryParams(
                        DatabaseColumns.PROJECTION_TRIGGERED_CAMPAIGN_PATHS,
                        c_2("campaign_id = ? ", arrayOf(campaignId), false)
                    )
                )
                cursor?.let {
                    if (it.moveToFirst()) {
                        sdkInstance.logger.log { "$tag hasCampaign(): Campaign Id $campaignId: found." }
                        return true
                    }
                }
            } catch (e: Throwable) {
                sdkInstance.logger.log(1, e) { "$tag hasCampaign(): Failed to find campaign." }
            } finally {
                cursor?.close()
            }
            sdkInstance.logger.log { "$tag hasCampaign(): Campaign Id $campaignId: not found." }
            return false
        }
    }

    /**
     * Stores an entry as an upsert keyed on campaign_id; the payload is the JSON from
     * buildTriggerCondition, the same field getCampaignPathInfos later hands to
     * buildCampaignTriggeredPath.
     */
    fun storeCampaignPathInfo(campaignPathInfo: CampaignCacheEntry) {
        try {
            sdkInstance.logger.log { "TriggeredCampaignDao storeCampaignPathInfo(): $campaignPathInfo" }
            val campaignPathManager =
                CampaignPathManager(sdkInstance = sdkInstance)
            val jsonObject: JSONObject = campaignPathManager.buildTriggerCondition(campaignPathInfo)
            val campaignEntity = CampaignEntity(
                campaignId = campaignPathInfo.campaignId,
                module = campaignPathInfo.module,
                payload = jsonObject,
                expiryTime = campaignPathInfo.expiryTime,
                lastShownTime = campaignPathInfo.lastShownTime,
                updatedTime = campaignPathInfo.updatedTime,
                priority = campaignPathInfo.priority,
                event = campaignPathInfo.event
            )
            // An existing row is overwritten in full through updateCampaignEntity, otherwise a new
            // row is inserted; because hasCampaign returns false on a query error, such an error
            // leads to an insert attempt.
            if (this.hasCampaign(campaignEntity.campaignId)) {
                updateCampaignEntity(campaignEntity = campaignEntity)
            } else {
                insertCampaignEntity(campaignEntity = campaignEntity)
            }
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) {
                "TriggeredCampaignDao storeCampaignPathInfo(): Failed to store campaign path info."
            }
        }
    }

    /**
     * Inserts one row built by holder.toContentValues; errors are logged and not rethrown, so the
     * caller cannot tell whether the row was written.
     */
    fun insertCampaignEntity(campaignEntity: CampaignEntity) {
        localRepository.apply {
            try {
                sdkInstance.logger.log {
                    "$tag insertCampaignEntity(): $campaignEntity"
                }
                storageComponents.dbAdapter.insert(
                    "TRIGGERED_CAMPAIGN_PATHS",
                    holder.toContentValues(campaignEntity)
                )
            } catch (e: Throwable) {
                sdkInstance.logger.log(1, e) {
                    "$tag insertCampaignEntity(): Failed to insert campaign."
                }
            }
        }
    }

    /**
     * Replaces every column from holder.toContentValues on all rows whose campaign_id matches; if
     * no row matches, nothing changes and no error is reported.
     */
    fun updateCampaignEntity(campaignEntity: CampaignEntity) {
        localRepository.apply {
            try {
                sdkInstance.logger.log {
                    "$tag updateCampaignEntity(): $campaignEntity"
                }
                val contentValues = holder.toContentValues(campaignEntity)
                val selectionArgs = arrayOf(
                    campaignEntity.campaignId
                )
                val databaseManager = storageComponents.dbAdapter.databaseManager
                // As in deleteByModule, database errors are logged here and never reach the outer
                // catch.
                try {
                    databaseManager.databaseHelper.writableDatabase.update(
                        "TRIGGERED_CAMPAIGN_PATHS",
                        contentValues,
                        "campaign_id = ?",
                        selectionArgs
                    )
                } catch (e: Throwable) {
                    Logger.print(1, e) { "DatabaseManager update(): " }
                }
            } catch (e: Throwable) {
                sdkInstance.logger.log(1, e) {
                    "$tag updateCampaignEntity(): Failed to update campaign."
                }
            }
        }
    }

    /**
     * Changes only the campaign_expiry_time column and leaves the payload and other fields alone.
     * For example, updateCampaignExpiryTime(5000L, "c1") sets that column to 5000 on rows whose
     * campaign_id is "c1", and does nothing when no such row exists.
     */
    fun updateCampaignExpiryTime(expiryTime: Long, campaignId: String) {
        localRepository.apply {
            try {
                sdkInstance.logger.log {
                    "$tag updateCampaignExpiryTime(): updating campaign expiry time to $expiryTime."
                }
                val contentValues = ContentValues()
                contentValues.put("campaign_expiry_time", expiryTime)
                val selectionArgs = arrayOf(
                    campaignId
                )
                val databaseManager = storageComponents.dbAdapter.databaseManager
                try {
                    databaseManager.databaseHelper.writableDatabase.update(
                        "TRIGGERED_CAMPAIGN_PATHS",
                        contentValues,
                        "campaign_id = ?",
                        selectionArgs
                    )
                } catch (e: Throwable) {
                    Logger.print(1, e) { "DatabaseManager update(): " }
                }
            } catch (e: Throwable) {
                sdkInstance.logger.log(1, e) {
                    "$tag updateCampaignExpiryTime(): Failed to update campaign expiry time."
                }
            }
        }
    }
}
