package status

/**
 * Whether the app was newly installed or updated, as the app reports it.
 */
enum class AppStatus {
    INSTALL,
    UPDATE
}
