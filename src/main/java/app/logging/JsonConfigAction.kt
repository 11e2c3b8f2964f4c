package app.logging

import kotlinx.serialization.json.JsonBuilder

/**
 * JSON builder configuration applied to the [LogUtils] JSON instance.
 */
class JsonConfigAction private constructor() : (JsonBuilder) -> Unit {
    /**
     * Applied once when LogUtils.json is built, so it shapes every serializeOrDefault result.
     */
    override fun invoke(jsonBuilder: JsonBuilder) {
        jsonBuilder.encodeDefaults = true
        jsonBuilder.explicitNulls = true
    }

    companion object {
        val jsonConfig = JsonConfigAction()
    }
}
