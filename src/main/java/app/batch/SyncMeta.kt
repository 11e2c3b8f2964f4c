package app.batch

/** What a scheduled data sync is for: its job id and sync type. */
data class SyncMeta(val id: Int, val syncType: String)
