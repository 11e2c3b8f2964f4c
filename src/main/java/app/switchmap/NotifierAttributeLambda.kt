/*
 * Produces log content for a tracked attribute when invoked. The result is either a list holding
 * one key-value pair with the serialized attribute, or a plain message string. messageId picks
 * which form comes back, so the caller must pass the id that fits its log site.
 */
package app.switchmap

import app.logging.LogUtils
import app.model.Attribute
import remotelog.KeyValuePair

import kotlin.jvm.functions.Function0

class NotifierAttributeLambda(
    val attribute: Attribute,
    val messageId: Int
) : Function0<Any> {

    override operator fun invoke(): Any {
        // Ids 0, 1 and 2 all return the same single-pair list. Any other id, such as 3 or -1,
        // falls through to the string built from the attribute's toString.
        return when (messageId) {
            0 -> {
                listOf(
                    KeyValuePair(
                        "Attribute",
                        LogUtils.serializeOrDefault<Attribute>(Attribute.serializer(), attribute)
                    )
                )
            }

            1 -> {
                listOf(
                    KeyValuePair(
                        "Attribute",
                        LogUtils.serializeOrDefault<Attribute>(Attribute.serializer(), attribute)
                    )
                )
            }

            2 -> {
                listOf(
                    KeyValuePair(
                        "Attribute",
                        LogUtils.serializeOrDefault<Attribute>(Attribute.serializer(), attribute)
                    )
                )
            }

            else -> {
                "Core_Notifier onUserAttributeTracked() : $attribute"
            }
        }
    }
}
