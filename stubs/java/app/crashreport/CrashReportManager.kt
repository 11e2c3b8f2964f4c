// Stand-in for Crashlytics' crash report controller (an outside library's fragment): the crash
// marker (file name, directory), the current session id and the per-session store.
package app.crashreport

import java.io.File

class CrashReportManager(@JvmField val controller: Controller) {
    class Controller(
        @JvmField val crashMarker: Pair<Any?, Any?>,
        @JvmField val sessionStore: SessionStore,
        private val currentSessionId: String?
    ) {
        fun sessionId(): String? = currentSessionId
    }

    /** One folder a session; a session has data when its folder holds a file. */
    class SessionStore(private val root: File) {
        fun hasData(sessionId: String): Boolean = File(root, sessionId).list()?.isNotEmpty() == true
    }
}
