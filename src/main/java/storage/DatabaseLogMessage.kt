package storage

/** Log text for a failed database operation; kind 2 is a failed insert. */
class DatabaseLogMessage(private val owner: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        2 -> "Core_DbAdapter insert() : failed"
        else -> "Core_DbAdapter : database operation failed"
    }
}
