/*
 * Collects Room migrations in a two-level index from start version to a TreeMap of end version to
 * migration, so the end versions reachable from one start stay in ascending order. Calls to
 * addMigrations add to the same index.
 */
package db.migration

import android.util.Log

import androidx.room.migration.Migration

import java.util.LinkedHashMap
import java.util.TreeMap

class MigrationContainer(kind: Int) {
    // Kind 1 keeps insertion order; any other kind orders entries by access.
    val migrationMap: LinkedHashMap<Int, TreeMap<Int, Migration>> = when (kind) {
        1 -> LinkedHashMap()
        else -> LinkedHashMap(0, 0.75f, true)
    }

    fun addMigrations(vararg migrations: Migration) {
        for (migration in migrations) {
            // Migrations 1→2 and 1→3 share the TreeMap under key 1, giving end keys {2, 3}. Under
            // access ordering, this lookup also moves an existing key to the end.
            var version2Migration = migrationMap[migration.startVersion]
            if (version2Migration == null) {
                version2Migration = TreeMap()
                migrationMap[migration.startVersion] = version2Migration
            }
            // A repeated start and end pair replaces the earlier migration; the warning names
            // both, and the last one added wins.
            if (version2Migration.containsKey(migration.endVersion)) {
                Log.w(
                    "ROOM",
                    "Overriding migration ${version2Migration[migration.endVersion]} with $migration"
                )
            }
            version2Migration[migration.endVersion] = migration
        }
    }
}
