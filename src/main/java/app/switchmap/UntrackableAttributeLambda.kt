/*
 * Lazily builds a log message saying an attribute cannot be tracked. It embeds the name from the
 * shared reference and the array size captured at construction.
 */
package app.switchmap

import app.model.Attribute

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

class UntrackableAttributeLambda(
    val owner: UserAttributeHandler,
    val attributeRef: Ref.ObjectRef<Attribute>,
    val arraySize: Int
) : Function0<Any> {

    override operator fun invoke(): Any {
        return "Core_UserAttributeHandler trackUserAttributeIfRequired() : Can't track attribute ${attributeRef.element.name} size of $arraySize"
    }
}
