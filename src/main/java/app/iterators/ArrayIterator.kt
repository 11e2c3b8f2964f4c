/*
 * Wraps several kinds of source in one iterator, with kind choosing how source is cast and read.
 * Kinds 0 and 3 read a FaceDetailParcel or a List, kinds 1 and 2 read descriptors, and kinds 4 to
 * 7 read primitive arrays, returning each element as its unsigned counterpart. index counts up
 * from 0 for most kinds, but the descriptor kinds start it at the element count and count down.
 */
package app.iterators

import dd.t_2
import kotlinx.serialization.descriptors.SerialDescriptor

import java.util.NoSuchElementException

/**
 * Iterator over one of several sources; [kind] selects how [source] is read.
 */
open class ArrayIterator(
    val kind: Int,
    val source: Any
) : Iterator<Any?> {

    var index: Int = 0

    constructor(array: ByteArray) : this(4, array)
    constructor(array: IntArray) : this(5, array)
    constructor(array: LongArray) : this(6, array)
    constructor(array: ShortArray) : this(7, array)
    /**
     * Starting at the count lets hasNext test index > 0; next reads position count - index before
     * decrementing, so three elements are visited at 0, 1, 2.
     */
    constructor(descriptor: SerialDescriptor) : this(1, descriptor) {
        index = descriptor.elementsCount
    }
    constructor(descriptor: t_2) : this(2, descriptor) {
        index = descriptor.c
    }

    final override fun hasNext(): Boolean {
        return when (kind) {
            // Kinds 0 and 3 have no secondary constructor and are reached only through the primary
            // one.
            0 -> index < ((source as FaceDetailParcel).count())
            1 -> index > 0
            2 -> index > 0
            3 -> index < ((source as List<*>).size)
            4 -> index < ((source as ByteArray).size)
            5 -> index < ((source as IntArray).size)
            6 -> index < ((source as LongArray).size)
            else -> index < ((source as ShortArray).size)
        }
    }

    final override fun next(): Any? {
        when (kind) {
            // Kinds 0, 1 and 2 do not check hasNext, so reading past the end fails in whatever way
            // the source fails.
            0 -> {
                val i = index++
                return (source as FaceDetailParcel).itemAt(i)
            }
            1 -> {
                val descriptor = (source as SerialDescriptor)
                return descriptor.getElementDescriptor(descriptor.elementsCount - index--)
            }
            2 -> {
                val descriptor = source as t_2
                val i = index--
                val position = descriptor.c - i
                return descriptor.e[position]
            }
            3 -> {
                if (!hasNext()) throw NoSuchElementException()
                else {
                    val i = index++
                    return (source as List<*>)[i]
                }
            }
            // toUByte reinterprets the bits, so byte -1 is returned as 255; the value is boxed
            // because next returns Any?.
            4 -> {
                val i = index
                return if (i < (source as ByteArray).size) {
                    index++
                    (source as ByteArray)[i].toUByte()
                } else {
                    // The message carries the index that was out of range.
                    throw NoSuchElementException(index.toString())
                }
            }
            5 -> {
                val i = index
                return if (index < (source as IntArray).size) {
                    index++
                    (source as IntArray)[i].toUInt()
                } else {
                    throw NoSuchElementException(index.toString())
                }
            }
            6 -> {
                val i = index
                return if (index < (source as LongArray).size) {
                    index++
                    (source as LongArray)[i].toULong()
                } else {
                    throw NoSuchElementException(index.toString())
                }
            }
            else -> {
                val i = index
                return if (index < ((source as ShortArray).size)) {
                    index++
                    return source[i].toUShort()
                } else {
                    throw NoSuchElementException(index.toString())
                }

            }
        }
    }
}
