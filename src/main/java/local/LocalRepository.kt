package local

import android.content.ContentValues
import android.content.Context
import app.deviceinfo.AttributePair
import app.model.SdkInstanceContext
import app.network.NetworkRequest
import app.storage.StorageComponents
import com.google.android.gms.internal.measurement.a2_2
import database.DbAdapter
import debugger.DebuggerConfig
import kotlinx.serialization.json.Json
import database.DatabaseHelper
import entity.DataBatch
import entity.DataPoint
import entity.UserAttribute
import org.json.JSONObject
import preference.DevicePreferences
import pushtoken.PushTokens
import sdk.utils.createRequestConfig
import java.util.UUID

/**
 * The local half of the SDK's repository: one instance's preferences and SQLite store. The fields
 * are kept untyped as the repository reads them (storage is the instance's StorageComponents).
 */
class LocalRepository(
    val context: Any,
    val storage: Any,
    val sdkInstance: Any
) {
    val dbAdapter: Any get() = (storage as StorageComponents).dbAdapter

    val marshallingHelper: Any = a2_2(context, sdkInstance)

    class SdkStatus(val isEnabled: Boolean)

    class DeviceIdentifierTracking(
        val isAndroidIdTrackingEnabled: Boolean,
        val isAdIdTrackingEnabled: Boolean,
        val isDrmIdTrackingEnabled: Boolean
    )

    private val preferences get() = (storage as StorageComponents).preferences

    /** Enabled unless an opt-out stored {"isEnabled": false} under sdk_status. */
    fun getSdkStatus(): SdkStatus {
        val status = preferences.getString("sdk_status", null) ?: return SdkStatus(true)
        return SdkStatus(JSONObject(status).optBoolean("isEnabled", true))
    }

    /** Storage and API calls are allowed while the remote config keeps the app enabled. */
    fun isTrackingAllowed(): Boolean = (sdkInstance as SdkInstanceContext).config.isAppEnabled

    fun getBaseRequest(): NetworkRequest = createRequestConfig(sdkInstance as SdkInstanceContext, context as Context)

    /** Whether debug logs were turned on for this instance ("enable_logs"). */
    fun isDebugLogEnabled(): Boolean = preferences.getBoolean("enable_logs", false)

    fun getPushTokens(): PushTokens =
        PushTokens(preferences.getString("registration_id", null) ?: "", preferences.getString("mi_push_token", null) ?: "")

    fun getDevicePreferences(): DevicePreferences =
        DevicePreferences(preferences.getBoolean("data_tracking_opt_out", false))

    fun storeDataTrackingOptOut(isOptedOut: Boolean) = preferences.putBoolean("data_tracking_opt_out", isOptedOut)

    fun getRequestIdSuffix(): String = getCurrentUserId()

    fun insertDataPoint(dataPoint: DataPoint): Long =
        (dbAdapter as DbAdapter).insert("DATAPOINTS", (marshallingHelper as a2_2).l(dataPoint))

    /** The oldest data points, at most limit of them. */
    fun getDataPoints(limit: Int): List<DataPoint> {
        val db = ((dbAdapter as DbAdapter).databaseManager.openHelper as DatabaseHelper).readableDatabase
        val out = ArrayList<DataPoint>()
        db.query("DATAPOINTS", arrayOf("_id", "gtime", "details"), null, null, null, null, "gtime ASC", limit.toString()).use {
            while (it.moveToNext()) out.add(DataPoint(it.getLong(0), it.getLong(1), it.getString(2)))
        }
        return out
    }

    fun deleteDataPoints(dataPoints: List<DataPoint>) {
        val db = ((dbAdapter as DbAdapter).databaseManager.openHelper as DatabaseHelper).writableDatabase
        for (dataPoint in dataPoints) db.delete("DATAPOINTS", "_id = ?", arrayOf(dataPoint.id.toString()))
    }

    /** The stored batches, oldest first. */
    fun getBatches(): List<DataBatch> {
        val db = ((dbAdapter as DbAdapter).databaseManager.openHelper as DatabaseHelper).readableDatabase
        val out = ArrayList<DataBatch>()
        db.query("BATCH_DATA", arrayOf("_id", "batch_data", "retry_count", "retry_reason"), null, null, null, null, "_id ASC").use {
            while (it.moveToNext()) out.add(DataBatch(it.getLong(0), JSONObject(it.getString(1)), it.getInt(2), it.getString(3) ?: ""))
        }
        return out
    }

    fun clearDataPoints() = (dbAdapter as DbAdapter).deleteTable("DATAPOINTS")

    fun clearBatches() = (dbAdapter as DbAdapter).deleteTable("BATCH_DATA")

    fun clearUserAttributes() = (dbAdapter as DbAdapter).deleteTable("ATTRIBUTE_CACHE")

    fun clearDeviceAttributes() = (dbAdapter as DbAdapter).deleteTable("DEVICE_ATTRIBUTES")

    fun getVerificationRegistrationTime(): Long = preferences.getLong("verfication_registration_time", 0L)

    fun getAttributeByName(name: String): AttributePair? {
        val db = ((dbAdapter as DbAdapter).databaseManager.openHelper as DatabaseHelper).readableDatabase
        db.query("DEVICE_ATTRIBUTES", arrayOf("attribute_value"), "attribute_name = ?", arrayOf(name), null, null, null).use {
            return if (it.moveToFirst()) AttributePair(name, it.getString(0)) else null
        }
    }

    /**
     * Keeps one USERATTRIBUTES row per attribute name, and the attribute's data type with its last
     * tracked time in ATTRIBUTE_CACHE.
     */
    fun addOrUpdateAttribute(attribute: UserAttribute) {
        val values = ContentValues().apply {
            put("name", attribute.name)
            put("value", attribute.value)
            put("last_tracked_time", System.currentTimeMillis())
            put("datatype", attribute.dataType)
        }
        val db = ((dbAdapter as DbAdapter).databaseManager.openHelper as DatabaseHelper).writableDatabase
        db.delete("USERATTRIBUTES", "attribute_name = ?", arrayOf(attribute.name))
        (dbAdapter as DbAdapter).insert("USERATTRIBUTES", (marshallingHelper as a2_2).m(attribute))
        db.insertWithOnConflict("ATTRIBUTE_CACHE", null, values, android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun getStoredGaid(): String = preferences.getString("PREF_KEY_MOE_GAID", null) ?: ""

    fun getDeviceIdentifierTracking(): DeviceIdentifierTracking {
        val androidId = preferences.getString("device_identifier_tracking_preference", null)
        return DeviceIdentifierTracking(
            androidId != null && JSONObject(androidId).optBoolean("isAndroidIdTrackingEnabled", false),
            preferences.getBoolean("is_gaid_tracking_enabled", false),
            preferences.getBoolean("is_drm_id_tracking_enabled", false)
        )
    }

    /** The device's SDK id (APP_UUID), made and stored on first use. */
    fun getCurrentUserId(): String {
        val stored = preferences.getString("APP_UUID", null)
        if (!stored.isNullOrBlank()) return stored
        val id = UUID.randomUUID().toString()
        preferences.putString("APP_UUID", id)
        return id
    }

    fun getUserUniqueId(): String? = preferences.getString("user_attribute_unique_id", null)

    /** The debugger setting CoreRepository.saveDebuggerConfig stored; off when none is stored. */
    fun getDebuggerConfig(): DebuggerConfig {
        val stored = preferences.getString("core_debugger_log_config", null)
            ?: return DebuggerConfig(5, -1L, false)
        return Json.decodeFromString(DebuggerConfig.serializer(), stored)
    }

    fun isDeviceRegistered(): Boolean = preferences.getBoolean("is_device_registered", false)
}
