// Stand-in for Crashlytics' Settings (outside code, no served jar here): the values read from a settings JSON.
package app.settings

class CrashSettings(
    @JvmField val expiresAtMillis: Long,
    @JvmField val settingsVersion: Int,
    @JvmField val cacheDuration: Int,
    @JvmField val collectReports: Boolean,
)
