package actions

/** What a [TrackAction] tracks. */
enum class TrackType {
    EVENT,
    USER_ATTRIBUTE
}
