package attributes

import android.content.Context

/**
 * Typed attribute values of an app, kept in its "attribute_store" preferences.
 */
class AttributeStore(val context: Context) {

    suspend fun writeString(name: String, value: String) {
        AttributeDispatcher.dispatcherFor(context).preferences.edit().putString(name, value).apply()
    }
}
