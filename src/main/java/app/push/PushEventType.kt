package app.push

/**
 * Kinds of push events sent to Flutter.
 */
enum class PushEventType {
    PUSH_CLICKED,
    PUSH_TOKEN_GENERATED
}
