package app.collections

/**
 * Read-only list type implemented by [EnumEntriesList].
 */
interface ImmutableEntryList<E> : List<E>
