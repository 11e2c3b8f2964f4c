package localtasks

/** Log lines of the local repository, chosen by kind. */
class CoreTask(val localRepository: Any, val kind: Int) : () -> String {
    override fun invoke(): String = when (kind) {
        0 -> "Core_LocalRepositoryImpl addEvent() : "
        7 -> "Core_LocalRepositoryImpl clearCachedData() : Clearing cached data."
        8 -> "Core_LocalRepositoryImpl clearCachedData() : "
        9 -> "Core_LocalRepositoryImpl clearData() : Clearing data"
        10 -> "Core_LocalRepositoryImpl deleteBatch() : "
        11 -> "Core_LocalRepositoryImpl writeBatch() : Writing data points"
        12 -> "Core_LocalRepositoryImpl writeBatch() : "
        13 -> "Core_LocalRepositoryImpl deleteLastFailedBatchSyncData() : "
        else -> "Core_LocalRepositoryImpl : "
    }
}
