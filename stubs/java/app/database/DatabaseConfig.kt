// Stand-in for androidx.sqlite's SupportSQLiteOpenHelper.Configuration of a newer release than the one served
// here (2.1.0 lacks the no-backup and data-loss flags): only what the project calls.
package app.database

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper

class DatabaseConfig(
    @JvmField val context: Context,
    @JvmField val name: String?,
    @JvmField val callback: SupportSQLiteOpenHelper.Callback,
    @JvmField val useNoBackupDirectory: Boolean = false,
    @JvmField val allowDataLossOnRecovery: Boolean = false,
) {
    @JvmField
    var useWriteAheadLogging = false
}
