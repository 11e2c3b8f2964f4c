// Stand-in for a Crashlytics core internal (outside code, no served jar): only what the project calls.
package app.crash.common

import java.util.concurrent.atomic.AtomicMarkableReference

class UserMetadata(@JvmField val delegate: Any?) {
    @JvmField
    val userIdReference: Any = AtomicMarkableReference<String?>(null, false)
}
