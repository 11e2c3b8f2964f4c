/*
 * Lazily composes a log message that names an attribute whose value type is not supported,
 * followed by the fixed list of accepted types.
 */
package app.switchmap

import app.model.Attribute

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

class UnsupportedAttributeTypeLambda(
    val owner: UserAttributeHandler,
    val attributeRef: Ref.ObjectRef<Attribute>
) : Function0<Any> {

    override operator fun invoke(): Any {
        return buildString {
            append("Core_UserAttributeHandler Not supported data-type for attribute name: ")
            // Only the name is read, and it is taken from the reference at invoke time, so a later
            // reassignment of the element shows up in the message.
            append(
                attributeRef.element.name
            )
            append(". Supported data types: String, Int, Long, Double, Float, Boolean, Date, IntArray, FloatArray, DoubleArray, ShortArray , LongArray, Array<Int>, Array<String>, Array<Short>, Array<Float>, Array<Double>, Array<Long>GeoLocation, Location, JSONObject and JSONArray")
        }
    }
}
