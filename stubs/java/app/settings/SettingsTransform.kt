// Stand-in for Crashlytics' SettingsJsonTransform (outside code, no served jar here): only what the project calls.
package app.settings

import app.clock.TimeSource
import org.json.JSONObject

interface SettingsTransform {
    fun buildFromJson(timeSource: TimeSource, json: JSONObject): CrashSettings
}
