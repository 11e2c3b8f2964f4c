package app.batch

/** The integrated-module sync versions a report batch compares: last synced and current. */
class IntegrationMeta(val lastSyncVersion: Long, val appMeta: AppVersionMeta)

/** The current integrated-module version of the app. */
class AppVersionMeta(val currentVersion: Long)
