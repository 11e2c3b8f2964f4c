// Stand-in for androidx DataStore's single-process store (library fragment, not served here): the
// store's file name, corruption handler, migrations and scope, kept as given.
package app.datastore

import app.sync.SyncHandler
import kotlinx.coroutines.CoroutineScope

class DataStoreInstance(
    val name: String,
    val corruptionHandler: SyncHandler?,
    val migrations: DefaultMigrations,
    val scope: CoroutineScope,
)
