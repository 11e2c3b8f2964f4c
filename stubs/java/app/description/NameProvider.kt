package app.description

/**
 * Stand-in for a named-item provider of a bundled library: only what the project calls.
 */
interface NameProvider {
    fun getName(): String?
}
