package app.push

/**
 * Kinds of push events sent to Flutter.
 */
enum class PushEventType {
    PUSH_CLICKED,
    PUSH_TOKEN_GENERATED,
    PERMISSION_RESULT,
    INAPP_SHOWN,
    INAPP_DISMISSED,
    INAPP_CLICKED,
    INAPP_SELF_HANDLED_AVAILABLE
}
