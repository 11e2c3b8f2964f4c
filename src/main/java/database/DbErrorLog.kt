package database

class DbErrorLog(val databaseManager: Any, val kind: Int) : () -> String {
    override fun invoke(): String = when (kind) {
        0 -> "Core_DatabaseManager insert() : "
        1 -> "Core_DatabaseManager delete() : "
        3 -> "Core_DatabaseManager query() : "
        5 -> "Core_DatabaseManager update() : "
        else -> "Core_DatabaseManager : "
    }
}
