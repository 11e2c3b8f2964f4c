// Stand-in for TFLite support's SupportPreconditions (outside code, no served jar here).
package checks

object Conditions {
    @JvmStatic
    fun checkArgument(message: String, expression: Boolean) {
        if (!expression) throw IllegalArgumentException(message)
    }

    @JvmStatic
    fun <T> checkNotNull(reference: T?, message: String): T = reference ?: throw NullPointerException(message)
}
