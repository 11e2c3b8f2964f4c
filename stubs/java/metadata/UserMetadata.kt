// Stand-in for Crashlytics' user metadata (an outside library's fragment): the marked user id, the
// store it is written to, the session it belongs to and the workers that write it.
package metadata

import store.MetaDataStore
import java.util.concurrent.atomic.AtomicMarkableReference

class UserMetadata(
    @JvmField val sessionId: Any?,
    @JvmField val metaDataStore: Any?,
    @JvmField val delegate: Any?
) {
    @JvmField val userIdReference: Any = AtomicMarkableReference<String?>(null, false)

    constructor(sessionId: String, store: MetaDataStore, delegate: Any?) : this(sessionId as Any?, store as Any?, delegate)
}
