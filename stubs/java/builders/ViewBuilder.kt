// Stand-in for a camera library's capture-session opener (an outside fragment): the requests not
// yet opened, and opening one.
package builders

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.messaging.r_2
import java.util.Collections

class ViewBuilder {
    @JvmField val pendingRequests: MutableList<r_2> = Collections.synchronizedList(ArrayList())

    /** Opens [request]; the future completes once it is open. */
    fun openRequest(request: r_2): ListenableFuture<Void?> =
        CallbackToFutureAdapter.getFuture { completer ->
            request.isOpen = true
            completer.set(null)
            "openRequest"
        }
}
