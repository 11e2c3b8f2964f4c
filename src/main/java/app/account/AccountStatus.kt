package app.account

/**
 * Whether the app was newly installed or updated, as tracked by trackInstallStatus.
 */
enum class AccountStatus {
    INSTALL,
    UPDATE
}
