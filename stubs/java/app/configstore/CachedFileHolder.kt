// Stand-in for Crashlytics' cached-settings file (an outside library's fragment): the app file
// that BackgroundTask kind 2 reads under a lock on this holder.
package app.configstore

import android.content.Context

class CachedFileHolder(@JvmField val context: Context, @JvmField val fileName: String)
