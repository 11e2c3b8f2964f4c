// Stand-in for Crashlytics' non-fatal event record (an outside library's fragment).
package crashevent

class NonFatalEvent(@JvmField val sessionId: String, @JvmField val customKeys: Map<*, *>, @JvmField val timestampSeconds: Long)
