package predicates

/**
 * Stand-in for a predicate of a bundled library: only what the project calls.
 */
interface ValueInverter {
    fun matches(value: Any): Boolean
}
