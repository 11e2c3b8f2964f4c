// Stand-in for firebase-encoders-json's JsonValueObjectEncoderContext (an outside fragment): writes the value given as JSON text.
package json

import java.io.Writer
import org.json.JSONObject

class JsonEncoderContext(
    @JvmField val jsonWriter: Writer,
    @JvmField val objectEncoders: Map<Class<*>, Any?>,
    @JvmField val valueEncoders: Map<Class<*>, Any?>,
    @JvmField val fallbackEncoder: Any?,
    @JvmField val ignoreNullValues: Boolean,
) {
    fun add(value: Any?): JsonEncoderContext {
        jsonWriter.write(JSONObject.wrap(value)?.toString() ?: "null")
        return this
    }

    fun close() {}
}
