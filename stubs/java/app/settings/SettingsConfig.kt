// Stand-in for Crashlytics' settings request (an outside library's fragment): the query
// parameters and headers a settings fetch sends, and the client that sends it.
package app.settings

import app.settingsapi.SettingsClient

class SettingsConfig(@JvmField val queryParams: Map<String, String>, @JvmField val headers: Map<String, String>)

class SettingsRequestContext(@JvmField val config: SettingsConfig, @JvmField val client: SettingsClient)
