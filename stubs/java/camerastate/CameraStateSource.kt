// Stand-in for a camera library's state source (an obfuscated outside fragment): its listeners and
// the executor of each.
package camerastate

import android.util.ArrayMap

class CameraStateSource {
    class Callbacks {
        @JvmField val listeners: Any = HashSet<Any?>()
        @JvmField val executors: Any = ArrayMap<Any?, java.util.concurrent.Executor?>()
    }

    @JvmField val callbacks = Callbacks()
}
