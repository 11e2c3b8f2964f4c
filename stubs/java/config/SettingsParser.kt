// Stand-in for Firebase Remote Config's fetched container (an outside library's fragment): the
// config values and their personalization metadata.
package config

import org.json.JSONObject

class SettingsParser(@JvmField val configs: JSONObject, @JvmField val personalizationMetadata: JSONObject)
