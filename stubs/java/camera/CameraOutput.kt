// Stand-in for a camera library's capture output (an obfuscated outside fragment): a() starts it,
// and its future [e] completes once it has started.
package camera

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture

class CameraOutput {
    private var completer: CallbackToFutureAdapter.Completer<Void?>? = null

    @JvmField
    val e: ListenableFuture<Void?> = CallbackToFutureAdapter.getFuture {
        completer = it
        "CameraOutput"
    }

    fun a() {
        completer?.set(null)
    }
}
