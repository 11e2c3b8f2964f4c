package com.google.android.gms.internal.measurement

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import entity.UserAttribute
import org.json.JSONObject
import entity.DataBatch
import entity.DataPoint
import token.PushService

/**
 * A pair: in a REST interceptor chain, b is the request and c the response (null before the call);
 * as the store's marshalling helper, b is the context and c the SDK instance; as a push token, b is
 * the token and c its push service.
 */
open class a2_2(@JvmField var b: Any?, @JvmField var c: Any?) {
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
    /** An ATTRIBUTE_CACHE row, read whole. */
    fun b(cursor: Cursor): ContentValues = ContentValues().also { DatabaseUtils.cursorRowToContentValues(cursor, it) }

    /** An ATTRIBUTE_CACHE row as it is written back. */
    fun j(row: ContentValues): ContentValues = ContentValues(row)

    /** A KEY_VALUE_STORE row, read whole. */
    fun D(cursor: Cursor): ContentValues = ContentValues().also { DatabaseUtils.cursorRowToContentValues(cursor, it) }

    /** A KEY_VALUE_STORE row as it is written back. */
    fun n(row: ContentValues): ContentValues = ContentValues(row)

    /** A DATAPOINTS row. */
    fun q(cursor: Cursor): DataPoint = DataPoint(
        cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
        cursor.getLong(cursor.getColumnIndexOrThrow("gtime")),
        cursor.getString(cursor.getColumnIndexOrThrow("details"))
    )

    /** A BATCH_DATA row. */
    fun a(cursor: Cursor): DataBatch = DataBatch(
        cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
        JSONObject(cursor.getString(cursor.getColumnIndexOrThrow("batch_data"))),
        cursor.getInt(cursor.getColumnIndexOrThrow("retry_count")),
        cursor.getString(cursor.getColumnIndexOrThrow("retry_reason")) ?: ""
    )

    /** A USERATTRIBUTES row. */
    fun r(cursor: Cursor): UserAttribute = UserAttribute(
        cursor.getString(cursor.getColumnIndexOrThrow("attribute_name")),
        cursor.getString(cursor.getColumnIndexOrThrow("attribute_value"))
    )

    /** A user attribute as a USERATTRIBUTES row. */
    fun m(attribute: UserAttribute): ContentValues = ContentValues().apply {
        put("attribute_name", attribute.name)
        put("attribute_value", attribute.value)
    }

    companion object {
        /** The mouse-cursor plugin's table of cursor names to system pointer icons, built once. */
        @JvmField
        var e: Nb.K_2? = null
    }
}
