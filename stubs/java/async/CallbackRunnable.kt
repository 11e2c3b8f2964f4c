// Stand-in for CameraX's Futures callback listener (an outside fragment): runs the callback.
package async

class CallbackRunnable(@JvmField val kind: Int, @JvmField val future: Any?, @JvmField val callback: Runnable) : Runnable {
    override fun run() {
        callback.run()
    }
}
