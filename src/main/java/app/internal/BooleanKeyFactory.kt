package app.internal

import keys.AttributeKey

/**
 * Builds Boolean keys of the attribute store.
 */
object BooleanKeyFactory {
    fun create(name: String) = AttributeKey<Boolean>(name)
}
