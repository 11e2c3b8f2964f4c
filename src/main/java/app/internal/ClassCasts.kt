/*
 * Checks a value's run-time type against this class and throws ClassCastException, naming the
 * class, when it does not match.
 */
package app.internal

import kotlin.reflect.KClass

@Throws(ClassCastException::class)
internal fun KClass<*>.ensureInstance(value: Any?) {
    if (!isInstance(value)) throw ClassCastException(
        "Value cannot be cast to $qualifiedName"
    )
}
