// Stand-in for a Crashlytics core internal (outside code, no served jar): only what the project calls.
package app.crash.common

import java.util.concurrent.atomic.AtomicMarkableReference

class UserMetadata(@JvmField val delegate: Any?) {
    @JvmField
    val userIdReference: Any = AtomicMarkableReference<String?>(null, false)

    /** The open session the user data is written for, and the store that writes it. */
    @JvmField
    var sessionId: Any? = null

    @JvmField
    var metaDataStore: Any? = null
}
