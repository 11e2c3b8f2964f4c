package app.model

import push.PushConfig
import app.serialization.JSONObjectSerializer
import app.utils.StringUtilsHelper
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import org.json.JSONObject

/**
 * [Event] is a named data point with its [attributes]. [time] defaults to the creation time and
 * [isInteractiveEvent] is derived from the event's JSON form.
 */

@Serializable
@SerialName("com.moengage.core.internal.model.Event")
internal class Event(
    val name: String,
    @Serializable(with = JSONObjectSerializer::class)
    val attributes: JSONObject,
) {
    /**
     * Not serialized. It is rebuilt from name and attributes each time an instance is created or
     * decoded. It must stay declared above isInteractiveEvent, which reads it during construction.
     */
    @Transient
    val attributesString = StringUtilsHelper.build(name, attributes).toString()

    /**
     * Serialized, so a decoded event keeps its stored time. Decoding uses the current time only
     * when the field is absent.
     */
    val time: Long = System.currentTimeMillis()

    val isInteractiveEvent: Boolean = PushConfig().isInteractiveEvent(attributesString)

    override fun toString(): String {
        return "Event{" +
            "name='" + name + '\'' +
            ", attributes=" + attributes +
            ", isInteractiveEvent=" + isInteractiveEvent +
            '}'
    }
}
