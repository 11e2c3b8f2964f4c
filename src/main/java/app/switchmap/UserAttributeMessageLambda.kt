/*
 * Maps a numeric id to a fixed log string about the user attribute handler's steps: caching, date
 * validation, unique-id processing, syncing and tracking. Wrapping the choice in a Function0 lets
 * a caller hand over the message without picking the text until it is invoked.
 */
package app.switchmap

import kotlin.jvm.functions.Function0

class UserAttributeMessageLambda(
    val owner: UserAttributeHandler,
    val messageId: Int
) : Function0<Any> {

    override operator fun invoke(): Any {
        // Ids run from 0 to 14. Anything else, such as 15 or a negative id, returns the
        // already-tracked message, so adding a message means adding a new branch before else.
        return when (messageId) {
            0 -> {
                "Core_UserAttributeHandler cacheAttribute(): Attribute to cache is USER_ATTRIBUTE_UNIQUE_ID will copy it to shared preference as well"
            }

            1 -> {
                "Core_UserAttributeHandler getEventForCustomAttribute() : Not a valid date type"
            }

            // Ids 2, 6 and 8 end in a colon and a space with no text after it.
            2 -> {
                "Core_UserAttributeHandler getEventForTimestamp() : "
            }

            3 -> {
                "Core_UserAttributeHandler getEventForTimestamp() : Not a valid date type"
            }

            4 -> {
                "Core_UserAttributeHandler processUserUniqueId(): Processing User Unique Id"
            }

            5 -> {
                "Core_UserAttributeHandler processUserUniqueId(): Force logout the user"
            }

            6 -> {
                "Core_UserAttributeHandler processUserUniqueId(): "
            }

            7 -> {
                "Core_UserAttributeHandler syncIfRequired() : Unique id set, will sync data"
            }

            8 -> {
                "Core_UserAttributeHandler trackUserAttribute() : "
            }

            // Id 9 differs from id 8 only in lacking the trailing colon and space.
            9 -> {
                "Core_UserAttributeHandler trackUserAttribute()"
            }

            10 -> {
                "Core_UserAttributeHandler trackUserAttribute() : Data tracking is disabled"
            }

            11 -> {
                "Core_UserAttributeHandler trackUserAttribute() Attribute name cannot be null or empty."
            }

            12 -> {
                "Core_UserAttributeHandler trackUserAttribute() : Filtering null values in Array if exists"
            }

            13 -> {
                "Core_UserAttributeHandler trackUserAttribute() : No need to cache custom attributes, will track attribute."
            }

            14 -> {
                "Core_UserAttributeHandler trackUserAttribute() Cannot Track User Attribute with Empty Array Value"
            }

            else -> {
                "Core_UserAttributeHandler trackUserAttributeIfRequired() : Attribute Already tracked. Will not be sent to server."
            }
        }
    }
}
