/*
 * Holds a nullable name and value, where the constructor used fixes kind. Kind 0 behaves as a
 * value pair: equality and hashing use both components, and it can equal an androidx Pair. Kind 1
 * is a device attribute that keeps identity equality and formats as DeviceAttribute(name='…',
 * value='…').
 */
package app.deviceinfo

import text.StringUtils
import androidx.core.util.Pair as ValuePair

/** Either a lookup pair (kind 0) or a named device attribute (kind 1). */
class AttributePair {
    @JvmField
    val kind: Int

    @JvmField
    var name: String? = null

    @JvmField
    var value: String? = null

    constructor() {
        kind = 0
    }

    constructor(attrName: String, attrValue: String) {
        kind = 1
        name = attrName
        value = attrValue
    }

    /**
     * A kind 0 pair never equals a kind 1 pair, and two kind 0 pairs built with the no-argument
     * constructor are equal while both components stay null.
     */
    override fun equals(other: Any?): Boolean {
        return when (kind) {
            0 -> {
                var result = false
                // Kind 0 equals a ValuePair or another kind 0 pair with matching components. Kind 1
                // falls back to identity.
                if (other is ValuePair<*, *>) {
                    if (other.first == name && other.second == value) {
                        result = true
                    }
                } else if (other is AttributePair && other.kind == 0) {
                    result = other.name == name && other.value == value
                }
                result
            }
            else -> super.equals(other)
        }
    }

    /**
     * Kind 0 hashes as the XOR of the component hashes, with null counting as 0, so identical
     * components cancel: "a" and "a" give 97 xor 97, which is 0.
     */
    override fun hashCode(): Int {
        return when (kind) {
            0 -> {
                val first = name
                val hash = first?.hashCode() ?: 0
                val second = value
                hash xor (second?.hashCode() ?: 0)
            }
            else -> super.hashCode()
        }
    }

    override fun toString(): String {
        return when (kind) {
            // Null components print as null, for example "Pair{null null}".
            0 -> "Pair{$name $value}"
            else -> StringUtils.appendAndBuild(
                StringBuilder("DeviceAttribute(name='").append(name).append("', value='"),
                value,
                "')"
            )
        }
    }
}
