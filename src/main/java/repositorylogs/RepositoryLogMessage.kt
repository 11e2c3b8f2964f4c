package repositorylogs

/**
 * Log texts of the SDK's local repository, chosen by [index].
 */
class RepositoryLogMessage(private val owner: Any, private val index: Int) : () -> String {
    override fun invoke(): String = when (index) {
        5 -> "Core_LocalRepositoryImpl storeNetworkDataEncryptionKey() : "
        else -> "Core_LocalRepositoryImpl : "
    }
}
