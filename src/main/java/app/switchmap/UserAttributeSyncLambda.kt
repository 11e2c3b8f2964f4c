/*
 * Lazily builds a log message announcing an attempt to sync an attribute to the server, printing
 * the reference's element at invoke time.
 */
package app.switchmap

import app.model.Attribute

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

class UserAttributeSyncLambda(
    val owner: UserAttributeHandler,
    val attributeRef: Ref.ObjectRef<Attribute>
) : Function0<Any> {

    override operator fun invoke(): Any {
        return "Core_UserAttributeHandler trackUserAttribute() : Will try to sync attribute to server, attribute: ${attributeRef.element}"
    }
}
