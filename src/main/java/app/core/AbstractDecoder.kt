/*
 * Implements the Decoder and CompositeDecoder contracts over a single flat stream: a subclass
 * supplies the integral reads (Byte, Short, Int, Long), and every other primitive read fails
 * through throwUntypedError unless overridden. Element reads, structures and inline values all
 * resolve to this same object, so one read position is shared across nesting levels. Serializable
 * values are decoded by handing this decoder to the deserializer.
 */
package app.core

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.descriptors.SerialDescriptor as SequenceDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor as StructureDescriptor
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationException

public abstract class AbstractDecoder : Decoder, CompositeDecoder {
    /**
     * Reports every value as present. decodeNullableSerializableElement consults this, so a
     * subclass that can encode absence must override it.
     */
    override fun decodeNotNullMark(): Boolean = true


    /**
     * The Boolean, Char, Float, Double, String and enum reads fail by default, while the integral
     * reads stay abstract.
     */
    override fun decodeBoolean(): Boolean = throwUntypedError()
    abstract override fun decodeByte(): Byte
    abstract override fun decodeShort(): Short
    override fun decodeChar(): Char = throwUntypedError()
    abstract override fun decodeInt(): Int
    abstract override fun decodeLong(): Long
    override fun decodeFloat(): Float = throwUntypedError()
    override fun decodeDouble(): Double = throwUntypedError()
    override fun decodeString(): String = throwUntypedError()
    override fun decodeEnum(enumDescriptor: SerialDescriptor): Int = throwUntypedError()


    /**
     * Each element read ignores the descriptor and index and reads the next value in sequence, so
     * the input order must match the order in which the reads happen.
     */
    override fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean =
        decodeBoolean()

    override fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String =
        decodeString()

    override fun decodeByteElement(descriptor: StructureDescriptor, index: Int): Byte =
        decodeByte()

    override fun decodeShortElement(descriptor: StructureDescriptor, index: Int): Short =
        decodeShort()

    override fun decodeCharElement(descriptor: StructureDescriptor, index: Int): Char =
        decodeChar()

    override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int =
        decodeInt()

    override fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long =
        decodeLong()

    override fun decodeFloatElement(descriptor: StructureDescriptor, index: Int): Float =
        decodeFloat()

    override fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double =
        decodeDouble()

    override fun <T : Any> decodeNullableSerializableElement(
        descriptor: SequenceDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T?>,
        previousValue: T?
    ): T? {
        // A non-nullable value without the not-null mark is decoded as null.
        return if (deserializer.descriptor.isNullable || decodeNotNullMark()) {
            decodeSerializableValue(deserializer)
        } else {
            null
        }
    }

    override fun <T> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T>,
        previousValue: T?
    ): T = decodeSerializableValue(deserializer)

    override fun <T> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T =
        deserializer.deserialize(this)

    /**
     * An inline wrapper is read as its underlying value through this same decoder.
     */
    override fun decodeInline(descriptor: SerialDescriptor): Decoder = this
    override fun decodeInlineElement(descriptor: StructureDescriptor, index: Int): Decoder =
        decodeInline(
            descriptor.getElementDescriptor(
                index
            )
        )

    /**
     * Nested structures reuse this decoder and its position, and endStructure consumes nothing.
     */
    override fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder = this

    override fun endStructure(descriptor: SerialDescriptor) {}

    /**
     * This is open so a subclass can report unsupported reads differently. The message names the
     * runtime class.
     */
    public open fun throwUntypedError(): Nothing =
        throw SerializationException("${this::class} can't retrieve untyped values")
}
