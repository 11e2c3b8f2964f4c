// Stand-in for Crashlytics' core holder (an outside library's fragment): the open session, the
// crash handler state and the writer of non-fatal events, kept in memory.
package crashreport

import crashevent.NonFatalEvent
import io.flutter.plugins.firebase.crashlytics.FlutterError
import java.util.concurrent.atomic.AtomicBoolean

class CrashReportManagerHolder(@JvmField val controller: Controller) {
    class CrashHandler {
        @JvmField val isOpen = AtomicBoolean(false)
    }

    class Writer {
        @JvmField val written: MutableList<NonFatalEvent> = ArrayList()

        fun writeNonFatal(error: FlutterError, thread: Thread, type: String, event: NonFatalEvent, isFatal: Boolean) {
            written.add(event)
        }
    }

    class Controller(private val sessionId: String?) {
        @JvmField var crashHandler: CrashHandler? = null
        @JvmField val writer = Writer()
        fun getSessionId(): String? = sessionId
    }
}
