// Stand-in for Crashlytics' serialized custom keys (an outside library's fragment): the marked
// keys map, the pending write and the metadata it belongs to.
package keys

import store.KeysMap
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

class KeysMapSerializer(@JvmField val metadata: Any, @JvmField val isInternal: Boolean) {
    @JvmField val map: Any = AtomicMarkableReference(KeysMap(), false)
    @JvmField val queuedWrite: Any = AtomicReference<Any?>(null)
}
