// Stand-in for Crashlytics' user metadata (an outside fragment): the marked user id and the store
// it is written to.
package localdata

import metadata.RemoteStore
import java.util.concurrent.atomic.AtomicMarkableReference

class LocalRepository(@JvmField val store: Any = RemoteStore()) {
    @JvmField val markableReference: Any = AtomicMarkableReference<String?>(null, false)
}
