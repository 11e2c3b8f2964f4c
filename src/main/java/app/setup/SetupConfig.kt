/*
 * Groups a context, a nullable name, an open-helper callback and two flags as read-only
 * properties.
 */
package app.setup

import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback as CallbackHolder

import android.content.Context

class SetupConfig(
    val context: Context,
    val name: String?,
    val callback: CallbackHolder,
    val enabled: Boolean,
    val debug: Boolean
)
