package remoteconfig

import app.core.parseConfigPayload
import app.core.toSettings
import org.json.JSONObject

/**
 * Defaults of the remote config: the parse of an empty config.
 */
object RemoteConfigDefaults {

    val defaultFlushEvents: Set<String> = emptySet()

    fun defaultConfig(): RemoteConfig = toSettings(parseConfigPayload(JSONObject()))
}
