// Stand-in for a CameraX internal (outside code, no served jar): only what the project calls.
package app.background

import java.util.concurrent.atomic.AtomicBoolean

class CancellableTask {
    @JvmField
    val cancelled = AtomicBoolean(false)
}
