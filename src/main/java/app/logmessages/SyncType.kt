package app.logmessages

/** Why reports are being sent. */
enum class SyncType {
    APP_FOREGROUND_PERIODIC_FLUSH,
    APP_BACKGROUND,
    IMMEDIATE
}
