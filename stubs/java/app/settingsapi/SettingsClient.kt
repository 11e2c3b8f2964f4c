// Stand-in for Crashlytics' settings client (an outside library's fragment): builds the settings
// GET from a SettingsConfig and reads a 2xx JSON answer.
package app.settingsapi

import app.channel.HttpRequest
import app.settings.SettingsConfig
import org.json.JSONObject

class SettingsClient(@JvmField val url: String) {
    fun parseResponse(response: HttpRequest.Response): JSONObject? =
        if (response.code in 200..299 && response.body != null) JSONObject(response.body) else null

    companion object {
        @JvmStatic
        fun queryParams(config: SettingsConfig): Map<String, String> = config.queryParams.filterValues { it.isNotEmpty() }

        @JvmStatic
        fun applyHeaders(request: HttpRequest, config: SettingsConfig) {
            request.headers.putAll(config.headers)
        }
    }
}
