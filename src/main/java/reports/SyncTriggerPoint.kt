package reports

/** What asks for a sync of the tracked data. */
enum class SyncTriggerPoint {
    APP_OPEN,
    BACKGROUND,
    INTERACTION
}
