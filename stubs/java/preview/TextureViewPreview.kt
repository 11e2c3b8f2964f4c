// Stand-in for CameraX's TextureViewImplementation (an outside fragment): the completer of the next frame.
package preview

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import java.util.concurrent.atomic.AtomicReference

class TextureViewPreview {
    @JvmField val nextFrameCompleter = AtomicReference<Completer<Any?>?>()
}
