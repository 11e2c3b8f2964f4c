// Stand-in for androidx DataStore's default (empty) migration list (library fragment).
package app.datastore

class DefaultMigrations private constructor() {
    companion object {
        @JvmField
        val INSTANCE = DefaultMigrations()
    }
}
