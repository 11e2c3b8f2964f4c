package com.google.android.gms.internal.measurement

import android.content.ContentValues
import entity.DataBatch
import entity.DataPoint
import token.PushService

/**
 * A pair: in a REST interceptor chain, b is the request and c the response (null before the call);
 * as the store's marshalling helper, b is the context and c the SDK instance; as a push token, b is
 * the token and c its push service.
 */
open class a2_2(@JvmField val b: Any?, @JvmField val c: Any?) {
    val value: String get() = b as String
    val pushService: PushService get() = c as PushService

    /** A batch as a BATCH_DATA row; an unsaved batch (id -1) gets a new id. */
    fun k(batch: DataBatch): ContentValues = ContentValues().apply {
        if (batch.id != -1L) put("_id", batch.id)
        put("batch_data", batch.payload.toString())
        put("retry_count", batch.retryCount)
        put("retry_reason", batch.retryReason)
    }

    /** A data point as a DATAPOINTS row. */
    fun l(dataPoint: DataPoint): ContentValues = ContentValues().apply {
        if (dataPoint.id != -1L) put("_id", dataPoint.id)
        put("gtime", dataPoint.time)
        put("details", dataPoint.details)
    }
}
