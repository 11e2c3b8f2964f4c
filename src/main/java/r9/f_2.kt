package r9

/**
 * Log messages of the shared-preference migration (io.sentry.internal.debugmeta.c_2 C and x),
 * chosen by [kind].
 */
class f_2(private val handler: Any?, private val kind: Int) : () -> String {
    override fun invoke(): String = when (kind) {
        0 -> "Core_MigrationHandler getCurrentSharedPreference(): unsupported preference state"
        1 -> "Core_MigrationHandler migrateSharedPreference(): will migrate shared preference"
        2 -> "Core_MigrationHandler migrateSharedPreference(): storage encryption is disabled, nothing to migrate"
        3 -> "Core_MigrationHandler migrateSharedPreference(): migration completed"
        4 -> "Core_MigrationHandler migrateSharedPreference(): "
        else -> "Core_MigrationHandler migrateSharedPreference(): no shared preference to migrate from"
    }
}
