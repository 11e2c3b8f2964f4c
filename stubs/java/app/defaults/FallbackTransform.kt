// Stand-in for Crashlytics' DefaultSettingsJsonTransform (outside code, no served jar here): settings with the
// default values, the cache duration from the JSON if given.
package app.defaults

import app.clock.TimeSource
import app.settings.CrashSettings
import app.settings.SettingsTransform
import org.json.JSONObject

class FallbackTransform(private val kind: Int) : SettingsTransform {
    override fun buildFromJson(timeSource: TimeSource, json: JSONObject): CrashSettings {
        val cacheDuration = json.optInt("cache_duration", 3600)
        return CrashSettings(timeSource.getCurrentTimeMillis() + cacheDuration * 1000L,
            json.optInt("settings_version", 0), cacheDuration, true)
    }
}
