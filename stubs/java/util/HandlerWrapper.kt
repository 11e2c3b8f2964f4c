// Stand-in for ExoPlayer's HandlerWrapper, a fragment of an outside library that the project's InAppActionHandler holds;
// only the members the project calls.
package util

import android.os.Handler

class HandlerWrapper(val handler: Handler) {
    fun post(runnable: Runnable): Boolean = handler.post(runnable)
}
