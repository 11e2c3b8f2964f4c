/*
 * Returns one of three log messages about caching, rejecting or saving a user attribute, chosen by
 * messageId when invoked.
 */
package app.switchmap

import entity.UserAttribute

import kotlin.jvm.functions.Function0

class UserAttributeCacheLogLambda(
    val owner: UserAttributeHandler,
    val attribute: UserAttribute,
    val messageId: Int
) : Function0<Any> {

    override operator fun invoke(): Any {
        // Id 0 gives the cache message and id 1 the unique-id rejection, which shows only the
        // attribute's value. Every other id yields the saved message.
        return when (messageId) {
            0 -> {
                "Core_UserAttributeHandler cacheAttribute() : Will cache attribute: $attribute"
            }

            1 -> {
                "Core_UserAttributeHandler trackUserAttribute() Not an acceptable unique id ${attribute.value}"
            }

            else -> {
                "Core_UserAttributeHandler trackUserAttribute(): Saved user attribute: $attribute"
            }
        }
    }
}
