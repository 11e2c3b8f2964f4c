// Stand-in for Crashlytics' metadata file store (an outside library's fragment): writes a
// session's user id and custom keys as JSON files under [root].
package store

import org.json.JSONObject
import java.io.File

class MetaDataStore(private val root: File) {

    fun writeUserData(sessionId: String, userId: String?) {
        write(sessionId, "user-data", JSONObject().put("userId", userId ?: JSONObject.NULL))
    }

    fun writeKeyData(sessionId: String, keys: Map<String, String>, isInternal: Boolean) {
        write(sessionId, if (isInternal) "internal-keys" else "keys", JSONObject(keys as Map<*, *>))
    }

    private fun write(sessionId: String, name: String, json: JSONObject) {
        val dir = File(root, sessionId)
        dir.mkdirs()
        File(dir, name).writeText(json.toString())
    }
}
