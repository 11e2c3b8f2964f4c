package localtasks

class DatabaseCleanupTask(val localRepository: Any, val kind: Int) : () -> String {
    override fun invoke(): String = when (kind) {
        0 -> "Core_LocalRepositoryImpl deleteExpiredData() : Deleting expired data"
        1 -> "Core_LocalRepositoryImpl deleteExpiredData() : "
        2 -> "Core_LocalRepositoryImpl clearData() : Deleting shared preference data"
        3 -> "Core_LocalRepositoryImpl storeEventsBatchNumber() : "
        7 -> "Core_LocalRepositoryImpl storeUserSession() : "
        8 -> "Core_LocalRepositoryImpl updateBatch() : "
        9 -> "Core_LocalRepositoryImpl writeBatch() : "
        else -> "Core_LocalRepositoryImpl : "
    }
}
