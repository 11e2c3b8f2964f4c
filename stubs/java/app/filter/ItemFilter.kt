package app.filter

/**
 * Stand-in for a predicate of a bundled library: only what the project calls.
 */
interface ItemFilter {
    fun test(item: Any?): Boolean
}
