// Stand-in for a plugin error-code mapper, a fragment of an outside library that the project's StringHelpers holds.
package app.core

object ErrorMapper {
    /** The error reported for [code]. */
    @JvmStatic
    fun map(code: String): Throwable = IllegalStateException(code)
}
