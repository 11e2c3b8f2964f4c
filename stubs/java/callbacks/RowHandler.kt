// Stand-in for a datatransport (Firebase event store) internal (outside code, no served jar): only what the project calls.
package callbacks

import android.database.Cursor

/** Reads the dropped-event rows of [store] into [counts] (log source -> reason -> count). */
class RowHandler(val store: Any?, val counts: Any?, val builder: Any?, val kind: Int) {
    @Suppress("UNCHECKED_CAST")
    fun apply(cursor: Cursor): Any? {
        val map = counts as MutableMap<Any?, Any?>
        while (cursor.moveToNext()) {
            val source = cursor.getString(0)
            val perSource = map.getOrPut(source) { HashMap<Any?, Any?>() } as MutableMap<Any?, Any?>
            perSource[cursor.getInt(1)] = cursor.getLong(2)
        }
        return metrics.MetricsReport(map)
    }
}
