package sdk.utils

import org.json.JSONArray
import java.util.Locale

/**
 * The array's strings as a set, lower-cased on request. A null array gives an empty set.
 */
fun JSONArray?.toStringSet(loweredString: Boolean = false): HashSet<String> {
    val set = HashSet<String>()
    if (this == null) return set
    for (index in 0 until length()) {
        val value = optString(index)
        set.add(if (loweredString) value.lowercase(Locale.ROOT) else value)
    }
    return set
}
