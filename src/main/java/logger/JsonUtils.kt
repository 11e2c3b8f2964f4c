package logger

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

object JsonUtils {
    @JvmStatic
    fun <T> toJsonString(serializer: KSerializer<T>, value: T): String = Json.encodeToString(serializer, value)
}
