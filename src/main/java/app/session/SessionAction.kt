package app.session

/** Events about the user's session that a [SessionHandler] posts. */
enum class SessionAction {
    LOGOUT_STARTED,
    LOGOUT_COMPLETED,
    USER_DELETED
}
