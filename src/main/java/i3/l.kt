package i3

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import app.model.SdkInstanceContext

/**
 * Reads and writes TRIGGERED_CAMPAIGN_PATHS rows of one SDK instance, whole.
 */
class l(val context: Context, val sdkInstance: SdkInstanceContext) {
    fun C(cursor: Cursor): ContentValues = ContentValues().also { DatabaseUtils.cursorRowToContentValues(cursor, it) }

    fun h(row: ContentValues): ContentValues = ContentValues(row)
}
