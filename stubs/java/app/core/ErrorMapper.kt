// Stand-in for a plugin error-code mapper, a fragment of an outside library that the project's StringHelpers holds.
package app.core

object ErrorMapper {
    /** The error reported for [code]. */
    @JvmStatic
    fun map(code: String): Throwable = IllegalStateException(code)

    /** The pigeon error reply for [exception]: class name, text and cause with stack trace. */
    @JvmStatic
    fun wrapError(exception: Throwable): List<Any?> =
        listOf(exception.javaClass.simpleName, exception.toString(), "Cause: " + exception.cause + ", Stacktrace: " + android.util.Log.getStackTraceString(exception))
}
