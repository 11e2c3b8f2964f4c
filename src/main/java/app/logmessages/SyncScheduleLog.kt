/*
 * Builds a sync-scheduling log text from kind and syncType, only when it is invoked as a
 * zero-argument function.
 */
package app.logmessages

import sync.SyncHandler

class SyncScheduleLog(val kind: Int, val handler: SyncHandler, val syncType: String) : Function0<Any> {
  /**
   * Kinds other than 0 and 1 fall to the else text, and every branch interpolates syncType.
   */
  override fun invoke(): Any = when (kind) {
    0 -> "Core_SyncHandler scheduleAppCloseSync() : Sync Type - $syncType"
    1 -> "Core_SyncHandler scheduleBackgroundSync() : Scheduling background sync, type: $syncType"
    else -> "Core_SyncHandler scheduleBackgroundSyncIfRequired() : SyncType: $syncType"
  }
}
