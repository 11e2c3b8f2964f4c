/*
 * Lazily builds a log line reporting a blacklisted attribute, reading the reference's element when
 * invoked rather than when constructed.
 */
package app.switchmap

import app.model.Attribute

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

class BlacklistedAttributeLambda(
    val owner: UserAttributeHandler,
    val attributeRef: Ref.ObjectRef<Attribute>
) : Function0<Any> {

    override operator fun invoke(): Any {
        return "Core_UserAttributeHandler trackUserAttribute() User attribute blacklisted. ${attributeRef.element}"
    }
}
