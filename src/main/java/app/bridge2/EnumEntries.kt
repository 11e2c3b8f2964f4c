/*
 * Wraps an enum's entries array in an EnumEntriesList for list-style access.
 */
package app.bridge2

import app.collections.EnumEntriesList

internal fun <T : Enum<T>> enumEntries(entries: Array<T>) =
    EnumEntriesList(entries)
