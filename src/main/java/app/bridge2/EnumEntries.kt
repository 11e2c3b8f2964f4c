package app.bridge2

import app.collections.EnumEntriesList

/**
 * The caller passes the enum's values array, which is wrapped in EnumEntriesList.
 */
public fun <T : Enum<T>> enumEntries(entries: Array<out T>) =
    EnumEntriesList(entries)
