package events

/**
 * Why a test in-app session ends.
 */
enum class SessionEventType {
    NEW_SESSION_STARTED
}
