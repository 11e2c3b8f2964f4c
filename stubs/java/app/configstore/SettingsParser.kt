// Stand-in for Crashlytics' cached settings (an outside library's fragment): the JSON read back
// from the cached settings file.
package app.configstore

import org.json.JSONObject

class SettingsParser(@JvmField val json: JSONObject) {
    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject): SettingsParser = SettingsParser(json)
    }
}
