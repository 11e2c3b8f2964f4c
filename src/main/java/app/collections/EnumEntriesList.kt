/*
 * Read-only list view over an enum entries array. Membership and position are resolved by the
 * element's ordinal in constant time, and a match only counts when that slot holds the identical
 * constant.
 */
package app.collections

import java.io.Serializable
import kotlin.collections.AbstractList

internal class EnumEntriesList<E : Enum<E>>(
    private val entries: Array<E>
) : AbstractList<E>(), ImmutableEntryList<E>, Serializable {
    override val size: Int get() = entries.size

    /**
     * An ordinal outside the array gives null from getOrNull, so the result is false rather than
     * an exception.
     */
    override fun contains(element: E): Boolean =
        entries.getOrNull(element.ordinal) === element

    override fun get(index: Int): E {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("Index $index out of bounds for size ${entries.size}")
        }
        return entries[index]
    }

    override fun indexOf(element: E): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    /**
     * The ordinal lookup yields at most one position, so the last index equals the first.
     */
    override fun lastIndexOf(element: E): Int = indexOf(element)
}
