// Stand-in for CameraX's LiveDataObservable observer wrapper (an outside fragment): whether it is active, and the preview stream observer it feeds.
package androidx.camera.core.impl

import androidx.camera.view.PreviewView
import async.ChainedFuture
import java.util.concurrent.atomic.AtomicBoolean

class StateObserverAdapter(@JvmField val observer: StreamObserver) {
    @JvmField val active = AtomicBoolean(true)

    /** Stand-in for PreviewStreamStateObserver: the stream state, and the flow started on camera open. */
    class StreamObserver(@JvmField val cameraInfo: Any?) {
        @JvmField var flowStarted = false
        @JvmField var flowFuture: ChainedFuture? = null
        @JvmField var streamState: PreviewView.StreamState? = null

        fun updateStreamState(state: PreviewView.StreamState) {
            streamState = state
        }
    }
}
