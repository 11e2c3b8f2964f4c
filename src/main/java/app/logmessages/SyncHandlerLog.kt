/*
 * Returns one of three fixed sync log texts, picked by kind, and builds it only when invoked.
 */
package app.logmessages

import sync.SyncHandler

class SyncHandlerLog(val handler: SyncHandler, val kind: Int) : Function0<Any> {
  /**
   * Any kind other than 0 or 1, including negatives, yields the scheduleDataSending text.
   */
  override fun invoke(): Any = when (kind) {
    0 -> "Core_SyncHandler instantAppCloseDataSync() : syncing data instantly, scheduling app close sync not required"
    1 -> "Core_SyncHandler onAppClose() : "
    else -> "Core_SyncHandler scheduleDataSending() : "
  }
}
