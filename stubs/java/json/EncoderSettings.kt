// Stand-in for firebase-encoders-json's JsonDataEncoderBuilder settings (an outside fragment).
package json

class EncoderSettings(
    @JvmField val objectEncoders: Map<Class<*>, Any?>,
    @JvmField val valueEncoders: Map<Class<*>, Any?>,
    @JvmField val fallbackEncoder: Any?,
    @JvmField val ignoreNullValues: Boolean,
)
