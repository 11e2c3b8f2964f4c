// Stand-in for a Crashlytics core internal (outside code, no served jar): only what the project calls.
package app.crash.core

import app.crash.common.UserMetadata

interface CrashController {
    val settingsProvider: Any?
    val metadata: UserMetadata

    fun closeSession(sessionId: String, force: Boolean)

    fun setInternalKey(key: String, value: String)

    fun handleUncaughtException(settingsProvider: Any, thread: Thread, throwable: Throwable, isOnDemand: Boolean)
}
