package app.handler

/** Events about the user that a [UserHandler] posts. */
enum class HandlerAction {
    USER_ATTRIBUTE_TRACKED
}
