/*
 * Builds a named DataStoreInstance with the default migrations and a fresh IO-dispatched coroutine
 * scope, keeping or dropping the sync handler depending on one flag bit.
 */
package app.internal

import app.datastore.DataStoreInstance
import app.datastore.DefaultMigrations
import app.sync.SyncHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * With flags 3, 3 and 2 is 2, so the handler becomes null; with flags 1 the result is 0 and
 * syncHandler is passed on as given.
 */
@Suppress("FunctionName")
fun createDataStore(
    flags: Int,
    syncHandler: SyncHandler?,
    name: String
): DataStoreInstance {
    // bit 2 of flags drops the given handler
    val handler = if ((flags and 2) != 0) null else syncHandler

    // SupervisorJob keeps one failed child coroutine from cancelling the scope's other children.
    val consumerScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    val dataStore = DataStoreInstance(name, handler, DefaultMigrations.INSTANCE, consumerScope)

    return dataStore
}
