package app.handler

internal class UserAttributeLogMessage(
    private val handler: UserHandler,
    private val result: Any?,
    private val kind: Int
) : () -> String {
    override fun invoke(): String = when (kind) {
        1 -> "Core_UserHandler onUserAttributeTracked() : $result"
        else -> "Core_UserHandler postEvent() : "
    }
}
