// Stand-in for a capture session closer: close() runs the close action.
package app.camera2

class SessionCloser(private val action: Runnable) {
    fun close() = action.run()
}
