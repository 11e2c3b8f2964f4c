// Stand-in for Crashlytics' SettingsV3JsonTransform (outside code, no served jar here): reads the version-3
// settings JSON.
package app.transform

import app.clock.TimeSource
import app.settings.CrashSettings
import app.settings.SettingsTransform
import org.json.JSONObject

class V3Transform(private val kind: Int) : SettingsTransform {
    override fun buildFromJson(timeSource: TimeSource, json: JSONObject): CrashSettings {
        val cacheDuration = json.optInt("cache_duration", 3600)
        val expiresAt = if (json.has("expires_at")) json.getLong("expires_at")
            else timeSource.getCurrentTimeMillis() + cacheDuration * 1000L
        val collect = json.optJSONObject("features")?.optBoolean("collect_reports", true) ?: true
        return CrashSettings(expiresAt, json.getInt("settings_version"), cacheDuration, collect)
    }
}
