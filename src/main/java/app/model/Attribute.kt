/*
 * Holds a named, typed attribute whose value goes through AttributeValueSerializer when
 * serialized, and gives it value-based equality, hashing and a readable string form. withValue is
 * the way to change the value: it builds a new instance with the same name and type.
 */
package app.model

import java.util.Arrays
import kotlinx.serialization.Serializable
import serializer.AttributeValueSerializer

@Serializable
class Attribute(
    val name: String,
    @Serializable(with = AttributeValueSerializer::class) val value: Any,
    val attributeType: AttributeType
) {

    /**
     * The original instance is left unchanged, and the new value is stored as given.
     */
    fun withValue(value: Any): Attribute {
        return Attribute(this.name, value, this.attributeType)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is Attribute) {
            return false
        } else {
            if (this.name != other.name) {
                return false
            } else if (this.value != other.value) {
                return false
            } else {
                return this.attributeType == other.attributeType
            }
        }
    }

    override fun hashCode(): Int {
        var result = this.name.hashCode()
        // Mixes the same three fields that equals compares, each step multiplying by 31, so equal
        // attributes hash alike.
        result = result * 31 + this.value.hashCode()
        return result * 31 + this.attributeType.hashCode()
    }

    override fun toString(): String {
        // Arrays of the listed kinds are printed element by element through Arrays.toString; every
        // other value uses its own toString.
        return "Attribute(name='${this.name}', value=${
            when (this.value) {
                is ShortArray -> Arrays.toString(this.value)
                is IntArray -> Arrays.toString(this.value)
                is LongArray -> Arrays.toString(this.value)
                is FloatArray -> Arrays.toString(this.value)
                is DoubleArray -> Arrays.toString(this.value)
                is Array<*> -> Arrays.toString(this.value)
                else -> this.value.toString()
            }
        }, attributeType=${this.attributeType})"
    }
}
