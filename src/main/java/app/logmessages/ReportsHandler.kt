package app.logmessages

import android.content.Context
import app.model.SdkInstanceContext
import entity.DataBatch
import org.json.JSONArray
import org.json.JSONObject
import report.ReportAddMeta
import sdk.core.internal.SdkComponentProvider
import sdk.utils.currentISOTime
import sdk.utils.generateUniqueId

/**
 * An instance's report pipeline: data points (DATAPOINTS) are moved into batches (BATCH_DATA) of
 * at most BATCH_SIZE, and each batch is sent to the data API; a batch is deleted once the server
 * took it and kept for the next sync when it did not.
 */
class ReportsHandler(val sdkInstance: SdkInstanceContext) {

    @Volatile
    private var lastContext: Context? = null

    fun batchAndSyncData(context: Context, syncType: SyncType) {
        lastContext = context
        sdkInstance.logger.log(message = ReportsLogMessage(4))
        batchData(context)
        syncData(context, syncType)
    }

    /** Moves every pending data point into batches. */
    fun batchData(context: Context) {
        val repository = SdkComponentProvider.getAnalyticsHandler(sdkInstance, context)
        val local = repository.localRepository
        while (true) {
            val dataPoints = local.getDataPoints(BATCH_SIZE)
            if (dataPoints.isEmpty()) return
            val views = JSONArray()
            for (dataPoint in dataPoints) views.put(JSONObject(dataPoint.details))
            val batch = JSONObject()
                .put("viewsCount", dataPoints.size)
                .put("viewsInfo", views)
                .put("meta", JSONObject().put("bid", generateUniqueId()).put("request_time", currentISOTime()))
            if (repository.insertBatch(DataBatch(-1L, batch)) == -1L) {
                sdkInstance.logger.log(1, message = { "Core_BatchHelper createAndSaveBatches() : Error writing batch" })
                return
            }
            local.deleteDataPoints(dataPoints)
        }
    }

    /** Sends the stored batches in order; stops at the first one the server did not take. */
    fun syncData(context: Context, syncType: SyncType): Boolean {
        val repository = SdkComponentProvider.getAnalyticsHandler(sdkInstance, context)
        for (batch in repository.localRepository.getBatches()) {
            val requestId = batch.payload.optJSONObject("meta")?.optString("bid") ?: generateUniqueId()
            val result = repository.synchronizeReports(
                requestId,
                JSONObject(batch.payload.toString()),
                ReportAddMeta(sdkInstance.initConfig.networkRequestConfig.networkAuthorizationConfig.isJwtEnabled)
            )
            if (!result.isSuccess) {
                sdkInstance.logger.log(message = ReportsLogMessage(14))
                return false
            }
            repository.deleteBatch(batch)
        }
        return true
    }

    /** The background sync: batches and sends what is pending; true when everything was sent. */
    fun process(): Boolean {
        val context = lastContext ?: return false
        batchData(context)
        return syncData(context, SyncType.APP_BACKGROUND)
    }

    companion object {
        const val BATCH_SIZE = 100
    }
}
