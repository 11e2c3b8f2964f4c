// Stand-ins for a library's posted-callback holder and its dispatcher (an outside library's
// fragments): the dispatcher runs the held callback.
package app.moengage.tasks

class CallbackHolder(@JvmField val callback: Runnable?)

object ConfigParcel {
    fun dispatch(callback: Runnable?) {
        callback?.run()
    }
}
