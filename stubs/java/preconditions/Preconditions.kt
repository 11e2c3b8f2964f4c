// Stand-in for Guava/AndroidX Preconditions, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package preconditions

object Preconditions {
    @JvmStatic
    fun <T> checkNotNull(value: T?, message: String): T = value ?: throw NullPointerException(message)

    @JvmStatic
    fun checkFinite(value: Float, name: String) {
        if (value.isNaN() || value.isInfinite()) throw IllegalArgumentException("$name must not be NaN or infinite")
    }
}
